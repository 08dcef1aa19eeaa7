package com.brivivel.android.app.data.reductor.meta

import com.yheriatovych.reductor.Reducer

/**
 * The chat messages slice of the global state; MessageManagement and MessageCaching reduce the same
 * slice. No action of this app changes it.
 */
object Messages {

    class State

    object MessagesReducer {
        @JvmStatic
        fun create(): Reducer<State> = Reducer { state, _ -> state ?: State() }
    }
}
