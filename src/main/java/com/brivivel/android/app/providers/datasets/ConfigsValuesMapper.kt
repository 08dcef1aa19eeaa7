/*
 * Maps a schedules state to the values of its configs map, used to stream all schedule configs.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.ScheduleConfig
import com.brivivel.android.app.data.reductor.SchedulesState
import rx.functions.Func1

object ConfigsValuesMapper : Func1<SchedulesState, Collection<ScheduleConfig>> {
    override fun call(t: SchedulesState) = t.configs.values
}
