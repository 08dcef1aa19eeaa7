package com.brivivel.android.app.adapters.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.mvp.schedule.SessionTicket
import rx.functions.Action1

/**
 * The user's tickets for one session, each with its registration status for that session. A tap
 * on a row hands its ticket to the modification listener.
 */
class SessionTicketsAdapter : RecyclerView.Adapter<SessionTicketViewHolder>() {

    private var items: List<SessionTicket> = emptyList()
    private var onTicketModification: Action1<SessionTicket>? = null

    fun setItems(items: List<SessionTicket>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setOnTicketModificationListener(listener: Action1<SessionTicket>) {
        onTicketModification = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SessionTicketViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_session_ticket, parent, false))

    override fun onBindViewHolder(holder: SessionTicketViewHolder, position: Int) {
        val item = items[position]
        holder.onBindData(item)
        // The listener is read at tap time, so one set after binding is used too.
        holder.itemView.setOnClickListener { onTicketModification?.call(item) }
    }
}
