/*
 * Builds a notification list from a section-header delegate and TimeDelegate, the test's own
 * notification kind, joined through ListScreen.delegating. It checks the header's texts and icon,
 * that its Clear button reports the container, and which notifications show as unread against the
 * last-read time. Every row receives the whole item list, and the delegates pick their element by
 * position with offset 0. The unread helper checks that the mark and the bold text agree before it
 * reports either.
 */
package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.notifications.AbstractNotificationDelegate;
import com.brivivel.android.app.adapters.delegates.notifications.NotificationSectionDelegate;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.mvp.notifications.NotificationContainer;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The notification list parts, shown in an activity's list as the notifications screen
 * would show them: an event's section header and notifications marked while unread.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListJobTest {

    @Test
    public void sectionHeaderAndUnreadNotifications() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The icon resource given here is what the header's RoundedDrawable bitmap is built from,
        // as the later icon check shows.
        NotificationContainer event = new NotificationContainer("Brivivel 2030", null, R.drawable.ic_now);
        // The first notification at 2,000,000 ms is newer than lastRead and shows unread. The
        // second one has exactly lastRead, and it shows read, so an equal time counts as read.
        Date lastRead = new Date(1_000_000);
        List<Object> items = Arrays.asList(event, new Notification(new Date(2_000_000)), new Notification(lastRead));
        NotificationSectionDelegate header = new NotificationSectionDelegate();
        List<NotificationContainer> cleared = new ArrayList<>();
        header.setClickListener(cleared::add);
        TimeDelegate notifications = new TimeDelegate();
        notifications.setLastRead(lastRead);
        // Typed by List<?> because each delegate gets the whole list and indexes it by position.
        // Header rows hold the NotificationContainer and TimeDelegate rows hold Notifications.
        AdapterDelegatesManager<List<?>> delegates = new AdapterDelegatesManager<List<?>>()
                .addDelegate(header).addDelegate(notifications);
        // i -> items returns the full list for every row, and with offset 0 the row index is the
        // element's position.
        RecyclerView list = ListScreen.show(activity, ListScreen.delegating(delegates, items.size(), i -> items, 0));

        // The header gives its title and the Clear button's text. Each notification then gives its
        // epoch milliseconds, as TimeDelegate writes them.
        assertEquals(Arrays.asList("Brivivel 2030", "Clear", "2000000", "1000000"), AppDriver.texts(list));
        // No icon: the stub icon stands in.
        NotificationSectionDelegate.HeaderViewHolder section =
                (NotificationSectionDelegate.HeaderViewHolder) list.findViewHolderForAdapterPosition(0);
        // The resource id that created the source bitmap proves the icon came from the resource
        // passed to the container.
        assertEquals(R.drawable.ic_now, shadowOf(((RoundedDrawable) section.icon.getDrawable()).getSourceBitmap()).getCreatedFromResId());
        section.clearButton.performClick();
        assertEquals(Arrays.asList(event), cleared);
        // Row 1 (2,000,000 ms) shows unread and row 2 (at lastRead) shows read.
        assertEquals(Arrays.asList(true, false), Arrays.asList(unread(list, 1), unread(list, 2)));
    }

    /** Whether the row shows the unread mark and bold text; it must show both or neither. */
    private static boolean unread(RecyclerView list, int position) {
        AbstractNotificationDelegate.NotificationViewHolder row =
                (AbstractNotificationDelegate.NotificationViewHolder) list.findViewHolderForAdapterPosition(position);
        // INVISIBLE and GONE both count as not marked.
        boolean marked = row.readMark.getVisibility() == View.VISIBLE;
        // Fails the test if the mark and the bold style disagree, so a row can't show only one of
        // the two.
        assertEquals(marked, row.text.getTypeface().getStyle() == Typeface.BOLD);
        return marked;
    }

    /** A notification kind of the notifications screen: its time, marked while unread. */
    static class TimeDelegate extends AbstractNotificationDelegate<Notification> {
        TimeDelegate() {
            super(Notification.class);
        }

        @Override
        public void bindItem(NotificationViewHolder holder, Notification item) {
            // Writes the time as epoch milliseconds. updateReadState then sets the mark and bold
            // from the lastRead set on this delegate.
            holder.text.setText(String.valueOf(item.getTimeStamp().getTime()));
            updateReadState(holder, item);
        }
    }
}
