package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Reducer
import rx.Observable

object ReduxUtils {

    /**
     * One reducer of the same slice made of several: each gets the state the one before it
     * returned, in the given order.
     */
    @JvmStatic
    fun <S> combine(vararg reducers: Reducer<S>): Reducer<S> = Reducer { state, action ->
        reducers.fold(state) { current, reducer -> reducer.reduce(current, action) }
    }

    /** One stage epic that runs each of the given epics on the same actions and state. */
    @JvmStatic
    fun combineEpics(epics: Collection<AppStageEpic>): AppStageEpic = AppStageEpic { actions, cursor ->
        Observable.merge(epics.map { it.run(actions, cursor) })
    }
}
