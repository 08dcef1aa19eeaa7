package com.brivivel.android.app.adapters.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * List adapter over items of type T, one row per item at the item's index. Subclasses create and
 * fill the rows; a click listener set here gets the tapped row's item.
 */
public abstract class BaseSectionedItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    /**
     * Starts empty; setItems replaces it with a copy of the given list.
     */
    public List<T> items = Collections.emptyList();

    public Action1<T> itemClickListener;

    public BaseSectionedItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(Action1<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent);
    }

    /**
     * The row's own listeners stay when no click listener is set here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
        Action1<T> listener = itemClickListener;
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.call(getItem(holder.getAdapterPosition())));
        }
    }
}
