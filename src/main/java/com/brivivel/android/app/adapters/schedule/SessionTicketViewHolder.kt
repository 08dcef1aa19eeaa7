/*
 * Binds a session ticket row, showing the attendee name, a description made of the formatted
 * ticket id and the ticket name, and the session's registration status icon. onBindData fills the
 * text and then passes the session's status to bindModificationStatus. That method runs the
 * interface's own handling first, then overrides the status view for the unavailable states.
 */
package com.brivivel.android.app.adapters.schedule

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.SessionModifiableViewHolder
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder
import com.brivivel.android.app.mvp.schedule.RegistrationStatus
import com.brivivel.android.app.mvp.schedule.SessionTicket
import com.brivivel.android.app.utils.binding.bindView

class SessionTicketViewHolder(
    itemView: View
) : AbstractItemViewHolder<SessionTicket>(itemView), SessionModifiableViewHolder {

    private val attendeeNameView by bindView<TextView>(this, R.id.attendee_name)
    private val ticketDescriptionView by bindView<TextView>(this, R.id.ticket_description)

    override val overlapMark by bindView<ImageView>(this, R.id.session_overlap_mark)
    override val sessionRegistrationStatusView by bindView<ImageView>(
            this, R.id.session_registration_status_view)

    /**
     * For UNAVAILABLE_MODIFICATION, UNAVAILABLE and AVAILABLE_FULL the status view is forced
     * visible with the unavailable icon; any other status keeps whatever super set.
     */
    override fun bindModificationStatus(status: RegistrationStatus) {
        super.bindModificationStatus(status)
        when (status) {
            RegistrationStatus.UNAVAILABLE_MODIFICATION,
            RegistrationStatus.UNAVAILABLE,
            RegistrationStatus.AVAILABLE_FULL -> {
                sessionRegistrationStatusView.visibility = View.VISIBLE
                sessionRegistrationStatusView.setImageResource(R.drawable.ic_unavailable)
            }
            else -> {
            }
        }
    }

    override fun onBindData(sessionTicket: SessionTicket) = with(sessionTicket.ticket) {
        attendeeNameView.text = attendeeName
        // The ticket_id string is formatted with the id and joined to the ticket name with ", ",
        // giving "<formatted id>, <ticket name>".
        ticketDescriptionView.text = String.format(
                "%s, %s",
                itemView.context.getString(R.string.ticket_id, id),
                ticketName
        )

        // The status comes from the ticket's session, not from the ticket itself.
        bindModificationStatus(sessionTicket.session.status)
    }
}
