/*
 * Turns a Session's local start and end times into instants using the zone from its settings, then
 * shows those instants as wall-clock times in another zone.
 */
package com.brivivel.android.app.model.features.items

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

fun Session.zonedStartTime(): ZonedDateTime {
    return ZonedDateTime.of(startTime(), settings().zoneId())
}

fun Session.zonedEndTime(): ZonedDateTime {
    return ZonedDateTime.of(endTime(), settings().zoneId())
}

fun Session.startTime(inTimezone: ZoneId): LocalDateTime {
    // The instant stays the same, so 09:00 in UTC becomes 11:00 in a UTC+02:00 zone.
    return zonedStartTime().withZoneSameInstant(inTimezone).toLocalDateTime()
}

fun Session.endTime(inTimezone: ZoneId): LocalDateTime {
    return zonedEndTime().withZoneSameInstant(inTimezone).toLocalDateTime()
}
