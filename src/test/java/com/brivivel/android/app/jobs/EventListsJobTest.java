package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.AbstractCardDelegate;
import com.brivivel.android.app.adapters.delegates.EventCodeDelegate;
import com.brivivel.android.app.adapters.events.EventsAdapter;
import com.brivivel.android.app.adapters.events.EventsSearchAdapter;
import com.brivivel.android.app.adapters.events.ListEventCardAdapter;
import com.brivivel.android.app.adapters.events.card.delegates.EventDescriptionDelegate;
import com.brivivel.android.app.adapters.events.card.delegates.PhotoGalleryDelegate;
import com.brivivel.android.app.adapters.events.card.delegates.VideoGalleryDelegate;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 19: the event list parts, shown in an activity's list as an events screen would show them. */
@RunWith(RobolectricTestRunner.class)
public class EventListsJobTest {
    private final Event conference = Event.create(EventCard.create("Brivivel 2030", "Berlin, three days", null), true);
    private final Event meetup = Event.create(EventCard.create("Meetup", null, null), false);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eventsListShowsCardsWithStableIdsAndReportsClickAndClose() {
        EventsAdapter adapter = new EventsAdapter(activity);
        adapter.setEvents(Arrays.asList(conference, meetup));
        List<Event> clicked = new ArrayList<>();
        List<Event> closed = new ArrayList<>();
        adapter.setEventClickAction(clicked::add);
        adapter.setEventCloseAction(closed::add);
        RecyclerView list = show(adapter);
        assertEquals(Arrays.asList("Suggested", "Brivivel 2030", "Berlin, three days", "♥", "Meetup", "♥"),
                AppDriver.texts(list));

        row(list, 1).performClick();
        adapter.setShowClose(true);
        AppDriver.texts(list);
        row(list, 0).findViewById(R.id.event_card_checkout).performClick();
        assertEquals(Collections.singletonList(meetup), clicked);
        assertEquals(Collections.singletonList(conference), closed);

        long conferenceId = adapter.getItemId(0);
        adapter.setEvents(Arrays.asList(meetup, conference));
        assertEquals(conferenceId, adapter.getItemId(1));
        adapter.setShowClose(false);
        assertEquals(Arrays.asList("Meetup", "♥", "Suggested", "Brivivel 2030", "Berlin, three days", "♥"),
                AppDriver.texts(list));
    }

    @Test
    public void searchListEndsWithTheEventCodeRow() {
        EventsSearchAdapter adapter = new EventsSearchAdapter(activity);
        adapter.setEvents(Arrays.asList(conference, meetup), true);
        List<Object> clicked = new ArrayList<>();
        adapter.setOnEventClickListener(clicked::add);
        adapter.setOnEventCodeClickListener(clicked::add);
        RecyclerView list = show(adapter);
        assertEquals(Arrays.asList("Brivivel 2030", "Berlin, three days", "Meetup", "Have an event code? Enter it here"),
                AppDriver.texts(list));

        row(list, 2).performClick();
        row(list, 0).performClick();
        assertEquals(EventCodeDelegate.EventCodeItem.class, clicked.get(0).getClass());
        assertEquals(conference, clicked.get(1));
    }

    @Test
    public void cardListReportsTheCheckedOutEvent() {
        ListEventCardAdapter adapter = new ListEventCardAdapter(activity, false);
        adapter.setItems(Arrays.asList(conference, meetup));
        List<Event> checkedOut = new ArrayList<>();
        adapter.setCheckoutAction(checkedOut::add);
        RecyclerView list = show(adapter);
        assertEquals(Arrays.asList("Brivivel 2030", "Berlin, three days", "Check out", "Meetup", "Check out"),
                AppDriver.texts(list));

        row(list, 1).findViewById(R.id.event_card_checkout).performClick();
        assertEquals(Collections.singletonList(meetup), checkedOut);
    }

    @Test
    public void eventCardsBindTheirItems() {
        List<Object> clicked = new ArrayList<>();
        EventDescriptionDelegate description = new EventDescriptionDelegate();
        description.setClickListener(clicked::add);
        RecyclerView card = show(new ConcatAdapter(new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                row(description, conference),
                row(new PhotoGalleryDelegate(2), PhotoGalleryFeature.create("pg-1", "feature-photo-gallery", "Photos")),
                row(new VideoGalleryDelegate(3), VideoGalleryFeature.create("vg-1", "feature-video-gallery", "Videos"))));
        assertEquals(Arrays.asList("Brivivel 2030", "Berlin, three days", "Photos", "Videos"), AppDriver.texts(card));

        row(card, 0).performClick();
        assertEquals(Collections.singletonList(conference), clicked);
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        AppDriver.layout(list);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of an event's card that the delegate shows, at the delegate's position in the card. */
    private static <T> RecyclerView.Adapter<RecyclerView.ViewHolder> row(AbstractCardDelegate<T> delegate, T item) {
        AdapterDelegatesManager<T> delegates = new AdapterDelegatesManager<T>().addDelegate(delegate.position, delegate);
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int row) {
                return delegates.getItemViewType(item, delegate.position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return delegates.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int row) {
                delegates.onBindViewHolder(item, delegate.position, holder);
            }
        };
    }
}
