/*
 * Finds which of a ticket's attended sessions clash in time with a given session. It walks
 * features down to sessions and tests each one against the given session with an interval overlap
 * check.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import org.threeten.bp.ZonedDateTime

fun List<ScheduleFeature>.getTicketSessionsOverlappingWith(session: Session,
                                                           ticket: RegistrationTicket): List<Session> {
    return asSequence()
            .flatMap(FeatureDaysMapper)
            .flatMap(DaySessionsMapper)
            .filter { it.id() in ticket.attendeeSessions }
            .filter { it.id != session.id }
            .filter { it.isOverlappingWith(session) }
            .toList()
}

/**
 * Two sessions overlap when each starts before the other ends, with each session placed in its own
 * zone. Touching ends do not count: 10:00–11:00 and 11:00–12:00 give false.
 */
fun Session.isOverlappingWith(session: Session): Boolean {
    val sessionStart = ZonedDateTime.of(session.startTime(), session.settings().zoneId())
    val sessionEnd = ZonedDateTime.of(session.endTime(), session.settings().zoneId())

    val thisStartTime = ZonedDateTime.of(startTime(), settings().zoneId())
    val thisEndTime = ZonedDateTime.of(endTime(), settings().zoneId())

    return sessionEnd.isAfter(thisStartTime) && sessionStart.isBefore(thisEndTime)
}
