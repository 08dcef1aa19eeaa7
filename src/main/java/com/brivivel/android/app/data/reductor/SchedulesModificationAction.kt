/*
 * Defines the actions for registering a session in a schedule, unregistering it, and refreshing
 * session stats. Each request action has outcome actions that copy its fields unchanged. The
 * conversion functions at the bottom build those outcomes from a request. Each failure outcome
 * also records the request's hash.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket

/**
 * Because the class is sealed, a `when` over it is exhaustive only if it covers every subclass
 * declared here, so adding an action forces each such `when` to handle it.
 */
sealed class SchedulesModificationAction : ActionKt {

    /**
     * `overlappedSessions` defaults to empty, so a request with no overlaps can leave it out, and
     * its outcomes carry the same list.
     */
    data class RegisterSession(val scheduleID: String,
                               val session: Session,
                               val registrationEventID: String,
                               val ticket: RegistrationTicket,
                               val overlappedSessions: List<Session> = emptyList()) : SchedulesModificationAction()

    data class OnRegisterSessionSuccess(val scheduleID: String,
                                        val session: Session,
                                        val registrationEventID: String,
                                        val ticket: RegistrationTicket,
                                        val overlappedSessions: List<Session> = emptyList()) : SchedulesModificationAction()

    /**
     * `actionHash` comes from the data-class `hashCode` of the request, so two requests with equal
     * fields produce the same value.
     */
    data class OnRegisterSessionFailed(val actionHash: Int,
                                       val scheduleID: String,
                                       val session: Session,
                                       val registrationEventID: String,
                                       val ticket: RegistrationTicket,
                                       val overlappedSessions: List<Session> = emptyList()) : SchedulesModificationAction()

    /**
     * Unlike registration, unregistering carries no `overlappedSessions`, so its outcomes have
     * none either.
     */
    data class UnregisterSession(val scheduleID: String,
                                 val session: Session,
                                 val registrationEventID: String,
                                 val ticket: RegistrationTicket) : SchedulesModificationAction()

    data class OnUnregisterSessionSuccess(val scheduleID: String,
                                          val session: Session,
                                          val registrationEventID: String,
                                          val ticket: RegistrationTicket) : SchedulesModificationAction()

    data class OnUnregisterSessionFailed(val actionHash: Int,
                                         val scheduleID: String,
                                         val session: Session,
                                         val registrationEventID: String,
                                         val ticket: RegistrationTicket) : SchedulesModificationAction()

    data class UpdateSessionsStats(val registrationEventID: String) : SchedulesModificationAction()

    /**
     * This is the only outcome declared for `UpdateSessionsStats`, and it carries just the map,
     * not the `registrationEventID` it was asked for.
     */
    data class OnUpdateSessionsStatsSuccess(val registeredMembers: Map<String, Int>) : SchedulesModificationAction()

    /**
     * These are member extensions, so they can only be called where a
     * `SchedulesModificationAction` instance is the dispatch receiver, such as inside a subclass
     * or a `with` block.
     */
    fun RegisterSession.toSuccess(): OnRegisterSessionSuccess = OnRegisterSessionSuccess(this.scheduleID,
            this.session,
            this.registrationEventID,
            this.ticket,
            this.overlappedSessions)

    // A failure carries the hash of the request action it answers
    fun RegisterSession.toFail(): OnRegisterSessionFailed = OnRegisterSessionFailed(this.hashCode(),
            this.scheduleID,
            this.session,
            this.registrationEventID,
            this.ticket,
            this.overlappedSessions)

    fun UnregisterSession.toSuccess(): OnUnregisterSessionSuccess = OnUnregisterSessionSuccess(this.scheduleID,
            this.session,
            this.registrationEventID,
            this.ticket)

    /**
     * The fields are copied in the same order as in `UnregisterSession`, after the request's hash.
     */
    fun UnregisterSession.toFail(): OnUnregisterSessionFailed = OnUnregisterSessionFailed(this.hashCode(),
            this.scheduleID,
            this.session,
            this.registrationEventID,
            this.ticket)
}
