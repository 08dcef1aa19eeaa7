/*
 * Binds the description part of an event card. The constructor passes 1 to AbstractCardDelegate.
 * onCreateViewHolder inflates the description layout into an EventDescriptionViewHolder, and
 * onBindViewHolder runs the base bind first and then hands the Event to that holder.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.AbstractCardDelegate;
import com.brivivel.android.app.model.events.Event;

import java.util.List;

public class EventDescriptionDelegate extends AbstractCardDelegate<Event> {

    public EventDescriptionDelegate() {
        // Unlike the gallery delegates, which take this value from their caller, this delegate
        // always passes 1.
        super(1);
    }

    @Override
    public void onBindViewHolder(Event item, int pos, RecyclerView.ViewHolder holder, List<Object> payloads) {
        super.onBindViewHolder(item, pos, holder, payloads);
        // The cast holds as long as the holder was created by this delegate's onCreateViewHolder.
        EventDescriptionViewHolder vh = (EventDescriptionViewHolder) holder;
        vh.onBindData(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater =
                LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_item_event_description, parent, false);
        return new EventDescriptionViewHolder(view);
    }
}
