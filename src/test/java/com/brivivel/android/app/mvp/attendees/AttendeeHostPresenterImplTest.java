/*
 * Checks, through a recording view, what the attendee host presenter tells its view on attach,
 * given a stored selection and the hub settings. One attendees store fills two constructor
 * arguments. An appearance store whose reducer returns its state unchanged supplies the colors.
 * The view turns each call into a string in order, so the test compares the exact sequence of
 * calls.
 */
package com.brivivel.android.app.mvp.attendees;

import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.settings;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.settingsProvider;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.yheriatovych.reductor.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The people / leaderboard switch: what the settings allow and the title. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeHostPresenterImplTest {

    /**
     * JUnit builds a new test instance for each test method, so each test starts with a fresh
     * store and an empty default selection; the same store is handed to the presenter twice.
     */
    private final Store<Attendees.State> store = new Store<>(Attendees.AtendeesReducer.create(), new Attendees.State());
    private final View view = new View();

    /**
     * Builds and attaches a presenter for the given settings; the colors store never changes, so
     * the colors are always the cache's defaults.
     */
    private AttendeeHostPresenterImpl attached(HubSettings settings) {
        AttendeeHostPresenterImpl presenter = new AttendeeHostPresenterImpl(store, settingsProvider(settings), store,
                new Store<>((state, action) -> state, new AppearanceSettings.Cache().toColors()));
        presenter.attachView(view);
        return presenter;
    }

    /** A stored leaderboard selection falls back to the people list, under the default name. */
    @Test
    public void leaderboardSelectionShowsPeopleWhereTheSettingsHideTheLeaderboard() {
        // The leaderboard is selected before any presenter exists, so only the state found on
        // attach can drive what the view is told; with every flag false the switch is disabled,
        // the default name becomes the title and people are shown instead.
        store.dispatch(Attendees.actions.setSelection(Attendees.Selection.leaderboard));
        attached(settings(false, false, false, null));
        assertEquals(asList("switch false", "Attendees", "people"), view.calls);
    }

    /**
     * setAppColors records nothing, so the expected lists hold only the switch, title and screen
     * calls.
     */
    private static class View implements AttendeeHostPresenter.View {
        final List<String> calls = new ArrayList<>();

        @Override
        public String getDefaultScreenName() {
            // The expected title in the test is exactly this string, which shows the default name
            // is used when no other name applies.
            return "Attendees";
        }

        @Override
        public String getLeaderboardTitle() {
            return "Leaderboard";
        }

        @Override
        public void setAppColors(AppearanceSettings.Colors colors) {
        }

        @Override
        public void setLeaderboardSwitchEnabled(boolean enabled) {
            calls.add("switch " + enabled);
        }

        @Override
        public void setTitle(String title) {
            calls.add(title);
        }

        @Override
        public void showPeople() {
            calls.add("people");
        }

        @Override
        public void showLeaderboard() {
            calls.add("leaderboard");
        }

        @Override
        public void showPeopleOrLeaderboardDialog(String peopleTitle, String leaderboardTitle, int selectedIndex) {
            calls.add("dialog " + peopleTitle + "/" + leaderboardTitle + " " + selectedIndex);
        }
    }
}
