/*
 * Turns store actions into reminder alarms for schedule sessions. Most epics filter the action
 * stream by type, read schedule features from the store's configs or from the action payload, and
 * flatten each schedule's days into a session list. They then match sessions to schedule
 * briefcases by session id. Epics that change reminders dispatch Briefcases add actions through
 * the dispatcher themselves, then emit one updateAlarms action carrying ReminderInfo values. The
 * updateAlarms and onClear epics cancel the alarms held in the reminders state before creating new
 * ones or clearing.
 */
package com.brivivel.android.app.data.reductor

import android.content.Context
import com.brivivel.android.app.dagger.annotations.AppId
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId
import com.brivivel.android.app.dagger.annotations.ForApplication
import com.brivivel.android.app.data.reductor.meta.Briefcases
import com.brivivel.android.app.model.briefcase.Briefcase
import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase
import com.brivivel.android.app.model.config.AppStageConfig
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.utils.Reminder
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Dispatcher
import com.yheriatovych.reductor.rx.ActionTypeFilter
import rx.Observable
import rx.functions.Func1
import java.util.concurrent.TimeUnit

class RemindersEpics {

    /**
     * Yields an empty list when the config has no data or no schedule features, so callers can
     * loop without null checks.
     */
    private fun findSchedules(appConfig: AppStageConfig, filter: (ScheduleFeature) -> Boolean): List<ScheduleFeature> =
            appConfig.data()?.getFeaturesByClass(ScheduleFeature::class.java)?.filter(filter) ?: emptyList()

    /**
     * Overload for the store's config state; a missing current app config also yields an empty
     * list.
     */
    private fun findSchedules(appConfigs: AppConfigs.State, filter: (ScheduleFeature) -> Boolean): List<ScheduleFeature> =
            appConfigs.appConfig()?.let { findSchedules(it, filter) } ?: emptyList()

    /**
     * Sessions are gathered day by day before the filter runs, so a session listed under two days
     * appears twice in the result.
     */
    private fun findSessions(schedule: ScheduleFeature, filter: (Session) -> Boolean): List<Session> {
        val result = ArrayList<Session>()
        for (day in schedule.days()) {
            result.addAll(day.sessions())
        }
        return result.filter(filter)
    }

    /**
     * Keeps only ScheduleBriefcase entries whose eventId equals briefcaseEventId, keyed by their
     * session attribute; associateBy keeps the last entry when two share a session id.
     */
    internal fun <T: Briefcase<*>> getScheduleBriefcases(briefcases: List<T>, briefcaseEventId: String): Map<String, ScheduleBriefcase> =
            briefcases.filterIsInstance<ScheduleBriefcase>()
                    .filter { it.eventId == briefcaseEventId }
                    .associateBy { it.attrs().session() }

    /**
     * A session with no briefcase in the map produces no ReminderInfo. A hidden briefcase maps to
     * Reminder.NONE whatever minutes it stores; otherwise the stored minutes are looked up with
     * Reminder.findByMinutes.
     */
    internal fun createReminders(appId: String, sessions: List<Session>, briefcases: Map<String, ScheduleBriefcase>): List<ReminderInfo> {
        val reminders = ArrayList<ReminderInfo>()
        for (session in sessions) {
            briefcases[session.id()]?.let { brfc ->
                val reminder = if (brfc.hidden().status()) Reminder.NONE else Reminder.findByMinutes(brfc.attrs().reminder())
                reminders.add(session.createReminderInfo(appId, brfc.eventId, reminder))
            }
        }
        return reminders
    }

    /**
     * A schedule without a registration has no registered sessions.
     */
    private fun findRegisteredSessionsIds(scheduleFeature: ScheduleFeature): Set<String> =
            scheduleFeature.registration()?.let { findRegisteredSessionsIds(it) } ?: emptySet()

    /**
     * Unions included and optional sessions over all tickets; toSet drops ids that several tickets
     * share.
     */
    private fun findRegisteredSessionsIds(registration: Registration): Set<String> {
        val result = ArrayList<String>()
        for(ticket in registration.tickets) {
            result.addAll(ticket.includedSessions + ticket.optionalSessions)
        }
        return result.toSet()
    }

