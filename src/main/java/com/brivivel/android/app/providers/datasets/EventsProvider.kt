package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.meta.GlobalAppState
import com.yheriatovych.reductor.Cursor

class EventsProvider(val appStateCursor: Cursor<GlobalAppState>) {

    /** The ids of the events the user opened since the last clear. */
    fun getUserEvents(): Set<String> = appStateCursor.state.userEvents().events()
}
