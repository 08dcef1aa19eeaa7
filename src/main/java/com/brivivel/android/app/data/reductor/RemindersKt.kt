/*
 * Builds reminder actions through Reductor's generated RemindersActions instance. It also turns a
 * Session plus a Reminder into the two records the app keeps for a reminder: the scheduling info
 * and the bookmark briefcase.
 */
@file:JvmName("RemindersKt")

package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.utils.Reminder
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Dispatcher
import com.yheriatovych.reductor.Actions
import org.threeten.bp.ZonedDateTime

val remindersActions: RemindersActions = Actions.from(RemindersActions::class.java)

/**
 * The lambda runs with the shared remindersActions as receiver, so callers write
 * dispatcher.doReminders { someAction(...) }.
 */
fun Dispatcher.doReminders(action: RemindersActions.() -> Action) {
  dispatch(action.invoke(remindersActions))
}


/**
 * The start time is placed in the session's own zone before the offset is subtracted. For example,
 * a 10:00 start with a 10-minute reminder gives 09:50 in that zone, returned as epoch
 * milliseconds.
 */
fun Session.createReminderInfo(appId: String, eventId: String, reminder: Reminder) = ReminderInfo(
    appId = appId,
    eventId = eventId,
    sessionId = id(),
    title = title(),
    notificationTime =
    ZonedDateTime
        .of(startTime(), settings().zoneId())
        .minusMinutes(reminder.minutes.toLong())
        .toInstant()
        .toEpochMilli(),
    reminder = reminder
)


/**
 * The final flag is true unless the reminder is NONE.
 */
fun Session.createReminderBriefcase(eventId: String, reminder: Reminder) = ScheduleBriefcase.create(
    eventId, this, reminder.minutes, reminder != Reminder.NONE
)
