/*
 * Shows a header row for a group of notifications tied to an event, with the event name, an icon
 * loaded through Picasso and a clear button. onCreateViewHolder inflates the header layout into a
 * HeaderViewHolder, and bindItem fills it from a NotificationContainer. The optional clickListener
 * is stored by setClickListener and, when it is set, is attached to the clear button on each bind
 * so that a tap passes back the container bound to that row.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.BaseGuideDelegate;
import com.brivivel.android.app.mvp.notifications.NotificationContainer;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.functions.Action1;

public class NotificationSectionDelegate
        extends BaseGuideDelegate<NotificationContainer, NotificationSectionDelegate.HeaderViewHolder> {

    /**
     * When this is null, bindItem attaches no handler to the clear button.
     */
    @Nullable
    public Action1<NotificationContainer> clickListener;

    public NotificationSectionDelegate() {
        super(NotificationContainer.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater =
                LayoutInflater.from(parent.getContext());
        return new HeaderViewHolder(
                inflater.inflate(R.layout.event_notification_header, parent, false)
        );
    }

    @Override
    public BaseGuideDelegate setClickListener(Action1<NotificationContainer> listener) {
        // Returns this so the call can be chained while the delegate is being set up.
        clickListener = listener;
        return this;
    }

    @Override
    public void bindItem(HeaderViewHolder viewHolder, NotificationContainer item) {
        viewHolder.name.setText(item.getEventName());
        // An empty icon string is turned into null before loading. The stub icon is passed to both
        // error and placeholder.
        PicassoProvider.get()
                .load(Utils.nullSafe(() -> Utils.nullIfEmptyString(item.getEventIcon())))
                .error(item.getStubIcon())
                .placeholder(item.getStubIcon())
                .fit()
                .into(viewHolder.icon);
        if (clickListener != null) {
            // The lambda captures the item of this bind, so after recycling, a tap reports the
            // container that was bound to the holder most recently.
            viewHolder.clearButton.setOnClickListener((View view) -> clickListener.call(item));
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name) public TextView name;
        @BindView(R.id.icon) public RoundedImageView icon;
        @BindView(R.id.clear_button) public TextView clearButton;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Lets the RoundedImageView apply its rounding to the background as well, so the white
            // fill set next is drawn inside the rounded shape.
            icon.mutateBackground(true);
            icon.setBackgroundColor(Color.WHITE);
        }
    }
}
