/*
 * Configures BaseSessionsAdapter for filtered session lists, with day-relative headers such as
 * today or a month-and-day date, and the bookmark display controlled by showBookmark.
 */
package com.brivivel.android.app.adapters.guide.schedule

import android.content.Context
import com.brivivel.android.app.adapters.delegates.RegistrationSessionDelegate
import com.brivivel.android.app.adapters.delegates.SessionDelegate
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.widget.controller.SessionReminderController

class FilteredSessionsAdapter(
    context: Context,
    reminderController: SessionReminderController?,
    showBookmark: Boolean
) : BaseSessionsAdapter(
    null,
    SessionTimeHeaderDelegate.forFilteredSessions(context),
    RegistrationSessionDelegate(context),
    SessionDelegate.filteredSession(context, reminderController, showBookmark)
) {
    /**
     * Replaces the inherited row building, so the order of headers and sessions comes entirely
     * from the list Utils.sortSessionsByDay returns.
     */
    override fun buildItemsAndSectionsHeaders(sessions: List<Session>): List<Any> {
        return Utils.sortSessionsByDay(sessions)
    }
}
