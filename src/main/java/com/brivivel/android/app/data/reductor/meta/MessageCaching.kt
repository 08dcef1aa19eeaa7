package com.brivivel.android.app.data.reductor.meta

import com.yheriatovych.reductor.Reducer

/** Caching of chat messages, a reducer of the Messages slice. No action of this app caches one. */
object MessageCaching {

    object MessageCachingReducer {
        @JvmStatic
        fun create(): Reducer<Messages.State> = Reducer { state, _ -> state ?: Messages.State() }
    }
}
