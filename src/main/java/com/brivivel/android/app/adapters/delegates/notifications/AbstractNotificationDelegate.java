/*
 * Renders notification rows in a RecyclerView and shows the ones newer than a stored cutoff as
 * unread. Subclasses fix the item type T through the constructor and share the view holder
 * inflated here from the notification row layout. updateReadState compares each item's timestamp
 * with the cutoff set by setLastRead, so the cutoff should be set before rows are bound.
 */
package com.brivivel.android.app.adapters.delegates.notifications;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.BaseGuideDelegate;
import com.brivivel.android.app.model.notifications.Notification;

import java.util.Date;

public abstract class AbstractNotificationDelegate <T extends Notification> extends
        BaseGuideDelegate<T, AbstractNotificationDelegate.NotificationViewHolder> {

    /**
     * Starts at the epoch, so until setLastRead is called any item with a later timestamp counts
     * as unread.
     */
    public Date lastReadDate = new Date(0);

    public AbstractNotificationDelegate(Class<T> type) {
        super(type);
    }

    public void updateReadState(NotificationViewHolder viewHolder, T item) {
        // An item is unread only when its timestamp is strictly after the cutoff, and an equal
        // timestamp counts as read; with a cutoff of 10:00, an item at 10:05 gets the visible mark
        // and bold text.
        if (lastReadDate
                .compareTo(item.getTimeStamp()) < 0) {
            viewHolder.readMark
                    .setVisibility(View.VISIBLE);
            // Keeps the current typeface family and changes only its style to bold.
            viewHolder.text.setTypeface(viewHolder.text.getTypeface(),
                    Typeface.BOLD);
        } else {
            viewHolder.readMark
                    .setVisibility(View.INVISIBLE);
            // Resets to the default typeface rather than just removing bold, so a recycled holder
            // that was bold goes back to plain text.
            viewHolder.text.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater =
                LayoutInflater.from(parent.getContext());
        return new NotificationViewHolder(
                inflater.inflate(R.layout.adapter_item_notification, parent, false)
        );
    }

    /**
     * Only replaces the cutoff; rows already on screen keep their look until they are bound again.
     */
    public void setLastRead(Date time) {
        lastReadDate = time;
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.icon) public ImageView mainIcon;
        @BindView(R.id.small_icon) public ImageView smallIcon;
        @BindView(R.id.text) public TextView text;
        @BindView(R.id.read_mark) public View readMark;
        @BindView(R.id.time) public TextView time;

        public int dAvatarSize;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            // Binds every annotated field from itemView, so each id must exist in the inflated row
            // layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
