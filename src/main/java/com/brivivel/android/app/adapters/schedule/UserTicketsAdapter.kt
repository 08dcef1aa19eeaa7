/*
 * Lists the user's tickets. setItems replaces the list and redraws every row. Each bind fills a
 * UserTicketViewHolder from its ticket and attaches a click handler. The adapter keeps no
 * selection state of its own: the mark follows each item's isSelected, so moving the selection
 * means passing items with updated flags.
 */
package com.brivivel.android.app.adapters.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder
import com.brivivel.android.app.mvp.schedule.UserTicket
import com.brivivel.android.app.utils.binding.bindView
import rx.functions.Action1

/**
 * The user's tickets, the selected one marked. A tap on a row hands its ticket to the selection
 * listener.
 */
class UserTicketsAdapter : RecyclerView.Adapter<UserTicketsAdapter.UserTicketViewHolder>() {

    private var items: List<UserTicket> = emptyList()
    private var onTicketSelected: Action1<UserTicket>? = null

    fun setItems(items: List<UserTicket>) {
        this.items = items
        // notifyDataSetChanged rebinds every visible row, since the adapter does not work out
        // which rows changed.
        notifyDataSetChanged()
    }

    /**
     * Setting the listener does not trigger a rebind, and it needs none, because the handlers read
     * it at tap time.
     */
    fun setOnTicketSelectedListener(listener: Action1<UserTicket>) {
        onTicketSelected = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UserTicketViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_user_ticket, parent, false))

    override fun onBindViewHolder(holder: UserTicketViewHolder, position: Int) {
        val item = items[position]
        holder.onBindData(item)
        // The listener is looked up when the row is tapped. With none set, a tap does nothing.
        holder.itemView.setOnClickListener { onTicketSelected?.call(item) }
    }

    class UserTicketViewHolder(itemView: View) : AbstractItemViewHolder<UserTicket>(itemView) {

        private val attendeeNameView: TextView by bindView(R.id.attendee_name)
        private val ticketDescriptionView: TextView by bindView(R.id.ticket_description)
        private val selectedMark: View by bindView(R.id.user_ticket_selected_mark)

        /**
         * The description reads "<ticket id text>, <ticket name>", as in the session ticket rows.
         */
        override fun onBindData(item: UserTicket) = with(item.ticket) {
            attendeeNameView.text = attendeeName
            // The format uses only %s, so the default locale cannot change the output. The id goes
            // through the ticket_id resource, so its wording comes from the row's own context.
            ticketDescriptionView.text = String.format("%s, %s",
                    itemView.context.getString(R.string.ticket_id, id), ticketName)
            // Set both ways on every bind. Otherwise a recycled row that last showed the selected
            // ticket would keep its mark.
            selectedMark.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        }
    }
}
