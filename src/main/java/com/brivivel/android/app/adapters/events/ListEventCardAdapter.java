/*
 * Lists Event items in a sectioned adapter through a single EventCardDelegate, registered both as
 * a normal delegate and as the fallback, so it handles every position. Item holders are always
 * requested for view type 0. The delegate reports clicks and checkout taps as indices, which
 * getItem maps back to events before the callbacks are called.
 */
package com.brivivel.android.app.adapters.events;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.base.BaseSectionedItemAdapter;
import com.brivivel.android.app.adapters.delegates.BaseEventCardDelegate;
import com.brivivel.android.app.adapters.delegates.EventCardDelegate;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.List;

import rx.functions.Action1;

public class ListEventCardAdapter extends BaseSectionedItemAdapter<Event> {

    public final BaseEventCardDelegate delegateEventCard;
    public final AdapterDelegatesManager<List<?>> delegatesManager;

    public ListEventCardAdapter(Context context, boolean showHeart) {
        super(context);
        // showHeart is passed through to the card delegate, and typeCheck and cardExtractor tell
        // it which positions hold Events and which card to draw.
        delegateEventCard = new EventCardDelegate(context, showHeart,
                ListEventCardAdapter::typeCheck, ListEventCardAdapter::cardExtractor);
        // The same card delegate is added and set as the fallback.
        delegatesManager = new AdapterDelegatesManager<List<?>>()
                .addDelegate(delegateEventCard)
                .setFallbackDelegate(delegateEventCard);
    }

    public void setCheckoutAction(Action1<Event> checkoutAction) {
        // getItem comes from the base adapter, and the index is the one the delegate reports for
        // the tapped card.
        delegateEventCard.setCheckoutClickListener((index) -> checkoutAction.call(getItem(index)));
    }

    public static boolean typeCheck(List<?> items, int pos) {
        return items.get(pos) instanceof Event;
    }

    public static EventCard cardExtractor(List<?> items, int pos) {
        return ((Event) items.get(pos)).card();
    }

    @Override
    public void setOnItemClickListener(Action1<Event> itemClickListener) {
        delegateEventCard.setClickListener(i -> itemClickListener.call(this.getItem(i)));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // View type 0 is the id the manager gives the card delegate, the only one added, so every
        // item holder is a card holder.
        return delegatesManager.onCreateViewHolder(parent, 0);
    }
}
