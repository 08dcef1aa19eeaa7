/*
 * Tests the schedule presenter's notification cards, mode switch, restored list position and
 * session-stats polling, each against a ScheduleFixture. presenter() builds a new instance each
 * time over the same preferences and the given fixture, so a card hidden through one instance is
 * also hidden for a later instance. open() attaches a proxy view that records only four state
 * calls, then runs the main looper. RxJavaHooks are reset after each test because one test swaps
 * the computation scheduler for a TestScheduler.
 */
package com.brivivel.android.app.mvp.schedule

import android.content.Context
import android.os.Looper
import com.brivivel.android.app.data.reductor.ScheduleMode
import com.brivivel.android.app.data.reductor.SchedulesModificationAction
import com.brivivel.android.app.data.reductor.SchedulesState
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.datasets.ScheduleFixture
import com.brivivel.android.app.providers.datasets.ZONE
import com.brivivel.android.app.providers.datasets.registration
import com.brivivel.android.app.providers.datasets.ticket
import com.brivivel.android.app.utils.AppMetadataHelper
import com.brivivel.android.app.widget.ListPosition
import com.yheriatovych.reductor.Action
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** The schedule presenter's notification cards, mode switcher, restored position and stats reload. */
@RunWith(RobolectricTestRunner::class)
class SchedulePresenterImplKtTest {

    /**
     * scheduleId is set right after construction, before any test method uses the presenter.
     */
    private fun presenter(fixture: ScheduleFixture) = SchedulePresenterImplKt(
            RuntimeEnvironment.getApplication().getSharedPreferences("schedule", Context.MODE_PRIVATE), fixture.appConfigsProvider,
            fixture.configsProvider, fixture.scheduleProvider, AppMetadataHelper(RuntimeEnvironment.getApplication())
    ).apply { scheduleId = "sched" }

