/*
 * Binds one registration session row, showing its registration status and, for available sessions,
 * the remaining seats. bindData decides which text view holds the status. With several tickets
 * outside ticket registration mode, the subtitle holds the status, while the title shows the
 * attendee with a chevron and the row is clickable. Otherwise the title itself holds the status,
 * the subtitle is hidden and the click listener is removed. bindData must run before
 * bindModificationStatus is called on its own, because statusLabelView is lateinit and is only
 * assigned in bindData.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.SessionModifiableViewHolder
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.RegistrationStatus

import androidx.core.content.ContextCompat

import rx.functions.Action1

/**
 * View holder for the session registration status.
 */
class SessionStatusViewHolder(val view: View, val clickAction: Action1<View>)
    : SessionModifiableViewHolder {

    private val titleView: TextView = view.findViewById(R.id.attendee_name)
    /**
     * Points at either titleView or subtitleView, depending on the last bindData call.
     */
    private lateinit var statusLabelView: TextView
    private val subtitleView: TextView = view.findViewById(R.id.ticket_description)
    override val overlapMark: ImageView = view.findViewById(R.id.session_overlap_mark)
    override val sessionRegistrationStatusView: ImageView = view.findViewById(R.id.session_registration_status_view)

    private fun bindRemainingSits(session: RegistrationSession) {
        when (session.status) {
            RegistrationStatus.AVAILABLE_OVERLAPPED,
            RegistrationStatus.AVAILABLE -> {
                // Returns without touching the label when either count is missing, leaving the
                // available text set by bindModificationStatus.
                val remainingSits = session.remainingSits ?: return
                val totalCapacity = session.capacity ?: return
                statusLabelView.setText(
                        statusLabelView.context.getString(R.string.d_remaining, remainingSits)
                )
                // For example, with 5 remaining of a capacity of 20, the label shows the
                // d_remaining string formatted with 5, in whatever color
                // getRemainingSitsLabelColor(5, 20) returns.
                val colorRes = SessionModifiableViewHolder.getRemainingSitsLabelColor(remainingSits, totalCapacity)
                statusLabelView.setTextColor(
                        ContextCompat.getColor(statusLabelView.context, colorRes)
                )
            }
            else -> {
            }
        }
    }

    fun bindData(session: RegistrationSession,
                 multipleTickets: Boolean, ticket: RegistrationTicket,
                 isTicketRegistrationMode: Boolean) {
        // Title and subtitle colors are set on every bind, so values left from an earlier bind of
        // this holder do not carry over.
        val darthVader = ContextCompat.getColor(titleView.context, R.color.darth_vader)
        titleView.setTextColor(darthVader)
        val steel = ContextCompat.getColor(subtitleView.context, R.color.steel)
        subtitleView.setTextColor(steel)
        if (multipleTickets && !isTicketRegistrationMode) {
            subtitleView.visibility = View.VISIBLE
            statusLabelView = subtitleView
            // Places the chevron on the end side of the title, marking the row as expandable by
            // click.
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_chevron_down, 0)
            titleView.text = ticket.attendeeName
            view.setOnClickListener { clickAction.call(it) }
        } else {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            statusLabelView = titleView
            subtitleView.visibility = View.GONE
            view.setOnClickListener(null)
        }
        // Order matters: the status text is set first so that bindRemainingSits can replace it
        // with the seat count for available sessions.
        bindModificationStatus(session.status)
        bindRemainingSits(session)
    }

    override fun bindModificationStatus(status: RegistrationStatus) {
        // The super call runs first; the label text for each status is then written into whichever
        // view bindData chose.
        super.bindModificationStatus(status)
        when (status) {
            RegistrationStatus.REGISTERED,
            RegistrationStatus.REGISTERED_OPTIONAL -> {
                statusLabelView.setText(R.string.registered)
            }
            RegistrationStatus.AVAILABLE_OVERLAPPED,
            RegistrationStatus.AVAILABLE -> {
                statusLabelView.setText(R.string.available)
            }
            RegistrationStatus.AVAILABLE_FULL -> {
                statusLabelView.setText(R.string.session_full)
                // Only the full and unavailable cases touch sessionRegistrationStatusView here,
                // making it visible with the unavailable icon.
                sessionRegistrationStatusView.visibility = View.VISIBLE
                sessionRegistrationStatusView.setImageResource(R.drawable.ic_unavailable)
            }
            RegistrationStatus.UNAVAILABLE_MODIFICATION,
            RegistrationStatus.UNAVAILABLE -> {
                statusLabelView.setText(R.string.unavailable)
                sessionRegistrationStatusView.visibility = View.VISIBLE
                sessionRegistrationStatusView.setImageResource(R.drawable.ic_unavailable)
            }
            else -> {
            }
        }
    }
}
