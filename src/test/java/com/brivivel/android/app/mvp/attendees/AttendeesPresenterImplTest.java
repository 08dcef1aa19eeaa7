/*
 * Drives the people-list presenter with a real attendees store, an AttendeesProvider over it,
 * FlowUtils over a fixed user-profile store and a follow-bookmark controller whose update does
 * nothing, then reads back what a recording view received. Each call to attached loads the same
 * two attendees into the shared store and then attaches a new presenter to the same view. A test
 * can therefore attach several presenters, and the view keeps the latest value or appends to a
 * list. The sort dialog and the sign-up result are checked only after idle(), while the list and
 * the reload state are checked right away.
 */
package com.brivivel.android.app.mvp.attendees;

import static com.brivivel.android.app.adapters.attendee.AttendeeSorting.COMPANY;
import static com.brivivel.android.app.adapters.attendee.AttendeeSorting.FIRST_NAME;
import static com.brivivel.android.app.adapters.attendee.AttendeeSorting.LAST_NAME;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.attendee;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.idle;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.settings;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.settingsProvider;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.brivivel.android.app.adapters.attendee.AttendeeSorting;
import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.data.reductor.meta.UserProfile;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.providers.datasets.AttendeesProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.yheriatovych.reductor.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The people list's rules: sort options, precreated profiles, view states, sign-up. */
@RunWith(RobolectricTestRunner.class)
public class AttendeesPresenterImplTest {

    /**
     * a-2 is built with the two extra flags false and true; the listing test shows it only when
     * the settings' second flag is true, while a-1 is always listed.
     */
    private final List<Attendee> attendees = asList(attendee("a-1", "Ann"),
            attendee("a-2", "Bo", false, true));
    private final Store<Attendees.State> store = new Store<>(Attendees.AtendeesReducer.create(), new Attendees.State());
    private final View view = new View();

    /**
     * The attendees are loaded before the presenter is built, so it finds data on attach; the
     * profile becomes the profile store's state, and a null profile makes sign-up ask for login.
     */
    private AttendeesPresenterImpl attached(HubSettings settings, Profile profile) {
        store.dispatch(Attendees.actions.loaded(0, attendees));
        AttendeesPresenterImpl presenter = new AttendeesPresenterImpl(new AttendeesProvider(store, store),
                new FlowUtils(new UserProfileProvider(new Store<>(UserProfile.StateReducer.create(), new UserProfile.State(profile)))),
                new FollowBookmarkController(null) {
                    @Override
                    public void update() {
                    }
                },
                settingsProvider(settings));
        presenter.attachView(view);
        return presenter;
    }

    /** Rating and the server's own order are never offered, company only while profiles show it. */
    @Test
    public void sortDialogOffersTheAllowedSortings() {
        // With every flag false, the dialog offers first name, last name and company in that
        // order, with first name selected; idle() lets the dialog call reach the view.
        attached(settings(false, false, false, null), null).sortByClicked();
        idle();
        assertEquals(asList(FIRST_NAME, LAST_NAME, COMPANY), view.sortings);
        assertEquals(FIRST_NAME, view.selectedSorting);

        // With the third flag true, company is left out, and the other two sortings keep their
        // order.
        attached(settings(false, false, true, null), null).sortByClicked();
        idle();
        assertEquals(asList(FIRST_NAME, LAST_NAME), view.sortings);
    }

    @Test
    public void precreatedProfilesAreListedOnlyWhenTheSettingsShowThem() {
        // showAttendeeList replaces shownIds, so each assertion sees only the latest list from the
        // latest presenter.
        attached(settings(false, false, false, null), null);
        assertEquals(asList("a-1"), view.shownIds);

        attached(settings(false, true, false, null), null);
        assertEquals(asList("a-1", "a-2"), view.shownIds);
    }

    /** A reload over data is a pull's reload; a failed one shows the error. */
    @Test
    public void reloadAndFailureReachTheView() {
        // refresh while the store holds data reports reloading with data; showError appends to the
        // same string, so the expected text proves setReloading came first.
        AttendeesPresenterImpl presenter = attached(settings(false, false, false, null), null);
        presenter.refresh();
        assertEquals("reloading true, data true, error false", view.state);

        // The failure is dispatched to the store, not called on the presenter; the view still
        // hears of it, with reloading ended, data kept and the error shown.
        store.dispatch(Attendees.actions.failed(new RuntimeException("offline")));
        assertEquals("reloading false, data true, error true", view.state);
    }

    @Test
    public void signUpAsksForLoginOnlyWithoutAProfile() {
        // Two presenters share one view: the first has no profile and the second has a profile, so
        // after idle() the recorded answers are true, then false.
        attached(settings(false, false, false, null), null).onSignupClicked();
        attached(settings(false, false, false, null), Profile.create("ann@example.com", null)).onSignupClicked();
        idle();
        assertEquals(asList(true, false), view.loginRequired);
    }

    private static class View implements AttendeesPresenter.View {
        List<String> shownIds;
        String state;
        List<AttendeeSorting> sortings;
        AttendeeSorting selectedSorting;
        final List<Boolean> loginRequired = new ArrayList<>();

        @Override
        public void showAttendeeList(List<Attendee> attendees, AttendeeSorting sorting,
                                     boolean hideProfileCompany, boolean hideProfilePosition) {
            // Keeps only ids in the order given, so the tests compare which attendees are shown
            // and in what order.
            shownIds = new ArrayList<>();
            for (Attendee attendee : attendees) shownIds.add(attendee.id());
        }

        @Override
        public void setReloading(boolean reloading, boolean hasData) {
            // Resets state on each call; a showError before any setReloading would append to null
            // and read "null, error ...".
            state = "reloading " + reloading + ", data " + hasData;
        }

        @Override
        public void setLoadingMore(boolean loadingMore) {
        }

        @Override
        public void showError(boolean error) {
            // Appends rather than replaces, so state records the reload and the error of one
            // update together.
            state += ", error " + error;
        }

        @Override
        public void showSortByDialog(List<AttendeeSorting> variants, AttendeeSorting selected) {
            sortings = variants;
            selectedSorting = selected;
        }

        @Override
        public void onLoginActionRequired(boolean loginRequired) {
            this.loginRequired.add(loginRequired);
        }
    }
}
