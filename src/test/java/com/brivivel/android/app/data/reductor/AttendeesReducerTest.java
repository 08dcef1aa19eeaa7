/*
 * Checks how the attendees reducer handles loading more attendees, by feeding it actions one at a
 * time so that each step's resulting state is the input to the next. A loadMore is expected to
 * change nothing on an empty state. After a first page of exactly PAGE_SIZE attendees it sets the
 * loadingMore flag. The next page is appended at its offset and clears the flag.
 */
package com.brivivel.android.app.data.reductor;

import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.attendee;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brivivel.android.app.model.attendee.Attendee;
import com.yheriatovych.reductor.Reducer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Loading more attendees at the end of the list. */
@RunWith(RobolectricTestRunner.class)
public class AttendeesReducerTest {

    private final Reducer<Attendees.State> reducer = Attendees.AtendeesReducer.create();

    /** More is loaded after a full first page, one page at a time, until a short page ends the list. */
    @Test
    public void loadMoreFollowsAFullPageAndAppendsTheNext() {
        Attendees.State empty = new Attendees.State();
        // assertSame requires the very same state instance back, so the reducer must return its
        // input untouched and not an equal copy.
        assertSame(empty, reducer.reduce(empty, Attendees.actions.loadMore()));

        Attendees.State firstPage = reducer.reduce(empty, Attendees.actions.loaded(0, page(0, Attendees.PAGE_SIZE)));
        Attendees.State loadingMore = reducer.reduce(firstPage, Attendees.actions.loadMore());
        assertTrue(loadingMore.viewState().loadingMore());
        // A second loadMore while one is already pending is ignored in the same way.
        assertSame(loadingMore, reducer.reduce(loadingMore, Attendees.actions.loadMore()));

        Attendees.State lastPage = reducer.reduce(loadingMore,
                Attendees.actions.loaded(Attendees.PAGE_SIZE, page(Attendees.PAGE_SIZE, 5)));
        // With a page size of n, the list holds n + 5 attendees, and index n holds the first
        // appended one, "a-n".
        assertEquals(Attendees.PAGE_SIZE + 5, lastPage.attendees().size());
        assertEquals("a-" + Attendees.PAGE_SIZE, lastPage.attendees().get(Attendees.PAGE_SIZE).id());
        assertFalse(lastPage.viewState().loadingMore());
        // After a page shorter than the page size, further loadMore actions leave the state
        // unchanged.
        assertSame(lastPage, reducer.reduce(lastPage, Attendees.actions.loadMore()));
    }

    /**
     * Builds size attendees with consecutive ids starting at from; for example, page(3, 2) gives
     * "a-3" and "a-4", named "Name 3" and "Name 4".
     */
    private static List<Attendee> page(int from, int size) {
        List<Attendee> page = new ArrayList<>();
        for (int i = from; i < from + size; i++) page.add(attendee("a-" + i, "Name " + i));
        return page;
    }
}
