package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.utils.Reminder

/** The reminder of one session: the alarm fires at notificationTime (epoch milliseconds). */
data class ReminderInfo(val appId: String,
                        val eventId: String,
                        val sessionId: String,
                        val title: String?,
                        val notificationTime: Long,
                        val reminder: Reminder)
