/*
 * Keeps the stage's leaderboard items and load flags, driven by the LeaderboardActions types:
 * RELOAD sets isLoading and clears the error, LOADED and FAILED end the load, and clear empties
 * it.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.GlobalAppActions
import com.brivivel.android.app.model.attendee.LeaderboardAttendee
import com.yheriatovych.reductor.Reducer

/** The stage's leaderboard; initialized once a load has ended, with items or with an error. */
object Leaderboard {

    data class ViewState(val isLoading: Boolean = false,
                         val isInitialized: Boolean = false,
                         private val error: Throwable? = null) {
        fun error() = error
    }

    data class State(private val items: List<LeaderboardAttendee> = emptyList(),
                     private val viewState: ViewState = ViewState()) {
        fun items() = items
        fun viewState() = viewState
    }

    object LeaderboardReducer {
        @JvmStatic
        fun create(): Reducer<State> = Reducer { state, action ->
            val s = state ?: State()
            when (action.type) {
                // A reload while one runs leaves the state as it is.
                LeaderboardActions.RELOAD -> if (s.viewState().isLoading) s
                                             else s.copy(viewState = s.viewState().copy(isLoading = true, error = null))
                // Replaces the items and builds a fresh ViewState, so isLoading drops and any
                // earlier error is gone.
                LeaderboardActions.LOADED -> State(action.getValue(0), ViewState(isInitialized = true))
                // The items of an earlier load stay, so a failed refresh still shows them beside
                // the error; isLoading drops.
                LeaderboardActions.FAILED -> s.copy(viewState = ViewState(isInitialized = true, error = action.getValue(0)))
                GlobalAppActions.META_ACTION_CLEAR -> State()
                else -> s
            }
        }
    }
}
