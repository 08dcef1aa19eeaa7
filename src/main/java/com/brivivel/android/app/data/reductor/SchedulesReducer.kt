/*
 * Supplies schedule state transitions as functions that take a SchedulesState and return an
 * updated copy. Per-schedule settings live in configs, and per-schedule list positions and
 * selected day live in viewPositions, both keyed by schedule ID. Most methods read one entry with
 * findConfig or findViewPosition, copy it with one field changed and write it back with
 * updateConfig or updateViewPosition. rehydrate restores both maps from the Persister, and the
 * companion supplies the concrete reducer and the empty starting state.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.utils.Reminder
import com.brivivel.android.app.widget.ListPosition
import com.yheriatovych.reductor.Reducer
import org.threeten.bp.LocalDateTime
import java.util.Collections

abstract class SchedulesReducer : Reducer<SchedulesState> {

    /**
     * Each map is applied only when the persister returns non-null, so a missing key keeps the
     * value already in state.
     */
    fun rehydrate(state: SchedulesState,
                  persister: Persister): SchedulesState {
        var curState = state


        val scheduleConfigs = persister.load<Map<String, ScheduleConfig>>(StorageKeys.SCHEDULE_CONFIGS)
        if (scheduleConfigs != null) {
            curState = curState.copy(configs = scheduleConfigs)
        }


        val viewPositions = persister.load<Map<String, SchedulesState.ViewPosition>>(StorageKeys.SCHEDULE_VIEW_POSITIONS)
        if (viewPositions != null) {
            curState = curState.copy(viewPositions = viewPositions)
        }

        return curState
    }

    /**
     * Both arguments are ignored: the result is a fresh default state, and nothing is removed from
     * the persister here.
     */
    fun clear(state: SchedulesState, persister: Persister?): SchedulesState {
        return initialState()
    }

    fun selectMode(state: SchedulesState,
                   scheduleId: String,
                   mode: ScheduleMode): SchedulesState {

        val curConfig = state.findConfig(scheduleId)
        val newConfig = curConfig.copy(scheduleMode = mode)

        return state.updateConfig(scheduleId, newConfig)
    }

    /**
     * The ticket is set on every config already in the map, and schedules with no config entry are
     * not given one.
     */
    fun selectTicket(state: SchedulesState,
                     ticketId: String): SchedulesState {
        val newConfigs = state.configs.toMutableMap()
        for ((scheduleID, config) in newConfigs) {
            newConfigs[scheduleID] = config.copy(selectedTicketId = ticketId)
        }

        return state.copy(configs = newConfigs)
    }


    fun hideNoModification(state: SchedulesState, scheduleId: String): SchedulesState {
        val curConfig = state.findConfig(scheduleId)
        val newConfig = curConfig.copy(noModificationNotificationHidden = true)

        return state.updateConfig(scheduleId, newConfig)
    }

    fun updateRegistration(state: SchedulesState,
                           scheduleID: String,
                           registration: Registration): SchedulesState {

        val curConfig = state.findConfig(scheduleID)
        var newConfig = curConfig.copy(registration = registration)

        // Auto-selects only when nothing is selected yet and the registration has exactly one
        // ticket. With one ticket its ID becomes selected, and with two or more the selection
        // stays null. An existing choice is never overwritten.
        if (curConfig.selectedTicketId == null && registration.tickets.size == 1) {
            newConfig = newConfig.copy(selectedTicketId = registration.tickets.first().id)
        }

        return state.updateConfig(scheduleID, newConfig)
    }

    fun updateDefaultReminder(state: SchedulesState, scheduleId: String, reminder: Reminder): SchedulesState {
        val curConfig = state.findConfig(scheduleId)
        val newConfig = curConfig.copy(defaultReminder = reminder)

        return state.updateConfig(scheduleId, newConfig)
    }


    fun hideNoTicketNotification(state: SchedulesState, scheduleId: String): SchedulesState {
        val curConfig = state.findConfig(scheduleId)
        val newConfig = curConfig.copy(noTicketNotificationHidden = true)

        return state.updateConfig(scheduleId, newConfig)
    }

    fun saveViewPosition(state: SchedulesState,
                         scheduleId: String,
                         dayID: String,
                         position: Int,
                         offset: Int): SchedulesState {


        // Each save stamps the view position with the current local time, replacing any earlier
        // timestamp.
        val curDate = LocalDateTime.now()

        val curViewPosition = state.findViewPosition(scheduleId)
        val newViewPosition: SchedulesState.ViewPosition


        // An existing entry keeps its other days' positions, and only the given dayID is added or
        // overwritten.
        if (curViewPosition != null) {
            val dayPositions = curViewPosition.dayPositionMap.toMutableMap()
            dayPositions.put(dayID, ListPosition(position, offset))

            newViewPosition = curViewPosition.copy(
                    timestamp = curDate,
                    dayPositionMap = dayPositions)
        } else {

            // The first save for this schedule starts a map holding the single day. Later saves
            // copy it into a mutable map before changing it.
            newViewPosition = SchedulesState.ViewPosition(
                    timestamp = curDate,
                    dayPositionMap = Collections.singletonMap(dayID, ListPosition(position, offset)))
        }

        return state.updateViewPosition(scheduleId, newViewPosition)
    }

    fun saveSelectedDay(state: SchedulesState,
                        scheduleId: String,
                        dayID: String): SchedulesState {
        val curDate = LocalDateTime.now()

        val curViewPosition = state.findViewPosition(scheduleId)

        // Selecting a day keeps any saved list positions and only swaps the selected day and the
        // timestamp.
        val newViewPosition = if (curViewPosition != null) {
            curViewPosition.copy(selectedDayID = dayID, timestamp = curDate)
        } else {
            SchedulesState.ViewPosition(selectedDayID = dayID, timestamp = curDate)
        }

        return state.updateViewPosition(scheduleId, newViewPosition)
    }


    /**
     * create returns SchedulesReducerImpl as the concrete reducer, and initialState is the default
     * SchedulesState that clear also returns.
     */
    companion object {
        @JvmStatic
        fun create(): SchedulesReducer {
            return SchedulesReducerImpl()
        }

        @JvmStatic
        fun initialState(): SchedulesState {
            return SchedulesState()
        }
    }
}
