/*
 * Keeps one profile slice. USER_PROFILE_UPDATED replaces it with a State around the action's first
 * value, and GlobalAppActions.META_ACTION_CLEAR empties it. Any other action keeps the current
 * State, or creates an empty one on the first call. ProfileActions_AutoImpl builds the update
 * action with the profile as its only value.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.model.profile.Profile
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.Reducer
import com.yheriatovych.reductor.annotations.ActionCreator

/** The signed-in user's profile, null until the server gave it (LoadingEpics.user). */
object UserProfile {

    const val USER_PROFILE_UPDATED = "USER_PROFILE_UPDATED"

    @JvmField
    val actions: ProfileActions = Actions.from(ProfileActions::class.java)

    @ActionCreator
    interface ProfileActions {
        @ActionCreator.Action(USER_PROFILE_UPDATED)
        fun updated(profile: Profile): Action
    }

    class ProfileActions_AutoImpl : ProfileActions {
        override fun updated(profile: Profile) = Action(USER_PROFILE_UPDATED, profile)
    }

    class State(private val profile: Profile?) {
        fun profile() = profile
    }

    object StateReducer {
        @JvmStatic
        fun create(): Reducer<State> = Reducer { state, action ->
            when (action.type) {
                // getValue(0) reads the position where updated() puts the profile; a new State is
                // built even for the same profile.
                USER_PROFILE_UPDATED -> State(action.getValue<Profile>(0))
                GlobalAppActions.META_ACTION_CLEAR -> State(null)
                else -> state ?: State(null)
            }
        }
    }
}
