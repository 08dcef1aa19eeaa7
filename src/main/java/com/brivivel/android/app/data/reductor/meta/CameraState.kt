package com.brivivel.android.app.data.reductor.meta

import com.yheriatovych.reductor.Reducer

/** The camera slice of the global state (StorageKeys.CAMERA). No action of this app changes it. */
class CameraState

object CameraReducer {
    @JvmStatic
    fun create(): Reducer<CameraState> = Reducer { state, _ -> state ?: CameraState() }
}
