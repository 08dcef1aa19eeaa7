/*
 * Turns event cards into list rows. onCreateViewHolder inflates the card layout into an
 * EventCardViewHolder. onBindViewHolder then fills the title, subtitle and image from the card
 * that cardExtractor returns, lets the subclass's bindCard fill its own views, and last wires the
 * row and checkout clicks. typeCheck is the delegate's isForViewType, so the delegates manager
 * sends a position here when typeCheck accepts the item there. Both listeners are read during
 * binding, so a listener set later takes effect on a row only at its next bind.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import rx.functions.Action1;

/**
 * Event card row for the list items that typeCheck accepts; cardExtractor gives the card shown.
 * The listeners get the item's index in the list. The checkout button shows while a checkout
 * listener is set, unless the first payload is false.
 */
public abstract class BaseEventCardDelegate extends AdapterDelegate<List<?>> {

    /**
     * Tests an entry of the whole adapter list at a position. typeCheck uses it to claim rows, and
     * EventCardDelegate also uses it to pick the rows with the suggested label.
     */
    public interface ItemCheck {
        boolean check(List<?> items, int position);
    }

    /**
     * Called on every bind of a claimed row. The card it returns is used at once through
     * card.title(), so it must give a card for every position that typeCheck accepts.
     */
    public interface CardExtractor {
        EventCard extract(List<?> items, int position);
    }

    public final ItemCheck typeCheck;
    public final CardExtractor cardExtractor;

    /**
     * Both listeners get the adapter position captured at bind time, not the item, so the receiver
     * looks the entry up itself.
     */
    public Action1<Integer> clickListener;
    public Action1<Integer> checkoutClickListener;

    /**
     * The context is not kept by this class.
     */
    public BaseEventCardDelegate(Context context, ItemCheck typeCheck, CardExtractor cardExtractor) {
        this.typeCheck = typeCheck;
        this.cardExtractor = cardExtractor;
    }

    public void setClickListener(Action1<Integer> listener) {
        clickListener = listener;
    }

    public void setCheckoutClickListener(Action1<Integer> listener) {
        checkoutClickListener = listener;
    }

    /**
     * Fills what a kind of card adds to the common views.
     */
    public abstract void bindCard(EventCardViewHolder holder, List<?> items, int position);

    @Override
    protected boolean isForViewType(List<?> items, int position) {
        return typeCheck.check(items, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EventCardViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_event_card, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder holder,
                                    List<Object> payloads) {
        EventCardViewHolder vh = (EventCardViewHolder) holder;
        // The extraction runs on every bind, so the card follows any change in the list once the
        // row is rebound.
        EventCard card = cardExtractor.extract(items, position);
        Utils.setValueOrHide(card.title(), vh.titleView);
        Utils.setValueOrHide(card.subtitle(), vh.subtitleView);
        // Picasso refuses an empty path, so an empty URL loads nothing.
        PicassoProvider.get()
                .load(Utils.nullIfEmptyString(card.imageUrl()))
                .into(vh.imageView);
        // Runs after the common views and before the listeners. Subclasses fill the heart mark and
        // the suggested label here.
        bindCard(vh, items, position);

        // Set or cleared on every bind, because holders are recycled.
        Action1<Integer> click = clickListener;
        // The index is the one from this bind. A row moved without a rebind still reports its old
        // position.
        vh.itemView.setOnClickListener(click == null ? null : v -> click.call(position));

        Action1<Integer> checkout = checkoutClickListener;
        // Example: a bind with no payloads shows the button; a payload list of [false] hides it;
        // [true] or a non-Boolean first payload shows it. Without a checkout listener the button
        // is hidden whatever the payload.
        boolean showCheckout = checkout != null
                && (payloads.isEmpty() || !Boolean.FALSE.equals(payloads.get(0)));
        vh.checkoutButton.setVisibility(showCheckout ? View.VISIBLE : View.GONE);
        // A null click listener on a hidden button drops the one left by the row this holder
        // showed before.
        vh.checkoutButton.setOnClickListener(showCheckout ? v -> checkout.call(position) : null);
    }

    /**
     * Each view is looked up once per inflated layout. The binds call methods on all six without
     * null checks, so the card layout must contain every id.
     */
    public static class EventCardViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final View heartMark;
        public final View suggestedLabel;
        public final View checkoutButton;

        public EventCardViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.event_card_image);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            heartMark = itemView.findViewById(R.id.event_card_heart);
            suggestedLabel = itemView.findViewById(R.id.event_card_suggested);
            checkoutButton = itemView.findViewById(R.id.event_card_checkout);
        }
    }
}
