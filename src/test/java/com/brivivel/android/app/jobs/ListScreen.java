/*
 * Test helpers that give an adapter the setting a screen gives it. show builds a vertical list,
 * makes it the activity's content and lays it out at once. row returns the view of a position that
 * is already laid out. delegating turns an AdapterDelegatesManager into an adapter with a fixed
 * row count, whose delegates see shifted positions.
 */
package com.brivivel.android.app.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.AppDriver;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.function.IntFunction;

/** A list as a screen of the app holds one: a RecyclerView filling an activity. */
final class ListScreen {

    static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager the RecyclerView lays out nothing, so no view holders would
        // exist for row to find.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Forces measure and layout here, so rows exist as soon as show returns.
        AppDriver.layout(list);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // this line then throws NullPointerException. Callers only use rows already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** An adapter whose row i is the delegates' view of data(i) at position i + offset. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static RecyclerView.Adapter<RecyclerView.ViewHolder> delegating(AdapterDelegatesManager delegates, int count,
                                                                     IntFunction<Object> data, int offset) {
        // data is asked for each type lookup and each bind, and the count never changes. With
        // offset 1, row 0 is bound as position 1.
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return count;
            }

            @Override
            public int getItemViewType(int row) {
                // Type lookup and binding get the same item and the same shifted position, so the
                // delegate picked for the view type is the one that binds.
                return delegates.getItemViewType(data.apply(row), row + offset);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return delegates.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int row) {
                delegates.onBindViewHolder(data.apply(row), row + offset, holder);
            }
        };
    }
}
