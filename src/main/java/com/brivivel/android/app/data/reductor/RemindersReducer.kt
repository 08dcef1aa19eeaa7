/*
 * Reducer base for reminder state. It holds pure helpers that return new state copies, so reducer
 * methods can merge or wipe reminders without mutating the current state.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Reducer

internal abstract class RemindersReducer : Reducer<RemindersState> {

    /**
     * Entries are keyed by sessionId. An update replaces any existing reminder for that session,
     * and within one list the later entry wins.
     */
    fun updateAlarms(state: RemindersState, updates: List<ReminderInfo>): RemindersState {
        val map = state.remindersMap.toMutableMap()
        updates.forEach {
            map[it.sessionId] = it
        }
        return state.copy(remindersMap = map)
    }

    fun clearAlarms(state: RemindersState) = state.copy(remindersMap = emptyMap())


    companion object {

        @JvmStatic
        fun create(): RemindersReducer = RemindersReducerImpl()

        @JvmStatic
        fun initialState() = RemindersState()

    }
}
