package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action

internal class RemindersReducerImpl : RemindersReducer() {

    override fun reduce(state: RemindersState?, action: Action): RemindersState {
        val s = state ?: initialState()
        return when (action.type) {
            RemindersActions.UPDATE_ALARMS -> updateAlarms(s, action.getValue(0))
            RemindersActions.CLEAR -> clearAlarms(s)
            else -> s
        }
    }
}

/** The app the alarms were set for; "" while none is set. */
fun RemindersState.appId(): String = remindersMap.values.firstOrNull()?.appId ?: ""

/** The reminders whose alarms are set. */
fun RemindersState.alarms(): List<ReminderInfo> = remindersMap.values.toList()
