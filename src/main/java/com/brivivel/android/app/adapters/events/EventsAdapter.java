/*
 * Lists events in a RecyclerView through a single EventCardDelegate run by an
 * AdapterDelegatesManager. setEvents copies the caller's list and refreshes every row, and stable
 * ids come from an IdGenerator fed with the event at each position. The delegate reports clicks
 * and close taps as indices, which the adapter maps back to events. On every bind, the showClose
 * flag is sent to the delegate as the only element of the payload list.
 */
package com.brivivel.android.app.adapters.events;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.delegates.EventCardDelegate;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.utils.IdGenerator;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final AdapterDelegatesManager<List<?>> delegatesManager;
    public final EventCardDelegate eventCardDelegate;
    public final IdGenerator<Event> itemIdGenerator;
    /**
     * Empty until setEvents runs; the list is replaced as a whole and never edited in place.
     */
    public List<Event> events = Collections.emptyList();
    public boolean showClose;

    public EventsAdapter(Context context) {
        // Stable ids have to be switched on before the adapter is attached; getItemId supplies
        // them through itemIdGenerator.
        setHasStableIds(true);
        itemIdGenerator = new IdGenerator<>();
        // The three lambdas tell the delegate whether a position holds an Event, which card to
        // draw for it and whether it is suggested; the boolean passed before them is true.
        eventCardDelegate = new EventCardDelegate(context, true,
                (items, pos) -> items.get(pos) instanceof Event,
                (items, pos) -> ((Event) items.get(pos)).card(),
                (items, pos) -> ((Event) items.get(pos)).suggested());
        delegatesManager = new AdapterDelegatesManager<List<?>>()
                .addDelegate(eventCardDelegate);
    }

    public void setEventClickAction(@Nullable Action1<Event> itemClickAction) {
        if (itemClickAction == null) {
            eventCardDelegate.setClickListener(null);
        } else {
            // The delegate reports an index, and getItem turns it into an event, or null when the
            // index is past the end of the list.
            eventCardDelegate.setClickListener(index -> itemClickAction.call(getItem(index)));
        }
        // Rebinds every row after the listener changes.
        notifyDataSetChanged();
    }

    public void setEventCloseAction(Action1<Event> action) {
        // This maps the index with events.get, not getItem, so an index past the end throws
        // instead of giving null; it also does not refresh any rows.
        eventCardDelegate.setCheckoutClickListener(index -> action.call(events.get(index)));
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
        notifyDataSetChanged();
    }

    public Event getItem(int position) {
        // Out-of-range positions give null instead of throwing; with 3 events, getItem(3) returns
        // null.
        return position < events.size()
                ? events.get(position)
                : null;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is derived from the event object itself, and the position only selects which
        // event is used.
        return itemIdGenerator.getId(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(events, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //Pass Adapter info to Delegate
        List<Object> extraData = new ArrayList<>();
        // The delegate reads showClose from the first element of the payload list, which is why
        // setShowClose refreshes all rows to pass the new value.
        extraData.add(showClose);
        delegatesManager.onBindViewHolder(events, position, holder, extraData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        delegatesManager.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        delegatesManager.onViewDetachedFromWindow(holder);
    }

    public void setEvents(List<Event> eventList) {
        // The copy means later changes to the caller's list do not reach the adapter until
        // setEvents is called again.
        events = new ArrayList<>(eventList);
        notifyDataSetChanged();
    }
}
