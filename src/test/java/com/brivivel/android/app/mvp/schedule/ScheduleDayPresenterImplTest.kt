/*
 * Checks which empty-day callback the schedule-day presenter gives for different registrations.
 * emptyDayMessage attaches a proxy view that records only methods ending in "Empty", together with
 * their first argument if any. It waits until a message arrives, detaches, and returns the single
 * message. single() fails the test if there is no message or more than one.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.AppDriver
import com.brivivel.android.app.data.reductor.meta.UserProfile
import com.brivivel.android.app.model.profile.Profile
import com.brivivel.android.app.providers.datasets.ScheduleFixture
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.providers.datasets.registration
import com.brivivel.android.app.providers.datasets.ticket
import com.yheriatovych.reductor.Reducer
import com.yheriatovych.reductor.Store
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The message of a schedule day without sessions. */
@RunWith(RobolectricTestRunner::class)
class ScheduleDayPresenterImplTest {

    /** What the view of the day without sessions is told. */
    private fun emptyDayMessage(fixture: ScheduleFixture): String {
        val profile = Store(Reducer { state, _ -> state }, UserProfile.State(Profile.create("ann.lee@example.com", emptyMap())))
        val presenter = ScheduleDayPresenterImpl(fixture.appConfigsProvider, fixture.scheduleProvider,
                UserProfileProvider(profile), null)
        val messages = mutableListOf<String>()
        // The proxy returns null from every call; args is null for methods without parameters,
        // which is why args? and listOfNotNull are used.
        presenter.attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ScheduleDayPresenter.View::class.java))
        { _, method, args -> if (method.name.endsWith("Empty")) messages += listOfNotNull(method.name, args?.first()).joinToString(" "); null }
                as ScheduleDayPresenter.View, "d2", "sched")
        // The message arrives asynchronously, so the helper polls until one is recorded, then
        // detaches so no later callback adds another.
        AppDriver.waitFor("the day's message") { messages.isNotEmpty() }
        presenter.detachView()
        return messages.single()
    }

    @Test
    fun emptyDayTellsWhyItIsEmpty() {
        // A registration with no ticket gives the ticket-empty message with the profile's email as
        // its argument.
        assertEquals("onTicketsEmpty ann.lee@example.com", emptyDayMessage(ScheduleFixture(registration())))
        // The flag tells whether the ticket's sessions can no longer be changed.
        assertEquals("onTicketSessionsEmpty false", emptyDayMessage(ScheduleFixture(registration(ticket()))))
        assertEquals("onTicketSessionsEmpty true",
                emptyDayMessage(ScheduleFixture(registration(ticket(), modificationEnabled = false))))
        // A schedule not tied to a registration gives onSessionsEmpty, which takes no argument.
        assertEquals("onSessionsEmpty", emptyDayMessage(ScheduleFixture(registration(), forRegistration = false)))
    }
}
