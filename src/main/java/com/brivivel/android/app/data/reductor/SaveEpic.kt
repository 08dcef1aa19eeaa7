/*
 * Writes the current schedule configs under SCHEDULE_CONFIGS after save-worthy actions, as picked
 * by SchedulesEpics.SaveActionFilter, stop arriving; it dispatches no actions of its own.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Cursor
import rx.Observable
import java.util.concurrent.TimeUnit

internal class SaveEpic(
        private val persister: Persister
) : AppStageEpic {

    override fun run(filtered : Observable<Action>, cursor : Cursor<AppStageState>) : Observable<Any> {
        return filtered.filter(SchedulesEpics.SaveActionFilter.instance)

                .debounce(2, TimeUnit.SECONDS)

                .switchMap {
            val state = cursor.state
            persister.save(StorageKeys.SCHEDULE_CONFIGS, state.schedules().configs)
            Observable.empty()
        }

    }

}
