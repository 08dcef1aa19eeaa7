package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.GlobalAppActions
import com.yheriatovych.reductor.Reducer

/** The ids of the events the user opened: every event whose stage was started since the last clear. */
object Events {

    class State(private val events: Set<String>) {
        fun events() = events
    }

    object UserEventsReducer {
        @JvmStatic
        fun create(): Reducer<State> = Reducer { state, action ->
            when (action.type) {
                // values: appId, eventId, epic
                GlobalAppActions.META_ACTION_RUN_APP_STAGE_EPICS ->
                    State((state?.events() ?: emptySet()) + action.getValue<String>(1))
                GlobalAppActions.META_ACTION_CLEAR -> State(emptySet())
                else -> state ?: State(emptySet())
            }
        }
    }
}
