/*
 * Delegate that shows an EventCodeItem marker as a fixed row inflated from the event code layout,
 * with no data to bind. Its bind step only applies the inherited click listener.
 */
package com.brivivel.android.app.adapters.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R

class EventCodeDelegate :
        BaseDelegate<EventCodeDelegate.EventCodeItem, EventCodeDelegate.EventCodeViewHolder>(
                EventCodeItem::class.java
        ) {

    /**
     * Carries no data; only its class selects this delegate.
     */
    class EventCodeItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_event_code,
                                                            parent, false)
        return EventCodeViewHolder(v)
    }

    class EventCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
