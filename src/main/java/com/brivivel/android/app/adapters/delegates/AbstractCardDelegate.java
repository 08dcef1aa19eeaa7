package com.brivivel.android.app.adapters.delegates;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import rx.functions.Action1;

/**
 * One row of a card that shows a single item: the adapter's data is that item, and this delegate
 * takes the row at the position it was built with. A click listener, when set before binding,
 * gets the item on a tap of the row.
 */
public abstract class AbstractCardDelegate<T> extends AdapterDelegate<T> {

    public final int position;

    public Action1<T> clickListener;

    public AbstractCardDelegate(int position) {
        this.position = position;
    }

    public void setClickListener(Action1<T> listener) {
        clickListener = listener;
    }

    @Override
    protected boolean isForViewType(T item, int pos) {
        return pos == position;
    }

    @Override
    public void onBindViewHolder(T item, int pos, RecyclerView.ViewHolder holder, List<Object> payloads) {
        Action1<T> listener = clickListener;
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.call(item));
        }
    }
}
