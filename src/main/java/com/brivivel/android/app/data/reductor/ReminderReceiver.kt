package com.brivivel.android.app.data.reductor

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.util.Date

/**
 * Shows a session's reminder when its alarm (set by createAlarms) fires: the session's title and
 * start time. Tapping it opens the app.
 */
class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notifications = NotificationManagerCompat.from(context)
        notifications.createNotificationChannel(
                NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                        .setName(context.applicationInfo.loadLabel(context.packageManager))
                        .build())

        // EXTRA_START is notificationTime plus the reminder's minutes, e.g. an alarm at 9:45 with
        // 15 minutes (900000 ms) shows 10:00.
        val start = DateFormat.getTimeFormat(context).format(Date(intent.getLongExtra(EXTRA_START, 0)))
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(start)
                .setAutoCancel(true)
        // With no launch intent for the package, the notification is shown without a tap action.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE))
        }
        notifications.notify(intent.dataString, 0, builder.build())
    }

    companion object {
        /**
         * The extra keys must equal what createAlarms puts in the intent.
         */
        const val CHANNEL_ID = "session_reminders"
        const val EXTRA_TITLE = "title"
        const val EXTRA_START = "start"
    }
}
