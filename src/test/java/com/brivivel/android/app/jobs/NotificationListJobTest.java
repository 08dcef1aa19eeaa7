package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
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
 * Job 20: the notification list parts, shown in an activity's list as the notifications screen
 * would show them: an event's section header and notifications marked while unread.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListJobTest {

    @Test
    public void sectionHeaderAndUnreadNotifications() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationContainer event = new NotificationContainer("Brivivel 2030", null, R.drawable.ic_now);
        Date lastRead = new Date(1_000_000);
        List<Object> items = Arrays.asList(event, new Message(new Date(2_000_000), "Room change"),
                new Message(lastRead, "Welcome"));
        NotificationSectionDelegate header = new NotificationSectionDelegate();
        List<NotificationContainer> cleared = new ArrayList<>();
        header.setClickListener(cleared::add);
        MessageDelegate messages = new MessageDelegate();
        messages.setLastRead(lastRead);
        AdapterDelegatesManager<List<?>> delegates = new AdapterDelegatesManager<List<?>>()
                .addDelegate(header).addDelegate(messages);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public int getItemViewType(int position) {
                return delegates.getItemViewType(items, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return delegates.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                delegates.onBindViewHolder(items, position, holder);
            }
        });
        activity.setContentView(list);

        assertEquals(Arrays.asList("Brivivel 2030", "Clear", "Room change", "Welcome"), AppDriver.texts(list));
        // No icon: the stub icon stands in.
        RoundedDrawable icon = (RoundedDrawable) ((NotificationSectionDelegate.HeaderViewHolder)
                list.findViewHolderForAdapterPosition(0)).icon.getDrawable();
        assertEquals(R.drawable.ic_now, shadowOf(icon.getSourceBitmap()).getCreatedFromResId());
        ((NotificationSectionDelegate.HeaderViewHolder) list.findViewHolderForAdapterPosition(0)).clearButton.performClick();
        assertEquals(Arrays.asList(event), cleared);
        assertEquals(Arrays.asList(true, false), Arrays.asList(unread(list, 1), unread(list, 2)));

        // Read up to the newer one: its row, bound again, is no longer marked.
        messages.setLastRead(new Date(2_000_000));
        list.getAdapter().notifyDataSetChanged();
        AppDriver.layout(list);
        assertEquals(Arrays.asList(false, false), Arrays.asList(unread(list, 1), unread(list, 2)));
    }

    /** Whether the row shows the unread mark and bold text; it must show both or neither. */
    private static boolean unread(RecyclerView list, int position) {
        AbstractNotificationDelegate.NotificationViewHolder row =
                (AbstractNotificationDelegate.NotificationViewHolder) list.findViewHolderForAdapterPosition(position);
        boolean marked = row.readMark.getVisibility() == View.VISIBLE;
        assertEquals(marked, row.text.getTypeface().getStyle() == Typeface.BOLD);
        return marked;
    }

    /** A notification kind of the notifications screen. */
    static class Message extends Notification {
        final String text;

        Message(Date timeStamp, String text) {
            super(timeStamp);
            this.text = text;
        }
    }

    /** Its delegate: the text, marked while unread. */
    static class MessageDelegate extends AbstractNotificationDelegate<Message> {
        MessageDelegate() {
            super(Message.class);
        }

        @Override
        public void bindItem(NotificationViewHolder holder, Message item) {
            holder.text.setText(item.text);
            updateReadState(holder, item);
        }
    }
}
