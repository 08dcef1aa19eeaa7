package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Cursor
import rx.Observable

/**
 * An epic of one app stage: it sees the actions dispatched to the stage and the stage's state,
 * and what it emits is dispatched back to the same stage.
 */
fun interface AppStageEpic {
    fun run(actions: Observable<Action>, cursor: Cursor<AppStageState>): Observable<*>
}
