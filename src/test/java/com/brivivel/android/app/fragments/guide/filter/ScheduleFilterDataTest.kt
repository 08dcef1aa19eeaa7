/*
 * Checks which sessions a ScheduleFilterData, built from a set of chosen track names, lets
 * through.
 */
package com.brivivel.android.app.fragments.guide.filter

import com.brivivel.android.app.model.features.items.Session
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDateTime

/** Which sessions pass the schedule's track filter. */
class ScheduleFilterDataTest {
    private val nine = LocalDateTime.of(2030, 1, 1, 9, 0)
    private fun session(vararg tracks: String) = Session.create("s", "session", "S", nine, nine, null, null, null, tracks.toList())

    @Test
    fun sessionsPassByAnyChosenTrackOrNoTrack() {
        val sessions = listOf(session("dev"), session("dev", "biz"), session())
        // Builds the filter from the chosen names and maps each of the three sessions to its check
        // result.
        fun passing(vararg chosen: String) = ScheduleFilterData(chosen.toHashSet()).let { f -> sessions.map(f::check) }
        assertEquals(listOf(true, true, true), passing())
        // Only the session with biz passes; the session without tracks fails.
        assertEquals(listOf(false, true, false), passing("biz"))
        assertEquals(listOf(true, true, true), passing("dev", "id_none"))
    }
}
