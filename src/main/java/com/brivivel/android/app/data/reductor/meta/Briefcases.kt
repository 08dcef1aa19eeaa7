/*
 * Keeps the user's briefcases as one global slice. Rehydrate restores the stored list, or keeps
 * the current one if nothing is stored, and a global clear empties it. BRIEFCASES_ADD drops any
 * schedule briefcase of the same event and session, then appends the new one. Each change builds a
 * new State over a new list.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.model.briefcase.Briefcase
import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.Reducer
import com.yheriatovych.reductor.annotations.ActionCreator

/**
 * The user's briefcases (a reminder per session and event among them), restored from
 * StorageKeys.BRIEFCASES. The stage epic LoadingEpics.briefcases stores them after a change.
 */
object Briefcases {

    const val BRIEFCASES_ADD = "BRIEFCASES_ADD"

    @JvmField
    val actionCreator: BriefcasesActionCreator = Actions.from(BriefcasesActionCreator::class.java)

    @ActionCreator
    interface BriefcasesActionCreator {
        /** Adds the briefcase; it replaces the one of the same event and session. */
        @ActionCreator.Action(BRIEFCASES_ADD)
        fun add(briefcase: Briefcase<*>): Action
    }

    class BriefcasesActionCreator_AutoImpl : BriefcasesActionCreator {
        override fun add(briefcase: Briefcase<*>) = Action(BRIEFCASES_ADD, briefcase)
    }

    class State(private val briefcases: List<Briefcase<*>>) {
        fun briefcases() = briefcases
    }

    /**
     * Only two ScheduleBriefcase instances can match. Any other kind never counts as the same
     * session, so adding one always appends; two such briefcases for one event both stay.
     */
    private fun sameSession(a: Briefcase<*>, b: Briefcase<*>) =
            a is ScheduleBriefcase && b is ScheduleBriefcase
                    && a.eventId == b.eventId && a.attrs().session() == b.attrs().session()

    object BriefcasesReducer {
        @JvmStatic
        fun create(): Reducer<State> = Reducer { state, action ->
            val current = state ?: State(emptyList())
            when (action.type) {
                GlobalAppActions.META_ACTION_REHYDRATE ->
                    action.getValue<Persister>(0).load(StorageKeys.BRIEFCASES)?.let { State(it) } ?: current
                // The persister this action carries is not used here, so the stored list is left
                // as it is.
                GlobalAppActions.META_ACTION_CLEAR -> State(emptyList())
                BRIEFCASES_ADD -> {
                    val added = action.getValue<Briefcase<*>>(0)
                    // The added briefcase goes last: [A(s1), B(s2)] plus A'(s1) gives [B(s2),
                    // A'(s1)].
                    State(current.briefcases().filterNot { sameSession(it, added) } + added)
                }
                else -> current
            }
        }
    }
}