    /**
     * Payload indexes are 0 schedule feature id, 1 session id, 2 reminder. The briefcase write is
     * dispatched directly, while the alarm change travels as the emitted updateAlarms action.
     */
    fun setSessionReminder(dispatcher: Dispatcher,
                           @AppId appId: String,
                           @BriefcaseEventId briefcaseEventId: String): AppStageEpic
            = AppStageEpic { actions, store -> actions.filter(remindersActions.setSessionReminder())
            .switchMap(Func1<Action, Observable<Action>> { action ->
                val scheduleFeatureId = action.getValue<String>(0)
                val sessionId = action.getValue<String>(1)
                val reminder = action.getValue<Reminder>(2)
                // Zero matching schedules leave the loop empty, but an updateAlarms action with an
                // empty list is still emitted below.
                val schedules = findSchedules(store.state.configs()) { it.id() == scheduleFeatureId }

                val reminders = ArrayList<ReminderInfo>()
                for (schedule in schedules) {
                    val session = ArrayList<Session>()
                            .apply {
                                for (day in schedule.days()) {
                                    addAll(day.sessions())
                                }
                            }
                            .find { it.id() == sessionId }
                    if (session != null) {
                        val briefcase = session.createReminderBriefcase(briefcaseEventId, reminder)
                        dispatcher.dispatch(Briefcases.actionCreator.add(briefcase))
                        reminders.add(session.createReminderInfo(appId, briefcaseEventId, reminder))
                    }
                }
                // The updateAlarms epic cancels every alarm in the reminders state and then
                // creates alarms only from this list.
                Observable.just(remindersActions.updateAlarms(reminders))
            }) }

    // Registered sessions get the schedule's default reminder, all other sessions are hidden.
    fun onConfigUpdated(dispatcher: Dispatcher,
                        @AppId appId: String,
                        @BriefcaseEventId eventId: String,
                        @ForApplication persister: Persister): AppStageEpic
            = AppStageEpic { actions, store ->  actions.filter(ActionTypeFilter("APP_CONFIG_UPDATED"))
            .debounce(5, TimeUnit.SECONDS)
            .switchMap(Func1<Action, Observable<Action>> {
                // debounce drops APP_CONFIG_UPDATED actions that are followed by another within 5
                // seconds, so only the last config of a burst is handled. That config comes from
                // the payload, not from the store.
                val config: AppStageConfig = it.getValue(0)
                // Only registration schedules that actually carry a registration are reconciled.
                val schedules = findSchedules(config, { it.forRegistration() && it.registration() != null })
                // Briefcases are read from the persister rather than the store. When nothing is
                // stored the map is empty, so every session of each schedule gets a briefcase
                // written.
                val briefcases = persister.load(StorageKeys.BRIEFCASES)?.let { getScheduleBriefcases(it, eventId) } ?: emptyMap()
                val currentConfigs = store.state.schedules()
                val reminders = arrayListOf<ReminderInfo>()
                val briefcaseActions = arrayListOf<Action>()
                // Collects actions instead of dispatching them, so all briefcases are sent
                // together after the loop.
                fun addBriefcaseAndReminder(session: Session, reminder: Reminder) {
                    briefcaseActions.add(Briefcases.actionCreator.add(
                            session.createReminderBriefcase(eventId, reminder)))
                    reminders.add(session.createReminderInfo(appId, eventId, reminder))
                }
                for (s in schedules) {
                    val registredSessions = findRegisteredSessionsIds(s)
                    val defaultValues = currentConfigs.findConfig(s.id())
                    val sessions = ArrayList<Session>().apply {
                        for (day in s.days()) {
                            addAll(day.sessions())
                        }
                    }
                    for (session in sessions) {
                        if (registredSessions.contains(session.id())) {
                            // A write happens only when the stored minutes differ. For example,
                            // with a default of 15 minutes, a stored 15 is skipped. A missing
                            // briefcase gives null, which differs from 15, so one is written.
                            if (briefcases[session.id()]?.attrs()?.reminder() != defaultValues.defaultReminder.minutes) {
                                addBriefcaseAndReminder(session, defaultValues.defaultReminder)
                            }
                        } else {
                            // Non-registered sessions are compared against the HIDDEN minutes the
                            // same way, so an already hidden session is not rewritten.
                            if (briefcases[session.id()]?.attrs()?.reminder() != Reminder.HIDDEN.minutes) {
                                addBriefcaseAndReminder(session, Reminder.HIDDEN)
                            }
                        }
                    }
                    // These reminders come from the briefcases as loaded, for the sessions whose
                    // briefcase is not changed above.
                    reminders.addAll(createReminders(appId, sessions, briefcases)
                            .filter { loaded -> reminders.none { it.sessionId == loaded.sessionId } })
                }
                // Briefcase adds are dispatched before the updateAlarms action is emitted.
                briefcaseActions.forEach { dispatcher.dispatch(it) }
                Observable.just(remindersActions.updateAlarms(reminders))
            }) }

