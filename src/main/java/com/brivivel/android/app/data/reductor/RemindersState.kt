/*
 * Immutable reminder state, keyed by session id, which starts empty.
 */
package com.brivivel.android.app.data.reductor

data class RemindersState (
        val remindersMap: Map<String, ReminderInfo> = emptyMap()
)
