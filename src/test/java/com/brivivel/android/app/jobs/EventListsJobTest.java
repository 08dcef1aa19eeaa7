/*
 * Robolectric tests that put each event list adapter into a RecyclerView filling a resumed
 * activity through ListScreen.show, then compare the texts AppDriver reads from the laid-out rows
 * in screen order. Clicks go to rows that ListScreen.row finds by adapter position, and the
 * listeners append what they receive to lists that are checked afterwards. The last test skips the
 * app adapters: it builds a card from delegates joined by ListScreen.delegating, which shifts each
 * row's position by one.
 */
package com.brivivel.android.app.jobs;

import static com.brivivel.android.app.jobs.ListScreen.row;
import static com.brivivel.android.app.jobs.ListScreen.show;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.R;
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

/** The event list parts, shown in an activity's list as an events screen would show them. */
@RunWith(RobolectricTestRunner.class)
public class EventListsJobTest {
    /**
     * The two events differ in the second card text and in the flag given to Event.create. The
     * expected texts show a subtitle row only for conference.
     */
    private final Event conference = Event.create(EventCard.create("Brivivel 2030", "Berlin, three days", null), true);
    private final Event meetup = Event.create(EventCard.create("Meetup", null, null), false);
    /**
     * setup() takes the activity through create, start, resume and visible, so the list that show
     * sets as its content is laid out in a live window.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eventsListShowsCardsWithStableIdsAndReportsClickAndClose() {
        EventsAdapter adapter = new EventsAdapter(activity);
        adapter.setEvents(Arrays.asList(conference, meetup));
        List<Event> clicked = new ArrayList<>();
        List<Event> closed = new ArrayList<>();
        adapter.setEventClickAction(clicked::add);
        adapter.setEventCloseAction(closed::add);
        RecyclerView list = show(activity, adapter);
        // "Suggested" shows once, ahead of the first card. No "Check out" button shows until
        // setShowClose(true).
        assertEquals(Arrays.asList("Suggested", "Brivivel 2030", "Berlin, three days", "♥", "Meetup", "♥"),
                AppDriver.texts(list));

        // Position 1 is meetup, as the clicked list proves, so each adapter position holds one
        // event and "Suggested" lies inside the first row.
        row(list, 1).performClick();
        // The new "Check out" texts appear with no second show call, so the adapter refreshes the
        // rows it already bound.
        adapter.setShowClose(true);
        assertEquals(Arrays.asList("Suggested", "Brivivel 2030", "Berlin, three days", "♥", "Check out", "Meetup", "♥", "Check out"),
                AppDriver.texts(list));
        // A card's checkout button reports to the close action and not to the click action. So
        // conference ends up only in closed, and meetup only in clicked.
        row(list, 0).findViewById(R.id.event_card_checkout).performClick();
        assertEquals(Collections.singletonList(meetup), clicked);
        assertEquals(Collections.singletonList(conference), closed);

        // Ids are stable: after the reorder, conference sits at index 1 and still has the id it
        // had at index 0.
        long conferenceId = adapter.getItemId(0);
        adapter.setEvents(Arrays.asList(meetup, conference));
        assertEquals(conferenceId, adapter.getItemId(1));
    }

    @Test
    public void searchListEndsWithTheEventCodeRow() {
        // With true as the second argument, the list ends with the event-code row after both
        // events.
        EventsSearchAdapter adapter = new EventsSearchAdapter(activity);
        adapter.setEvents(Arrays.asList(conference, meetup), true);
        List<Object> clicked = new ArrayList<>();
        // Both listeners feed one list, so the order of the two clicks is kept across both kinds
        // of item.
        adapter.setOnEventClickListener(clicked::add);
        adapter.setOnEventCodeClickListener(clicked::add);
        RecyclerView list = show(activity, adapter);
        assertEquals(Arrays.asList("Brivivel 2030", "Berlin, three days", "Meetup", "Have an event code? Enter it here"),
                AppDriver.texts(list));

        // Row 2 is the event-code row, since conference's two texts share row 0. It is clicked
        // first, so clicked.get(0) is an EventCodeItem and not an event.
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
        RecyclerView list = show(activity, adapter);
        assertEquals(Arrays.asList("Brivivel 2030", "Berlin, three days", "Check out", "Meetup", "Check out"),
                AppDriver.texts(list));

        // The checkout button inside row 1 reports meetup, the event bound at that position.
        row(list, 1).findViewById(R.id.event_card_checkout).performClick();
        assertEquals(Collections.singletonList(meetup), checkedOut);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void eventCardsBindTheirItems() {
        List<Object> clicked = new ArrayList<>();
        EventDescriptionDelegate description = new EventDescriptionDelegate();
        description.setClickListener(clicked::add);
        // The rows of an event's card from its second on, each with its own item.
        Object[] items = {conference, PhotoGalleryFeature.create("pg-1", "feature-photo-gallery", "Photos"),
                VideoGalleryFeature.create("vg-1", "feature-video-gallery", "Videos")};
        AdapterDelegatesManager cards = new AdapterDelegatesManager().addDelegate(description)
                .addDelegate(new PhotoGalleryDelegate(2)).addDelegate(new VideoGalleryDelegate(3));
        // Three rows, where row i binds items[i] at delegate position i + 1. For example, row 0 is
        // the conference description at position 1.
        RecyclerView card = show(activity, ListScreen.delegating(cards, 3, i -> items[i], 1));
        // The description row shows the event's title and subtitle, and each gallery row shows its
        // own title.
        assertEquals(Arrays.asList("Brivivel 2030", "Berlin, three days", "Photos", "Videos"), AppDriver.texts(card));

        row(card, 0).performClick();
        assertEquals(Collections.singletonList(conference), clicked);
    }
}
