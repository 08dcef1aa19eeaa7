/*
 * Wraps a reductor cursor over the schedules state, together with a dispatcher, to give callers
 * one entry point for schedule configs. Reads go to the cursor's current state on every call, and
 * the provider keeps no copy of its own. Writes are sent through the dispatcher as actions built
 * by scheduleActions or SchedulesModificationAction, and they show up here only through the
 * cursor's state. The update methods turn the cursor into an observable via RxUtils and map each
 * emitted state with the mapper types in this package.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ScheduleConfig
import com.brivivel.android.app.data.reductor.ScheduleMode
import com.brivivel.android.app.data.reductor.SchedulesModificationAction
import com.brivivel.android.app.data.reductor.SchedulesState
import com.brivivel.android.app.data.reductor.dispatchKt
import com.brivivel.android.app.data.reductor.findConfig
import com.brivivel.android.app.data.reductor.scheduleActions
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.utils.rx.RxUtils
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import rx.Observable

class ScheduleConfigsProvider(val dispatcher: Dispatcher,
                              val schedulesStateCursor: Cursor<SchedulesState>) {

    /**
     * Read on every access, so each call sees the cursor's latest state rather than a snapshot
     * taken at construction.
     */
    val state: SchedulesState get() = schedulesStateCursor.state

    private val scheduleConfigs: Map<String, ScheduleConfig> get() = state.configs

    /**
     * Takes the registration of whichever config the configs map yields first. The result is null
     * when there are no configs or when that config has no registration.
     */
    fun firstRegistration(): Registration? = scheduleConfigs.values.firstOrNull()?.registration

    // Only dispatched when the first registration has an event id
    fun reloadSessionsStats() {
        firstRegistration()?.registrationEventId?.let { registrationEventId ->
            dispatcher.dispatchKt(SchedulesModificationAction.UpdateSessionsStats(registrationEventId))
        }
    }

    /**
     * Goes through findConfig on the state rather than a direct keyed lookup in the configs map.
     */
    fun getConfig(scheduleId: String) = state.findConfig(scheduleId)

    /**
     * Plain key lookup in the configs map, yielding null when no config is stored under
     * scheduleId.
     */
    fun getConfigOrNull(scheduleId: String) = scheduleConfigs[scheduleId]

    fun hideNoTicketNotification(scheduleId: String) =
            dispatcher.dispatch(scheduleActions.hideNoTicketNotification(scheduleId))

    fun hideNoModificationNotification(scheduleId: String) =
            dispatcher.dispatch(scheduleActions.hideNoModification(scheduleId))

    /**
     * Only the ticket's id goes into the action; the rest of the ticket object is not sent.
     */
    fun selectTicket(ticket: RegistrationTicket) =
            dispatcher.dispatch(scheduleActions.selectTicket(ticket.id))

    fun selectMode(scheduleId: String, mode: ScheduleMode) =
            dispatcher.dispatch(scheduleActions.selectMode(scheduleId, mode))

    fun saveSelectedDay(scheduleId: String, dayID: String) =
            dispatcher.dispatch(scheduleActions.saveSelectedDay(scheduleId, dayID))

    /**
     * Position and offset are passed through unchanged, keyed by both the schedule id and the day
     * id.
     */
    fun saveViewPosition(scheduleId: String, dayID: String, position: Int, offset: Int) =
            dispatcher.dispatch(scheduleActions.saveViewPosition(scheduleId, dayID, position, offset))

    fun getConfigs(): Collection<ScheduleConfig> = schedulesStateCursor.state.configs.values

    fun getRegisteredMembers(): Map<String, Int> = schedulesStateCursor.state.sessionsRegisteredMembers

    /**
     * Every state the cursor observable emits is mapped to this schedule's config. No
     * distinctUntilChanged is applied, so changes elsewhere in the state emit an equal config
     * again.
     */
    fun scheduleConfigUpdates(scheduleId: String): Observable<ScheduleConfig> {
        return RxUtils.asObservable(schedulesStateCursor).map(ConfigByIdMapper(scheduleId))
    }

    fun scheduleConfigUpdates(): Observable<Collection<ScheduleConfig>> {
        return RxUtils.asObservable(schedulesStateCursor).map(ConfigsValuesMapper)
    }

    fun statusUpdates(): Observable<SchedulesState.Status> {
        return RxUtils.asObservable(schedulesStateCursor).map(StatusMapper)
    }

    /**
     * distinctUntilChanged drops a map equal to the previous one, so subscribers see count changes
     * rather than every state change.
     */
    fun registeredMembersCountUpdates(): Observable<Map<String, Int>> {
        return RxUtils.asObservable(schedulesStateCursor).map(RegisteredMembersMapper).distinctUntilChanged()
    }
}
