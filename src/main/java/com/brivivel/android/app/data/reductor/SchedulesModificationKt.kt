/*
 * Edits the optional session ids held by registration tickets in a schedule's config by building
 * changed copies rather than modifying anything in place. It also reads one ticket's optional
 * sessions across every schedule through a Cursor.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.yheriatovych.reductor.Cursor

/**
 * Adds the session, then removes the overlapped ones from the same ticket; if no ticket has
 * ticket.id, the found or default config is stored unchanged.
 */
fun SchedulesState.addSession(
        scheduleID: String,
        session: Session,
        ticket: RegistrationTicket,
        overlappedSessions: List<Session>
): SchedulesState = updateConfig(
        scheduleId = scheduleID,
        config = findConfig(scheduleID)
                .updateTicket(ticket.id) {
                    // add session to ticket
                    it.addSession(session.id)
                            // remove overlapped sessions
                            .removeSessions(overlappedSessions.map {
                                session -> session.id
                            })

                }
)

fun RegistrationTicket.addSession(
        sessionID: String
): RegistrationTicket = copy(
        optionalSessions = optionalSessions.toMutableList().apply { add(sessionID) }
)

fun SchedulesState.removeSession(
        scheduleID: String,
        session: Session,
        ticket: RegistrationTicket
): SchedulesState = updateConfig(
        scheduleId = scheduleID,
        config = findConfig(scheduleID)
                .updateTicket(ticket.id) {
                    it.removeSession(session.id)
                }
)

fun RegistrationTicket.removeSession(
        sessionID: String
): RegistrationTicket = copy(
        optionalSessions = optionalSessions.toMutableList().apply { remove(sessionID) }
)

fun RegistrationTicket.removeSessions(
        sessionIDs: List<String>
): RegistrationTicket = copy(
        optionalSessions = optionalSessions.toMutableList().apply { removeAll(sessionIDs) }
)

fun ScheduleConfig.updateTicket(
        ticketID: String,
        update: (RegistrationTicket) -> RegistrationTicket
): ScheduleConfig = registration.tickets.let {
    // With no ticket of that id, the elvis at the end returns this config unchanged. Otherwise
    // update is applied to the first match, and that result replaces every ticket with that id.
    tickets -> tickets.firstOrNull {
        it.id == ticketID
    }?.let {
        ticket ->
        copy(registration = registration.copy(tickets = tickets.map {
            if (it.id == ticketID) {
                update(ticket)
            } else {
                it
            }
        }))
    }
} ?: this

fun Cursor<AppStageState>.getTicketOptionalSessions(ticketID: String): List<String> {
    // Ticket t1 in two schedules with sessions [a,b] and [b,c] gives [a,b,c].
    return state.schedules().configs
            .asSequence()
            .map { it.value }
            .flatMap { it.registration.tickets.asSequence() }
            .filter { it.id == ticketID }
            .flatMap { it.optionalSessions.asSequence() }
            .distinct()
            .toList()
}
