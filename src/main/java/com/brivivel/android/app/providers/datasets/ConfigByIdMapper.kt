/*
 * Maps each schedules state to the config found for one fixed schedule id, for use as an Rx map
 * step.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ScheduleConfig
import com.brivivel.android.app.data.reductor.SchedulesState
import com.brivivel.android.app.data.reductor.findConfig
import rx.functions.Func1

class ConfigByIdMapper(val scheduleId: String) : Func1<SchedulesState, ScheduleConfig?> {
    override fun call(t: SchedulesState) = t.findConfig(scheduleId)
}
