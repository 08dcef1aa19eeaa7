/*
 * Extension helpers for schedules: a typed SchedulesActions proxy with a Dispatcher shortcut that
 * dispatches its actions, and lookups and copy-based updates for per-schedule configs and view
 * positions.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.config.ConfigDetails
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Dispatcher
import com.yheriatovych.reductor.Actions

val scheduleActions: SchedulesActions = Actions.from(SchedulesActions::class.java)

fun Dispatcher.doScheduleConfig(action: (SchedulesActions) -> Action) {
    dispatch(action(scheduleActions))
}


fun SchedulesState.findConfig(scheduleId: String): ScheduleConfig {
    // An unknown id gets a fresh default ScheduleConfig, which is not stored in the state.
    return configs[scheduleId] ?: ScheduleConfig()
}

fun SchedulesState.updateConfig(scheduleId: String, config: ScheduleConfig): SchedulesState {
    // Copies the map so the old state stays unchanged; an existing entry for the id is replaced.
    return copy(configs = configs.toMutableMap().apply { put(scheduleId, config) })
}

fun ConfigDetails.scheduleFeatures(): List<ScheduleFeature> = getFeaturesByClass(ScheduleFeature::class.java)

fun SchedulesState.findViewPosition(
        scheduleId: String
): SchedulesState.ViewPosition? = viewPositions[scheduleId]


fun SchedulesState.updateViewPosition(
        scheduleId: String,
        viewPosition: SchedulesState.ViewPosition
): SchedulesState = copy(
        viewPositions = viewPositions.toMutableMap().apply {
            put(scheduleId, viewPosition)
        }
)
