/*
 * Checks the reducer made by SchedulesReducer.create() against action sequences. It covers
 * automatic ticket choice on registration updates, per-schedule settings, saved scroll positions,
 * and rehydrate and clear through a persister. The after helper folds each sequence left to right
 * over a starting state, by default an empty SchedulesState. Every test thus reads as the actions
 * it sends and the state that results.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.utils.Reminder
import com.brivivel.android.app.widget.ListPosition
import com.yheriatovych.reductor.Action
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDate

/** SchedulesReducerImpl on the actions as SchedulesActions makes them. */
class SchedulesReducerTest {
    private val reducer = SchedulesReducer.create()
    /**
     * One ticket versus two: the count decides whether registration picks a ticket by itself.
     */
    private val one = Registration(tickets = listOf(ticket("t1")))
    private val two = Registration(tickets = listOf(ticket("t1"), ticket("t2")))

    private fun ticket(id: String) = RegistrationTicket(id, "Pass", "Ann Lee", "tok", true, true)

    /**
     * Each action is reduced on the result of the previous one.
     */
    private fun after(vararg actions: Action, state: SchedulesState = SchedulesState()) =
            actions.fold(state) { s, action -> reducer.reduce(s, action) }

    @Test
    fun registrationPicksTheOnlyTicketButKeepsAChoice() = with(scheduleActions) {
        // With a single ticket, its id becomes the selection.
        assertEquals("t1", after(updateRegistration("s", one)).configs["s"]?.selectedTicketId)
        // With two tickets, nothing is chosen.
        assertNull(after(updateRegistration("s", two)).configs["s"]?.selectedTicketId)
        // An explicit choice of t2 survives a later update to a registration holding only t1.
        val chosen = after(updateRegistration("s", two), selectTicket("t2"),
                updateRegistration("s", one)).configs["s"]
        assertEquals(ScheduleConfig(selectedTicketId = "t2", registration = one), chosen)
    }

    @Test
    fun theTicketGoesToEveryScheduleAndOtherChoicesToTheNamedOne() = with(scheduleActions) {
        // selectTicket names no schedule, yet both configs end with t2. The other actions name one
        // schedule and leave the other untouched.
        val state = after(updateRegistration("s1", two), updateRegistration("s2", two),
                selectTicket("t2"), selectMode("s1", ScheduleMode.SHOW_REGISTERED_ONLY),
                hideNoTicketNotification("s1"), hideNoModification("s2"),
                updateDefaultReminder("s2", Reminder.MIN_30))
        assertEquals(ScheduleConfig("t2", ScheduleMode.SHOW_REGISTERED_ONLY, noTicketNotificationHidden = true,
                registration = two), state.configs["s1"])
        assertEquals(ScheduleConfig("t2", noModificationNotificationHidden = true, defaultReminder = Reminder.MIN_30,
                registration = two), state.configs["s2"])
    }

    @Test
    fun viewPositionKeepsEachDaysScrollAndTheSelectedDay() = with(scheduleActions) {
        val today = LocalDate.now()
        val position = after(saveViewPosition("s", "d1", 4, -20), saveSelectedDay("s", "d2"),
                saveViewPosition("s", "d2", 1, 0)).viewPositions["s"]!!
        // The later save for d2 adds to the map, and d1's entry (4, -20) is kept.
        assertEquals(mapOf("d1" to ListPosition(4, -20), "d2" to ListPosition(1, 0)), position.dayPositionMap)
        // saveSelectedDay records the day apart from the positions.
        assertEquals("d2", position.selectedDayID)
        // The day it was saved, which is today unless midnight passed meanwhile.
        assertTrue(position.timestamp!!.toLocalDate() in today..LocalDate.now())
    }

    @Test
    fun rehydrateTakesWhatWasStoredAndClearForgetsAll() {
        val persister = StageStates.MapPersister()
        // Only the configs are stored; the persister holds nothing for view positions.
        persister.save(StorageKeys.SCHEDULE_CONFIGS, mapOf("s" to ScheduleConfig("t1")))
        val state = after(scheduleActions.saveSelectedDay("s", "d1"))
        // The rehydrate action carries the persister as its value.
        val rehydrated = after(Action("META_ACTION_REHYDRATE", persister), state = state)
        // Stored configs replace the current ones, while the view positions already in the state
        // stay.
        assertEquals(mapOf("s" to ScheduleConfig("t1")), rehydrated.configs)
        assertEquals(state.viewPositions, rehydrated.viewPositions)
        // An unknown action returns the same instance.
        assertSame(rehydrated, after(Action("OTHER"), state = rehydrated))
        // Clearing resets to the default state whatever the persister holds.
        assertEquals(SchedulesState(), after(Action("META_ACTION_CLEAR", persister), state = rehydrated))
    }
}
