package com.brivivel.android.app.data.reductor.meta

import com.yheriatovych.reductor.Reducer

/** A chat slice of the global state. No action of this app changes it. */
object Conversations {

    class State

    object ConversationsReducer {
        @JvmStatic
        fun create(): Reducer<State> = Reducer { state, _ -> state ?: State() }
    }
}
