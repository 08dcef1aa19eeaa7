/*
 * Checks how ScheduleProvider rates each session of the fixture's day for a ticket, how many
 * places it reports, and which sessions a day or a whole schedule lists. Each case builds a fresh
 * ScheduleFixture with one registration setting changed, so each result traces back to that
 * setting. The extension helpers map session ids to statuses or list the ids of d1.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ScheduleMode
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.RegistrationStatus.AVAILABLE
import com.brivivel.android.app.mvp.schedule.RegistrationStatus.AVAILABLE_FULL
import com.brivivel.android.app.mvp.schedule.RegistrationStatus.AVAILABLE_OVERLAPPED
import com.brivivel.android.app.mvp.schedule.RegistrationStatus.REGISTERED
import com.brivivel.android.app.mvp.schedule.RegistrationStatus.REGISTERED_OPTIONAL
import com.brivivel.android.app.mvp.schedule.RegistrationStatus.UNAVAILABLE
import com.brivivel.android.app.mvp.schedule.RegistrationStatus.UNAVAILABLE_MODIFICATION
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime

/** The registration status, remaining places and visibility rules of a schedule's sessions. */
@RunWith(RobolectricTestRunner::class)
class ScheduleProviderTest {

    /**
     * Wraps a session of d1 with the status and places the provider computes for the ticket.
     */
    private fun ScheduleFixture.registrationSession(id: String, ticket: RegistrationTicket) =
            scheduleProvider.createRegistrationSession(schedule, session(id), ticket)

    private fun ScheduleFixture.statuses(ticket: RegistrationTicket) =
            day.sessions().associate { it.id() to registrationSession(it.id(), ticket).status }

    private fun ScheduleFixture.listed(ticket: RegistrationTicket?) =
            scheduleProvider.getDaySessions(schedule, "d1", ticket).map { it.id() }

    @Test
    fun statusFollowsTheTicketTheOverlapsAndThePlaces() {
        val ticket = ticket()
        // d has 5 places and 7 registered members, so it counts as full.
        val full = ScheduleFixture(registration(ticket), registeredMembers = mapOf("d" to 7))
        // a is included, b is optional, c is allowed but overlaps a and b, d is allowed but full,
        // and e is not among the allowed sessions.
        assertEquals(mapOf("a" to REGISTERED, "b" to REGISTERED_OPTIONAL, "c" to AVAILABLE_OVERLAPPED,
                "d" to AVAILABLE_FULL, "e" to UNAVAILABLE), full.statuses(ticket))
        // When the registration allows overlap, c becomes plainly available.
        assertEquals(AVAILABLE, ScheduleFixture(registration(ticket, overlap = true)).statuses(ticket)["c"])
    }

    @Test
    fun closedModificationLeavesOnlyTheRegisteredSessions() {
        val ticket = ticket()
        // The registration's end lies an hour in the past, so only the sessions already held keep
        // their status.
        val ended = ScheduleFixture(registration(ticket, end = LocalDateTime.now(ZONE).minusHours(1)))
        assertEquals(mapOf("a" to REGISTERED, "b" to REGISTERED_OPTIONAL, "c" to UNAVAILABLE_MODIFICATION,
                "d" to UNAVAILABLE_MODIFICATION, "e" to UNAVAILABLE_MODIFICATION), ended.statuses(ticket))
        val notLaunched = ticket(launched = false)
        // A ticket with launched false can't change d either.
        assertEquals(UNAVAILABLE_MODIFICATION, ScheduleFixture(registration(notLaunched)).statuses(notLaunched)["d"])
        // A ticket that has yet to register for sessions may choose them even so.
        val toRegister = ticket(registered = false)
        assertEquals(AVAILABLE, ScheduleFixture(registration(toRegister, modificationEnabled = false))
                .statuses(toRegister)["d"])
    }

    @Test
    fun remainingPlacesShowWhenAskedForOrWhenNoneAreLeft() {
        val ticket = ticket()
        // Remaining places of d: its 5 places less the used ones.
        fun remaining(show: Boolean, used: Int) = ScheduleFixture(registration(ticket, showRemaining = show),
                registeredMembers = mapOf("d" to used)).registrationSession("d", ticket).remainingSits
        // 5 - 2 = 3, shown because showRemaining is true.
        assertEquals(3, remaining(true, 2))
        // Hidden when not asked for while places remain.
        assertNull(remaining(false, 2))
        // 5 - 5 = 0 is shown even so.
        assertEquals(0, remaining(false, 5))
    }

    @Test
    fun dayListsTheSessionsTheTicketMayAttendInTheChosenMode() {
        val ticket = ticket()
        val personalized = ScheduleFixture(registration(ticket))
        // e is left out, being neither held by the ticket nor among its allowed sessions.
        assertEquals(listOf("a", "b", "c", "d"), personalized.listed(ticket))
        // Without a ticket, the personalized day lists nothing.
        assertEquals(emptyList<String>(), personalized.listed(null))
        // The mode goes through the configs dispatcher into the schedules store, so the next
        // listing sees it.
        personalized.configsProvider.selectMode("sched", ScheduleMode.SHOW_REGISTERED_ONLY)
        // Only the included and optional sessions remain.
        assertEquals(listOf("a", "b"), personalized.listed(ticket))

        val closed = ScheduleFixture(registration(ticket, modificationEnabled = false))
        // With modification disabled, only the held sessions are listed.
        assertEquals(listOf("a", "b"), closed.listed(ticket))
        val open = ScheduleFixture(registration(ticket, scheduleType = "open"))
        // An open schedule lists every session of d1, with or without a ticket.
        assertEquals(listOf("a", "b", "c", "d", "e"), open.listed(ticket))
        assertEquals(listOf("a", "b", "c", "d", "e"), open.listed(null))
    }

    @Test
    fun allSessionsAreTheTicketsWithItsStatuses() {
        val other = RegistrationTicket("tk2", "Day pass", "Bo Ek", "tok2", true, true,
                optionalSessions = listOf("d"), allowedSessions = listOf("c", "d", "e"))
        val fixture = ScheduleFixture(registration(ticket(), other))
        // The result holds other's allowed c and e and its optional d; none of the first ticket's
        // other sessions appear.
        assertEquals(mapOf("c" to AVAILABLE, "d" to REGISTERED_OPTIONAL, "e" to AVAILABLE), fixture.scheduleProvider
                .getAllSessions(fixture.schedule, other).associate { it.id() to (it as RegistrationSession).status })
        // Without a ticket given, the selected one's.
        assertEquals(listOf("a", "b", "c", "d"), fixture.scheduleProvider.getAllSessions(fixture.schedule, true)
                .map { it.id() }.toList().toBlocking().single())
    }
}