    /**
     * Payload indexes are 0 schedule feature id and 1 reminder. Every registered session of that
     * schedule is set to the same reminder, replacing any earlier choice.
     */
    fun setRegisteredSessionsReminders(dispatcher: Dispatcher,
                                       @AppId appId: String,
                                       @BriefcaseEventId briefcaseEventId: String): AppStageEpic
            = AppStageEpic { actions, store ->
        actions.filter(remindersActions.setRegisteredSessionsReminders())
                .switchMap(Func1<Action, Observable<Action>> { action ->
                    val scheduleFeatureId = action.getValue<String>(0)
                    val reminder = action.getValue<Reminder>(1)
                    // The feature must also be a registration schedule with a registration, or no
                    // session is touched.
                    val schedules = findSchedules(store.state.configs()) { it.id() == scheduleFeatureId }
                            .filter { it.forRegistration() && it.registration() != null }
                    val scheduleConfigs = store.state.schedules().configs
                    val sessions = ArrayList<Session>()
                    for (schedule in schedules) {
                        // Registered ids come from the store's schedule config for the requested
                        // id, not from the feature's own registration. A missing or empty
                        // registration contributes no sessions.
                        val registredSessions = scheduleConfigs[scheduleFeatureId]?.registration?.let { findRegisteredSessionsIds(it) }
                        sessions.addAll(when {
                            registredSessions == null || registredSessions.isEmpty() -> emptyList()
                            else -> ArrayList<Session>().apply {
                                for (day in schedule.days()) {
                                    addAll(day.sessions())
                                }
                            }.filter { registredSessions.contains(it.id()) }
                        })
                    }
                    // One briefcase add is dispatched per session, so a session repeated across
                    // days is written more than once.
                    val reminders = ArrayList<ReminderInfo>()
                    for (session in sessions) {
                        val briefcase = session.createReminderBriefcase(briefcaseEventId, reminder)
                        dispatcher.dispatch(Briefcases.actionCreator.add(briefcase))
                        reminders.add(session.createReminderInfo(appId, briefcaseEventId, reminder))
                    }
                    Observable.just(remindersActions.updateAlarms(reminders))
                }) }

    /**
     * Rebuilds alarms from the briefcase list in the payload at index 0, across all schedules. It
     * dispatches nothing and only emits updateAlarms.
     */
    fun onBriefcasesUpdated(@AppId appId: String,
                            @BriefcaseEventId eventId: String): AppStageEpic
            = AppStageEpic { actions, store -> actions.filter(BriefcasesActions.briefcasesUpdated())
            .switchMap(Func1<Action, Observable<Action>> { action ->
                val briefcases = getScheduleBriefcases(action.getValue<List<Briefcase<*>>>(0), eventId)
                // The filter accepts every schedule feature, whether or not it is used for
                // registration.
                val schedules = findSchedules(store.state.configs()) { true }
                var sessions = arrayListOf<Session>()
                for (s in schedules) {
                    for (day in s.days()) {
                        sessions.addAll(day.sessions())
                    }
                }
                val reminders = createReminders(appId, sessions, briefcases)
                Observable.just(remindersActions.updateAlarms(reminders))
            }) }

    /**
     * Cancels the alarms recorded in the reminders state, then emits remindersActions.clear(). An
     * absent state passes an empty app id and an empty alarm list.
     */
    fun onClear(context: Context): AppStageEpic
            = AppStageEpic { actions, store -> actions.filter(AppActions.clear())
            .doOnNext { remindersActions.clear() }
            .switchMap {
                val s = store.state.reminders()
                cancelAllAlarms(context, s?.appId() ?: "", s?.alarms() ?: emptyList())
                Observable.just(remindersActions.clear())
            } }

    /**
     * Each updateAlarms action first cancels every alarm in the current reminders state. It then
     * creates alarms from the ReminderInfo list at payload index 0 and emits no further action.
     */
    fun updateAlarms(context: Context): AppStageEpic
            = AppStageEpic { actions, store -> actions.filter(remindersActions.updateAlarms())
            .doOnNext {
                val s = store.state.reminders()
                cancelAllAlarms(context, s?.appId() ?: "", s?.alarms() ?: emptyList())
            }
            .flatMap { createAlarms(context, it.getValue(0)); Observable.empty<Any>() } }
}
