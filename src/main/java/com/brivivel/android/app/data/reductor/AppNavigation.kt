package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Reducer

/** The stage's navigation slice. No action of this app changes it. */
object AppNavigation {

    class State

    object NavigationReducer {
        @JvmStatic
        fun create(): Reducer<State> = Reducer { state, _ -> state ?: State() }
    }
}
