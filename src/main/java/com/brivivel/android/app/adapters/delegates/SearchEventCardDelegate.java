package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Event card of search results: the card alone, with no heart mark and no label.
 */
public class SearchEventCardDelegate extends BaseEventCardDelegate {

    public SearchEventCardDelegate(Context context, ItemCheck typeCheck, CardExtractor cardExtractor) {
        super(context, typeCheck, cardExtractor);
    }

    @Override
    public void bindCard(EventCardViewHolder holder, List<?> items, int position) {
        holder.heartMark.setVisibility(View.GONE);
        holder.suggestedLabel.setVisibility(View.GONE);
    }
}
