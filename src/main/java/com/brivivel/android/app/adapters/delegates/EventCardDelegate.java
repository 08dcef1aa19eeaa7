package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Event card with the heart mark when showHeart is set, and the "suggested" label for the items
 * that suggestedCheck accepts.
 */
public class EventCardDelegate extends BaseEventCardDelegate {

    public final boolean showHeart;
    public final ItemCheck suggestedCheck;

    public EventCardDelegate(Context context, boolean showHeart, ItemCheck typeCheck,
                             CardExtractor cardExtractor, ItemCheck suggestedCheck) {
        super(context, typeCheck, cardExtractor);
        this.showHeart = showHeart;
        this.suggestedCheck = suggestedCheck;
    }

    /**
     * No item is marked as suggested.
     */
    public EventCardDelegate(Context context, boolean showHeart, ItemCheck typeCheck,
                             CardExtractor cardExtractor) {
        this(context, showHeart, typeCheck, cardExtractor, (items, position) -> false);
    }

    @Override
    public void bindCard(EventCardViewHolder holder, List<?> items, int position) {
        holder.heartMark.setVisibility(showHeart ? View.VISIBLE : View.GONE);
        holder.suggestedLabel.setVisibility(
                suggestedCheck.check(items, position) ? View.VISIBLE : View.GONE);
    }
}
