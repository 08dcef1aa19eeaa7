/*
 * Checks when the leaderboard presenter shows its explanation footer, using a real leaderboard
 * store and a user-attendee store that starts with no user. The presenter's dispatcher is a lambda
 * that records each action's type, so the test can also prove the presenter dispatched nothing.
 * The view records every footer call in order. idle() after each change lets the presenter's
 * updates reach the view.
 */
package com.brivivel.android.app.mvp.attendees;

import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.attendee;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.idle;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.settings;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.settingsProvider;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import com.brivivel.android.app.data.reductor.Leaderboard;
import com.brivivel.android.app.data.reductor.LeaderboardActions;
import com.brivivel.android.app.data.reductor.UserAttendee;
import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The leaderboard's rule for the explanation footer. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardPresenterImplTest {

    /**
     * The library builds these action creators from the interface; creating an action with them
     * does not dispatch it.
     */
    private final LeaderboardActions actions = Actions.from(LeaderboardActions.class);
    /**
     * The user starts as null, so on attach the presenter has no user to look for in the list.
     */
    private final Store<UserAttendee.State> user = new Store<>(UserAttendee.StateReducer.create(), new UserAttendee.State(null));
    private final List<String> dispatched = new ArrayList<>();
    private final View view = new View();

    /**
     * Only the store is returned, not the presenter, so a test changes the leaderboard by
     * dispatching to the store directly.
     */
    private Store<Leaderboard.State> attachedTo(Leaderboard.State state) {
        Store<Leaderboard.State> leaderboard = new Store<>(Leaderboard.LeaderboardReducer.create(), state);
        // Every object passed to the dispatcher is cast to Action, so anything else would throw
        // ClassCastException.
        new LeaderboardPresenterImpl(leaderboard, action -> dispatched.add(((Action) action).type),
                settingsProvider(settings(true, false, false, null)), new UserAttendeeProvider(user)).attachView(view);
        idle();
        return leaderboard;
    }

    @Test
    public void explanationFooterShowsUntilTheUserIsListed() {
        // The first list holds only a-2, with view-state flags false and true; with no user known,
        // the footer shows (the first true).
        Store<Leaderboard.State> leaderboard = attachedTo(
                new Leaderboard.State(asList(entry("a-2")), new Leaderboard.ViewState(false, true, null)));
        // Ann becomes the user as a-1 but is not in the list yet, so the footer stays visible (the
        // second true).
        user.dispatch(UserAttendee.actions.loaded(attendee("a-1", "Ann")));
        idle();
        // The new list contains a-1, so the footer hides (the final false); the empty dispatched
        // list shows none of these steps went through the presenter's dispatcher.
        leaderboard.dispatch(actions.loaded(asList(entry("a-2"), entry("a-1"))));
        idle();
        assertEquals(asList(true, true, false), view.footerVisible);
        assertEquals(emptyList(), dispatched);
    }

    /**
     * Every entry uses its id for both of the first two arguments and 10 for the third, so entries
     * differ only by id.
     */
    private static LeaderboardAttendee entry(String id) {
        return LeaderboardAttendee.create(id, id, 10);
    }

    private static class View implements LeaderboardPresenter.View {
        final List<Boolean> footerVisible = new ArrayList<>();

        @Override
        public void setItems(List<LeaderboardAttendee> items) {
        }

        @Override
        public void setLoading(boolean loading, boolean initialized) {
        }

        @Override
        public void setError(boolean error) {
        }

        @Override
        public void setExplanationFooterVisible(boolean visible) {
            footerVisible.add(visible);
        }

        @Override
        public void showHowToGetPoints(HubSettings settings) {
        }

        @Override
        public void openAttendeeDetails(String attendeeId) {
        }
    }
}
