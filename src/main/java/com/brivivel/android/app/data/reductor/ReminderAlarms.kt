@file:JvmName("ReminderAlarms")

package com.brivivel.android.app.data.reductor

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.brivivel.android.app.utils.Reminder

/** One alarm per app and session: the intent's data tells them apart, its extras do not. */
private fun alarmIntent(context: Context, appId: String, sessionId: String) =
        Intent(context, ReminderReceiver::class.java)
                .setData(Uri.parse("reminder://$appId/$sessionId"))

private fun alarmManager(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

/**
 * Sets an alarm for each reminder that is to be shown (neither NONE nor HIDDEN) and lies ahead;
 * it fires ReminderReceiver, which shows the session's notification.
 */
fun createAlarms(context: Context, reminders: List<ReminderInfo>) {
    val alarmManager = alarmManager(context)
    val now = System.currentTimeMillis()
    for (reminder in reminders) {
        if (reminder.reminder == Reminder.NONE || reminder.reminder == Reminder.HIDDEN
                || reminder.notificationTime <= now) continue
        val intent = alarmIntent(context, reminder.appId, reminder.sessionId)
                .putExtra(ReminderReceiver.EXTRA_TITLE, reminder.title)
                .putExtra(ReminderReceiver.EXTRA_START,
                        reminder.notificationTime + reminder.reminder.minutes * 60_000L)
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Without the exact alarm permission the alarm may come a little late.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, reminder.notificationTime, pendingIntent)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, reminder.notificationTime, pendingIntent)
        }
    }
}

/** Cancels the alarms of these reminders of the app. */
fun cancelAllAlarms(context: Context, appId: String, alarms: List<ReminderInfo>) {
    val alarmManager = alarmManager(context)
    for (alarm in alarms) {
        val pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent(context, appId, alarm.sessionId),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE) ?: continue
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }
}
