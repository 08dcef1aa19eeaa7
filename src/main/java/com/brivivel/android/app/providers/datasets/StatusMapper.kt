/*
 * Maps a schedules state to its status, used to stream status changes from the cursor.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.SchedulesState
import rx.functions.Func1

object StatusMapper : Func1<SchedulesState, SchedulesState.Status> {
    override fun call(t: SchedulesState) = t.status
}
