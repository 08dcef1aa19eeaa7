package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.utils.Reminder
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator
import rx.functions.Func1

/**
 * Each action method has a filter twin without arguments that lets through its actions, as the
 * reminder epics filter them.
 */
@ActionCreator
interface RemindersActions {

    @ActionCreator.Action(SET_SESSION_REMINDER)
    fun setSessionReminder(scheduleFeatureId: String, sessionId: String, reminder: Reminder): Action

    fun setSessionReminder(): Func1<Action, Boolean>

    /** One reminder for every session of the schedule the user is registered on. */
    @ActionCreator.Action(SET_REGISTERED_SESSIONS_REMINDERS)
    fun setRegisteredSessionsReminders(scheduleFeatureId: String, reminder: Reminder): Action

    fun setRegisteredSessionsReminders(): Func1<Action, Boolean>

    /** Sets the alarms of these reminders (see RemindersEpics.updateAlarms). */
    @ActionCreator.Action(UPDATE_ALARMS)
    fun updateAlarms(reminders: List<ReminderInfo>): Action

    fun updateAlarms(): Func1<Action, Boolean>

    @ActionCreator.Action(CLEAR)
    fun clear(): Action

    companion object {
        const val SET_SESSION_REMINDER = "SET_SESSION_REMINDER"
        const val SET_REGISTERED_SESSIONS_REMINDERS = "SET_REGISTERED_SESSIONS_REMINDERS"
        const val UPDATE_ALARMS = "UPDATE_ALARMS"
        const val CLEAR = "REMINDERS_CLEAR"
    }
}
