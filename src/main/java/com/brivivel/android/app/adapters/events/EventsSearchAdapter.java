/*
 * Shows search results as event cards, optionally followed by a single EventCodeItem, all held as
 * Objects in the base sectioned adapter's items list. The delegate manager assigns the view types,
 * with EVENT and EVENT_CODE as fixed ids and the event card delegate as the fallback for any item
 * that no delegate claims. Creating and binding holders both go straight to the manager. Card
 * clicks come back as indices that are mapped to the Event at that position.
 */
package com.brivivel.android.app.adapters.events;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.base.BaseSectionedItemAdapter;
import com.brivivel.android.app.adapters.delegates.BaseEventCardDelegate;
import com.brivivel.android.app.adapters.delegates.EventCodeDelegate;
import com.brivivel.android.app.adapters.delegates.SearchEventCardDelegate;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class EventsSearchAdapter extends BaseSectionedItemAdapter<Object> {

    /**
     * These are the view-type ids registered in the manager, so getItemViewType returns one of
     * them for a claimed item.
     */
    public final static int EVENT = 0;
    public final static int EVENT_CODE = 1;

    public final BaseEventCardDelegate delegateEventCard;
    public final EventCodeDelegate eventCodeDelegate;
    public final AdapterDelegatesManager<List<?>> delegatesManager;

    public EventsSearchAdapter(Context context) {
        super(context);
        delegateEventCard = new SearchEventCardDelegate(context,
                EventsSearchAdapter::typeCheck,
                EventsSearchAdapter::cardExtractor);
        eventCodeDelegate = new EventCodeDelegate();
        // delegateEventCard is registered for EVENT and is also the fallback delegate.
        delegatesManager = new AdapterDelegatesManager<List<?>>()
                .addDelegate(EVENT, delegateEventCard)
                .addDelegate(EVENT_CODE, eventCodeDelegate)
                .setFallbackDelegate(delegateEventCard);
    }

    public void setEvents(List<Event> events, boolean showCodeItem) {
        List<Object> itemsCopy = new ArrayList<>(events);
        if(showCodeItem) {
            // The code item is appended after every event, so when it is shown it is always the
            // last item.
            itemsCopy.add(new EventCodeDelegate.EventCodeItem());
        }
        setItems(itemsCopy);
    }

    public void setOnEventClickListener(Action1<Event> itemClickListener) {
        // The cast assumes the reported index points at an Event, which holds for clicks coming
        // from the card delegate.
        delegateEventCard.setClickListener(i -> itemClickListener.call(
                (Event) this.getItem(i)));
    }

    /**
     * The raw Action1 is handed to the code delegate as it is, so its argument type is whatever
     * that delegate passes.
     */
    public void setOnEventCodeClickListener(Action1 itemClickListener) {
        eventCodeDelegate.setClickListener(itemClickListener);
    }

    /**
     * The card delegate uses this to decide whether it handles a position, and cardExtractor below
     * depends on the same instanceof check.
     */
    public static boolean typeCheck(List<?> items, int pos) {
        return items.get(pos) instanceof Event;
    }

    public static EventCard cardExtractor(List<?> items, int pos) {
        return ((Event) items.get(pos)).card();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the base class's items list, which setEvents fills through setItems.
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Holders for every view type are created here through the manager, using the viewType that
     * getItemViewType returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }
}
