/*
 * Declares the leaderboard action creators that LoadingEpics obtains through Actions.from.
 * LeaderboardReducer matches their type strings and reads their single payload, the item list or
 * the error, at index 0.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.attendee.LeaderboardAttendee
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

@ActionCreator
interface LeaderboardActions {

    /** Loads the leaderboard from the server (LoadingEpics.leaderboard). */
    @ActionCreator.Action(RELOAD)
    fun reload(): Action

    @ActionCreator.Action(LOADED)
    fun loaded(items: List<LeaderboardAttendee>): Action

    @ActionCreator.Action(FAILED)
    fun failed(error: Throwable): Action

    companion object {
        const val RELOAD = "LEADERBOARD_RELOAD"
        const val LOADED = "LEADERBOARD_LOADED"
        const val FAILED = "LEADERBOARD_FAILED"
    }
}
