/*
 * Configures BaseSessionsAdapter for one day's schedule, with headers showing the time of day and
 * rows drawn by the day-session and registration delegates.
 */
package com.brivivel.android.app.adapters.guide.schedule

import android.content.Context
import com.brivivel.android.app.adapters.delegates.RegistrationSessionDelegate
import com.brivivel.android.app.adapters.delegates.SessionDelegate
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate
import com.brivivel.android.app.widget.controller.SessionReminderController

/**
 * The header delegate caches one title per start time, as formatted by TimeUtils.formatLocalTime.
 */
class DaySessionsAdapter(
    context: Context,
    sessionReminderController: SessionReminderController?
) : BaseSessionsAdapter(
    null,
    SessionTimeHeaderDelegate.forScheduleSessions(context),
    RegistrationSessionDelegate(context),
    SessionDelegate.daySession(context, sessionReminderController)
)
