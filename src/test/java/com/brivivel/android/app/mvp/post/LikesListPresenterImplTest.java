/*
 * Tests which likers the likes presenter hands to its view, and in what order, from a fixed thread
 * of five likes. The fixture RpcApi answers the thread only for the named method and fails every
 * other call with an IOException, so each test chooses whether the post fetch or the photo fetch
 * succeeds. The view writes each liker's name, and each hidden progress, into the shared calls
 * list.
 */
package com.brivivel.android.app.mvp.post;

import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.attendee;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.idle;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.rpcApi;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.settings;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.settingsProvider;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.brivivel.android.app.data.reductor.UserAttendee;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.model.timeline.Like;
import com.brivivel.android.app.model.timeline.ThreadResponse;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.yheriatovych.reductor.Store;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/** The likers' rules: hidden likes and banned likers left out, the user first, then by name. */
@RunWith(RobolectricTestRunner.class)
public class LikesListPresenterImplTest {

    /**
     * The inner View class writes here, so a test reads one list holding both the names and the
     * progress events.
     */
    private final List<String> calls = new ArrayList<>();

    /** Answers the thread for the given call only, so that the other one fails. */
    private LikesListPresenterImpl refreshed(Attendee user, String call, boolean isPhoto) {
        ThreadResponse thread = new ThreadResponse();
        // Cy, Al and Bo have visible likes, Dee's like is hidden, and Eve is built with the first
        // extra flag true; neither Dee nor Eve appears in any expected list.
        thread.likes = asList(like(attendee("a-3", "Cy"), false), like(attendee("a-1", "Al"), false),
                like(attendee("a-2", "Bo"), false), like(attendee("a-4", "Dee"), true),
                like(attendee("a-5", "Eve", true, false), false));
        // The user store holds the given attendee as the user; passing null means there is no
        // user.
        LikesListPresenterImpl presenter = new LikesListPresenterImpl(
                new UserAttendeeProvider(new Store<>(UserAttendee.StateReducer.create(), new UserAttendee.State(user))),
                settingsProvider(settings(false, false, false, null)),
                rpcApi((method, args) -> method.equals(call) ? Observable.just(thread)
                        : Observable.error(new IOException("no " + method))));
        presenter.attachView(new View());
        // isPhoto picks the fetch: false calls fetchTimelinePostThread and true calls
        // fetchTimelinePhotoThread, as the succeeding pairs in the tests show.
        presenter.refresh("thread-1", isPhoto);
        idle();
        return presenter;
    }

    @Test
    public void postLikersStartWithTheUserThenGoByName() {
        // Bo is the user and comes first, then Al and Cy by name, although the likes arrive as Cy,
        // Al, Bo.
        refreshed(attendee("a-2", "Bo"), "fetchTimelinePostThread", false);
        assertEquals(asList("Bo", "Al", "Cy"), calls);
    }

    @Test
    public void photoLikersWithoutAUserGoByName() {
        // With no user, the likers are simply in name order.
        refreshed(null, "fetchTimelinePhotoThread", true);
        assertEquals(asList("Al", "Bo", "Cy"), calls);
    }

    @Test
    public void failedFetchHidesTheProgressAndLaterRefreshesStillShowLikes() {
        // Asks for a photo while only the post call answers, so the fetch fails: progress is
        // hidden and no names are recorded.
        LikesListPresenterImpl presenter = refreshed(null, "fetchTimelinePostThread", true);
        // The same presenter then refreshes as a post, which succeeds, so the names follow the
        // earlier progress entry.
        presenter.refresh("thread-1", false);
        idle();
        assertEquals(asList("progress hidden", "Al", "Bo", "Cy"), calls);
    }

    private static Like like(Attendee attendee, boolean hidden) {
        Like like = new Like();
        like.attendee = attendee;
        like.hidden = Hidden.create(hidden);
        return like;
    }

    private class View implements LikesListPresenter.View {
        @Override
        public void updateLikes(HubSettings settings, List<Attendee> likers) {
            for (Attendee liker : likers) calls.add(liker.badge().attrs().name());
        }

        @Override
        public void hideProgress() {
            calls.add("progress hidden");
        }
    }
}
