package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.persistance.Persister
import com.yheriatovych.reductor.Reducer

/** The app's access settings. No action of this app changes them. */
object AccessSettings {

    /** What StorageKeys.ACCESS_CACHE stores. */
    class AccessCache

    class State

    object AccessSettingsReducer {
        /** The persister is kept for the slice's stored cache, which no action of this app reads. */
        @JvmStatic
        fun create(persister: Persister): Reducer<State> = Reducer { state, _ -> state ?: State() }
    }
}
