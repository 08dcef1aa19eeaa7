/*
 * Declares the closed set of actions for registering sessions on a ticket: adding and removing
 * sessions, starting and completing registration, and separate result actions for each step.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket

/**
 * Because the class is sealed, every subtype is declared here, so a `when` over it can be
 * exhaustive without an else branch.
 */
sealed class TicketRegistrationAction : ActionKt {
    /**
     * Callers may omit overlappedSessions, which then defaults to an empty list.
     */
    data class AddSession(
            val session: Session,
            val ticketID: String,
            val overlappedSessions: List<Session> = emptyList()
    ) : TicketRegistrationAction()

    data class RemoveSession(val session: Session, val ticketID: String) : TicketRegistrationAction()

    data class StartRegistration(val ticket: RegistrationTicket) : TicketRegistrationAction()

    data class OnStartRegistrationSuccess(val registeringTicket: RegistrationTicket) : TicketRegistrationAction()

    data class CompleteRegistration(val ticket: RegistrationTicket) : TicketRegistrationAction()

    data class OnCompleteRegistrationSuccess(val ticket: RegistrationTicket) : TicketRegistrationAction()

    /**
     * Unlike the success actions, the failure result also carries an Int actionHash alongside the
     * ticket.
     */
    data class OnCompleteRegistrationFailed(val actionHash: Int, val ticket: RegistrationTicket) : TicketRegistrationAction()
}
