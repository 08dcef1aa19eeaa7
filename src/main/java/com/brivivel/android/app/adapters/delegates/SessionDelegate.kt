/*
 * Builds plain session rows. onCreateViewHolder inflates the session layout into a
 * SessionViewHolder. bindItem first lets the base fill the shared session views, then shows or
 * hides the bookmark mark. The two companion factories cover day schedules and filtered lists;
 * both keep the default null timezone and do not hide the location.
 */
package com.brivivel.android.app.adapters.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.controller.SessionReminderController
import org.threeten.bp.ZoneId

/**
 * Plain session row. When showBookmark is set, a mark shows the sessions that the reminder
 * controller knows as bookmarked; without a controller no session is marked.
 */
class SessionDelegate(
        context: Context,
        private val reminderController: SessionReminderController?,
        private val showBookmark: Boolean,
        override val timezone: ZoneId? = null,
        override val hideLocation: Boolean = false
) : AbstractSessionDelegate<Session, SessionDelegate.SessionViewHolder>(Session::class.java, context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            SessionViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_session, parent, false))

    override fun bindItem(holder: SessionViewHolder, session: Session) {
        super.bindItem(holder, session)
        // showBookmark is checked first, so when it is false the controller is never asked. With a
        // null controller, the safe call yields null, and null == true is false, so the row counts
        // as not bookmarked.
        val bookmarked = showBookmark && reminderController?.isBookmarked(session) == true
        // Set on every bind, because a recycled holder keeps the visibility of the session it
        // showed before.
        holder.bookmarkMark.visibility = if (bookmarked) View.VISIBLE else View.GONE
    }

    class SessionViewHolder(itemView: View) : BaseSessionViewHolder(itemView) {
        val bookmarkMark: View by bindView(R.id.session_bookmark_mark)
    }

    companion object {
        /**
         * Rows of a day's schedule, with the bookmark mark.
         */
        @JvmStatic
        fun daySession(context: Context, reminderController: SessionReminderController?) =
                SessionDelegate(context, reminderController, true)

        /**
         * Here the caller chooses whether marks show. Example: SpeakerSessionsAdapter passes a
         * null controller and false, so its rows never show a mark.
         */
        @JvmStatic
        fun filteredSession(context: Context, reminderController: SessionReminderController?,
                            showBookmark: Boolean) =
                SessionDelegate(context, reminderController, showBookmark)
    }
}
