/*
 * One slice of the global state, fed by a single action. loaded puts the attendee at payload index
 * 0, and StateReducer swaps in a new State holding it.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.GlobalAppActions
import com.brivivel.android.app.model.attendee.Attendee
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.Reducer
import com.yheriatovych.reductor.annotations.ActionCreator

/** The user's own attendee of the stage's event, null until the server gave it (LoadingEpics.user). */
object UserAttendee {

    const val USER_ATTENDEE_LOADED = "USER_ATTENDEE_LOADED"

    @JvmField
    val actions: UserAttendeeActions = Actions.from(UserAttendeeActions::class.java)

    @ActionCreator
    interface UserAttendeeActions {
        @ActionCreator.Action(USER_ATTENDEE_LOADED)
        fun loaded(attendee: Attendee): Action
    }

    class UserAttendeeActions_AutoImpl : UserAttendeeActions {
        override fun loaded(attendee: Attendee) = Action(USER_ATTENDEE_LOADED, attendee)
    }

    class State(private val attendee: Attendee?) {
        fun attendee() = attendee
    }

    object StateReducer {
        @JvmStatic
        fun create(): Reducer<State> = Reducer { state, action ->
            when (action.type) {
                // Each load replaces the previous attendee outright; nothing is merged.
                USER_ATTENDEE_LOADED -> State(action.getValue<Attendee>(0))
                // After a clear, attendee() is null, just as before the first load.
                GlobalAppActions.META_ACTION_CLEAR -> State(null)
                else -> state ?: State(null)
            }
        }
    }
}
