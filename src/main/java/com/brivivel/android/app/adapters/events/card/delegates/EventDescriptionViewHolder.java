/*
 * Holds the event's description card. The constructor finds the two text views once, and
 * onBindData fills them from event.card() on each bind.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.utils.Utils;

/**
 * The event's card title over its description, the card's subtitle; an empty one hides its view.
 */
public class EventDescriptionViewHolder extends AbstractItemViewHolder<Event> {

    public final TextView titleView;
    public final TextView descriptionView;

    public EventDescriptionViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        descriptionView = itemView.findViewById(R.id.description);
    }

    @Override
    public void onBindData(Event event) {
        // The title is set directly, so an empty title leaves its view shown but blank, unlike the
        // description.
        titleView.setText(event.card().title());
        Utils.setValueOrHide(event.card().subtitle(), descriptionView);
    }
}
