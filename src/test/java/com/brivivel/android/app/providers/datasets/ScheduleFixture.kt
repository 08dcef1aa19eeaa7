/*
 * Builds one schedule feature around a given registration and joins real reducer stores to
 * ScheduleConfigsProvider, AppConfigsProvider and ScheduleProvider, so tests can call the
 * providers directly. The configs provider's dispatcher records each action and then passes it to
 * the schedules store. Because of that, an action such as a mode change alters the state that
 * later reads see. The app configs dispatcher only records. The ticket and registration functions
 * build the inputs the fixture takes, with defaults that tests override one at a time.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.AppConfigs
import com.brivivel.android.app.data.reductor.ScheduleConfig
import com.brivivel.android.app.data.reductor.SchedulesReducer
import com.brivivel.android.app.data.reductor.SchedulesState
import com.brivivel.android.app.data.reductor.TicketRegistration
import com.brivivel.android.app.model.config.AppStageConfig
import com.brivivel.android.app.model.config.ConfigDetails
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.model.registration.SessionCheckInCapacity
import com.brivivel.android.app.model.registration.SessionRegistrationInfo
import com.yheriatovych.reductor.Dispatcher
import com.yheriatovych.reductor.Reducer
import com.yheriatovych.reductor.Store
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/**
 * Zone of the schedule's settings, its day dates and its session times; tests also take "now" in
 * this zone.
 */
val ZONE: ZoneId = ZoneId.of("Europe/Berlin")

/** A ticket holding a (included) and b (optional), allowed to choose b, c and d. */
fun ticket(launched: Boolean? = true, registered: Boolean? = true, allowed: List<String> = listOf("b", "c", "d")) =
        RegistrationTicket("tk", "Full pass", "Ann Lee", "tok", registered, launched,
                optionalSessions = listOf("b"), includedSessions = listOf("a"), allowedSessions = allowed)

/** A registration whose session d has 5 places. */
fun registration(vararg tickets: RegistrationTicket, modificationEnabled: Boolean = true, end: LocalDateTime? = null,
                 overlap: Boolean = false, showRemaining: Boolean = true, scheduleType: String = "personalized") =
        Registration("reg", scheduleType, overlap, modificationEnabled, end, showRemaining, tickets.toList(),
                listOf(SessionRegistrationInfo("d", SessionCheckInCapacity("limited", 5), "optional")))

/**
 * Schedule "sched": day d1, today in its zone, with a 9-10, b 10-11, c 9:30-10:30, d 12-13 and
 * e 14-15, and day d2 without sessions; with the stores and providers the stage joins over it.
 * Actions sent to the providers' dispatchers are kept in dispatched.
 */
class ScheduleFixture(registration: Registration, forRegistration: Boolean = true,
                      registeredMembers: Map<String, Int> = emptyMap(),
                      viewPositions: Map<String, SchedulesState.ViewPosition> = emptyMap()) {
    // Read at construction, so day d1 always falls on the current date in ZONE. Times such as an
    // end an hour ago are then compared against real sessions.
    private val today: LocalDate = LocalDate.now(ZONE)
    // The registration goes into the feature only when forRegistration is true, and d2 is created
    // with null sessions. Session c overlaps a from 9:30 to 10:00 and b from 10:00 to 10:30.
    val schedule: ScheduleFeature = ScheduleFeature.create("sched", "feature-schedule", "Conference",
            ScheduleFeature.Settings.create(ZONE.id, true), emptyList(), listOf(Day.create("d1", today, listOf(
            session("a", "09:00", "10:00"), session("b", "10:00", "11:00"), session("c", "09:30", "10:30"),
            session("d", "12:00", "13:00"), session("e", "14:00", "15:00"))), Day.create("d2", today.plusDays(1), null)),
            registration.takeIf { forRegistration }, forRegistration, false)
    val day: Day = schedule.days()[0]
    val emptyDay: Day = schedule.days()[1]
    val dispatched = mutableListOf<Any>()
    // The config under "sched", the schedule's id, carries the registration. registeredMembers
    // counts members by session id, for example "d" to 7 against d's 5 places.
    private val schedulesStore = Store(SchedulesReducer.create(), SchedulesState(configs = mapOf("sched" to ScheduleConfig(
            registration = registration)), sessionsRegisteredMembers = registeredMembers, viewPositions = viewPositions))
    val configsProvider = ScheduleConfigsProvider(Dispatcher { dispatched += it; schedulesStore.dispatch(it) }, schedulesStore)
    val appConfigsProvider = AppConfigsProvider(Dispatcher { dispatched += it }, Store(AppConfigs.ConfigReducer.create(),
            AppConfigs.State(AppStageConfig.create(ConfigDetails.create(listOf(schedule))))))
    // The ticket registration store's reducer returns the state unchanged, so it stays the empty
    // TicketRegistration it starts with.
    val scheduleProvider = ScheduleProvider(appConfigsProvider, configsProvider,
            Store(Reducer { state, _ -> state }, TicketRegistration()))

    // Looks up a session of d1 by id; first throws NoSuchElementException for an unknown id.
    fun session(id: String): Session = day.sessions().first { it.id() == id }

    // The id is passed twice as a text field, and the times are today at the given local times,
    // parsed as HH:mm.
    private fun session(id: String, from: String, to: String) = Session.create(id, "session", id,
            today.atTime(LocalTime.parse(from)), today.atTime(LocalTime.parse(to)), null, null, null, listOf("t-$id"))
}
