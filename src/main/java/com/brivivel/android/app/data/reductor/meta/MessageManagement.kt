package com.brivivel.android.app.data.reductor.meta

import com.yheriatovych.reductor.Reducer

/** Sending of chat messages, a reducer of the Messages slice. No action of this app sends one. */
object MessageManagement {

    object MessageSendingReducer {
        @JvmStatic
        fun create(): Reducer<Messages.State> = Reducer { state, _ -> state ?: Messages.State() }
    }
}
