package com.brivivel.android.app.adapters.delegates;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import rx.functions.Action1;

/**
 * Delegate for the list items that are instances of itemClass; subclasses fill a row in bindItem.
 * A click listener, when set before binding, gets the row's item on a tap.
 */
public abstract class BaseGuideDelegate<T, VH extends RecyclerView.ViewHolder> extends AdapterDelegate<List<?>> {

    public final Class<T> itemClass;

    public Action1<T> clickListener;

    public BaseGuideDelegate(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    /**
     * Returns this so calls can be chained.
     */
    public BaseGuideDelegate setClickListener(Action1<T> listener) {
        clickListener = listener;
        return this;
    }

    public abstract void bindItem(VH holder, T item);

    @Override
    protected boolean isForViewType(List<?> items, int position) {
        return itemClass.isInstance(items.get(position));
    }

    @Override
    protected void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder holder,
                                    List<Object> payloads) {
        T item = itemClass.cast(items.get(position));
        //noinspection unchecked
        bindItem((VH) holder, item);
        Action1<T> listener = clickListener;
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.call(item));
        }
    }
}