    /** Attaches a new presenter, as an opened schedule does; the view's calls of the listed states follow. */
    private fun open(fixture: ScheduleFixture): MutableList<String> {
        val calls = mutableListOf<String>()
        // Only these four calls are recorded, so the expected lists ignore every other view call.
        val states = setOf("onShowSchedule", "onRegistrationDidNotLaunched", "onShowNoTicketNotification", "onHideNotification")
        presenter(fixture).apply {
            attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SchedulePresenter.View::class.java))
            { _, method, _ -> if (method.name in states) calls += method.name; null } as SchedulePresenter.View, "sched")
            // Tells the presenter the selected day has sessions; the main-looper idle that follows
            // delivers its posted view calls.
            onSelectedDayEmpty(false)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return calls
    }

    @After
    fun resetHooks() = RxJavaHooks.reset()

    @Test
    fun noTicketCardShowsUntilHidden() {
        val fixture = ScheduleFixture(registration())
        // With no ticket, the last state call is the no-ticket card.
        val calls = open(fixture)
        assertEquals("onShowNoTicketNotification", calls.last())
        // The card is hidden through a second instance, yet the first view's list receives
        // onHideNotification, so the first presenter still hears the change.
        presenter(fixture).hideNoTicketNotification()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("onHideNotification", calls.last())
        // A reopened schedule now shows the schedule and hides the card straight away.
        assertEquals(listOf("onShowSchedule", "onHideNotification"), open(fixture))
    }

    @Test
    fun closedModificationCardShowsUntilHidden() {
        val ticket = ticket()
        // A registration that ended an hour ago, with a ticket, gives the modification-disabled
        // card.
        val closed = ScheduleFixture(registration(ticket, end = LocalDateTime.now(ZONE).minusHours(1)))
        val presenter = presenter(closed)
        assertEquals(NotificationMode.MODIFICATION_DISABLED, presenter.getNotificationMode(closed.schedule, ticket))
        presenter.hideNoModificationNotification()
        // After hiding, the same fixture gives HIDDEN.
        assertEquals(NotificationMode.HIDDEN, presenter.getNotificationMode(closed.schedule, ticket))
        val open = ScheduleFixture(registration(ticket))
        // A registration that has not ended, or a schedule not tied to a registration with a null
        // ticket, gives HIDDEN without any hiding.
        assertEquals(NotificationMode.HIDDEN, presenter(open).getNotificationMode(open.schedule, ticket))
        val other = ScheduleFixture(registration(), forRegistration = false)
        assertEquals(NotificationMode.HIDDEN, presenter(other).getNotificationMode(other.schedule, null))
    }

    @Test
    fun modeSwitcherShowsForTicketsThatCanChooseSessions() {
        // The default fixture's registration holds the ticket if there is one; the result is the
        // mode that updateMode stored for "sched" in the fixture's configs.
        fun mode(ticket: RegistrationTicket?,
                 fixture: ScheduleFixture = ScheduleFixture(registration(*listOfNotNull(ticket).toTypedArray()))): ScheduleMode {
            presenter(fixture).updateMode(fixture.schedule, ticket)
            return fixture.configsProvider.getConfig("sched").scheduleMode
        }
        // Only a registered, launched ticket with allowed sessions and modification enabled shows
        // the full schedule; a null ticket does so only when the schedule type is "open".
        assertEquals(ScheduleMode.SHOW_FULL, mode(ticket()))
        assertEquals(ScheduleMode.HIDDEN, mode(ticket(registered = false)))
        assertEquals(ScheduleMode.HIDDEN, mode(ticket(launched = false, registered = false)))
        assertEquals(ScheduleMode.HIDDEN, mode(ticket(allowed = emptyList())))
        assertEquals(ScheduleMode.HIDDEN, mode(ticket(), ScheduleFixture(registration(ticket(), modificationEnabled = false))))
        assertEquals(ScheduleMode.HIDDEN, mode(null))
        assertEquals(ScheduleMode.SHOW_FULL, mode(null, ScheduleFixture(registration(scheduleType = "open"))))

        val registeredOnly = ScheduleFixture(registration(ticket()))
        // A mode chosen beforehand as registered-only is kept, not replaced by SHOW_FULL.
        registeredOnly.configsProvider.selectMode("sched", ScheduleMode.SHOW_REGISTERED_ONLY)
        assertEquals(ScheduleMode.SHOW_REGISTERED_ONLY, mode(ticket(), registeredOnly))
    }

    /** Runs the test in a time zone where it is now noon, so that no midnight falls between a save and a restore. */
    private fun atNoon(test: () -> Unit) {
        val zone = TimeZone.getDefault()
        // The offset is 12 minus the UTC hour: at 09 UTC the zone is "GMT+03:00" and at 20 UTC it
        // is "GMT-08:00", so local time is near noon and the offset stays within -11 to +12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", 12 - LocalTime.now(ZoneOffset.UTC).hour)))
        try {
            test()
        } finally {
            // Restores the default zone even when the test fails, so later tests run in the usual
            // zone.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun positionIsRestoredOnTheDayItWasSaved() = atNoon {
        val fixture = ScheduleFixture(registration(ticket()))
        val days = fixture.schedule.days()
        val presenter = presenter(fixture)
        presenter.onDaySelected(fixture.day)
        // The position saved for day d1 (item 4, offset -20) comes back while d1 is still the
        // selected day.
        presenter.onSaveSessionListPosition("sched", "d1", 4, -20)
        assertEquals(ScheduleViewPosition("d1", 4, -20), presenter.restoredPosition(days))
        presenter.onDaySelected(fixture.emptyDay)
        // Once the empty day d2 is selected, the restored position is the top of d2, not d1's
        // saved place.
        assertEquals(ScheduleViewPosition("d2", 0, 0), presenter.restoredPosition(days))
        // When the given days do not include the selected day, no position is restored.
        assertNull(presenter.restoredPosition(listOf(fixture.day)))

        // A position saved yesterday for d1 is not restored, even though its day is in the list.
        val yesterday = SchedulesState.ViewPosition(mapOf("d1" to ListPosition(4, -20)), "d1", LocalDateTime.now().minusDays(1))
        assertNull(presenter(ScheduleFixture(registration(ticket()), viewPositions = mapOf("sched" to yesterday)))
                .restoredPosition(days))
    }

    @Test
    fun notLaunchedRegistrationReplacesTheDaysAndStatsReloadAtOnceAndEveryTenSeconds() {
        val clock = TestScheduler()
        // The computation scheduler is replaced, so the periodic reload moves only when the test
        // advances the clock.
        RxJavaHooks.setOnComputationScheduler { clock }
        val fixture = ScheduleFixture(registration(ticket(launched = false, registered = false)))
        // A registration that has not launched gives the did-not-launch view instead of the
        // schedule, and the card is hidden.
        assertEquals(listOf("onRegistrationDidNotLaunched", "onHideNotification"), open(fixture))

        val stats = arrayOf<Any?>(SchedulesModificationAction.UpdateSessionsStats("reg"))
        // At 9 seconds only the reload dispatched at once has run, so exactly one stats action for
        // "reg" is counted.
        clock.advanceTimeBy(9, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, fixture.dispatched.count { (it as Action).values.contentEquals(stats) })
        // At 20 seconds the ticks at 10 and 20 seconds have been added, so the count is 3.
        clock.advanceTimeBy(11, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, fixture.dispatched.count { (it as Action).values.contentEquals(stats) })
    }
}
