package com.brivivel.android.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brivivel.android.app.R;

import java.util.List;

/**
 * Tells how attendees get points on the leaderboard, one row per way (the hub settings' rating
 * rules), until "Got it" closes it.
 */
public class RatingDialog extends Dialog {

    public RecyclerView ratingList;

    public final List<String> ways;

    public RatingDialog(Context context, List<String> ways) {
        super(context);
        this.ways = ways;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be dropped before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bound once the window holds the content.
        ButterKnife.bind(this);
        ratingList.setLayoutManager(new LinearLayoutManager(getContext()));
        ratingList.setAdapter(new WaysAdapter(ways));
    }

    public void gotItClicked() {
        dismiss();
    }

    static class WaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final List<String> ways;

        WaysAdapter(List<String> ways) {
            this.ways = ways;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(ways.get(position));
        }

        @Override
        public int getItemCount() {
            return ways.size();
        }
    }
}
