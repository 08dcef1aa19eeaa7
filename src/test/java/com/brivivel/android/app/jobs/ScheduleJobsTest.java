/*
 * Tests the schedule screen reached from the event home: the first home entry starts a
 * ContentHostActivity whose content is a SchedulePagerFragment. setUp opens it before each test.
 * openSchedule reassigns controller and schedule, so after the first test reopens the screen every
 * later line there reads the new instances. Tests reach into the fragments' public fields (tabs,
 * adapters, filter panel, presenter) and wait with AppDriver.waitFor for what the test server
 * sends back asynchronously.
 */
package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ContentHostActivity;
import com.brivivel.android.app.activities.EventHomeActivity;
import com.brivivel.android.app.data.reductor.SchedulesKt;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.schedule.ScrollableSessions;
import com.brivivel.android.app.fragments.schedule.UserTicketsBottomSheetFragment;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.Registration;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.RegistrationStatus;
import com.brivivel.android.app.mvp.schedule.SchedulePresenterImpl;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.widget.ListPosition;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The schedule "Conference" opened from the event home. The screen is AppDriver's
 * 480x800 pixels, dense, so that a day's list scrolls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h400dp-xhdpi")
public class ScheduleJobsTest {
    @Rule
    public final AppDriver.ServerRule server = new AppDriver.ServerRule();
    /**
     * Kept so openSchedule can click its features list again after the schedule activity is
     * destroyed.
     */
    private EventHomeActivity home;
    /**
     * Held so a test can run the activity's lifecycle down to destroy and rebuild it.
     */
    private ActivityController<ContentHostActivity> controller;
    private SchedulePagerFragment schedule;

    @Before
    public void setUp() throws Exception {
        home = AppDriver.launchHome();
        openSchedule();
    }

    /** Days with the ticket's sessions, mode, refresh, now button, position kept for the next opening. */
    @Test
    public void daysListTheTicketsSessionsAndReopenWhereLeft() throws Exception {
        DayFragment today = schedule.currentDayFragment();
        assertEquals(3, schedule.mTabs.getTabCount());
        assertEquals("day-2", today.getDayId());
        assertEquals("Full pass, Ann Lee", schedule.subtitleView.getText().toString());
        // The tooltip shows on this first opening; after the reopening it must be gone.
        assertEquals(View.VISIBLE, tooltip().getVisibility());
        // The server counts the 3 places of the workshop as taken from the opening on, well before the 10 s refresh.
        for (int i = 0; i < 100 && !AppDriver.texts(today.getView()).contains("Full"); i++) AppDriver.idle(20);
        // The loop before this polls at most 100 times with 20 ms idles, about two seconds of
        // looper time, so this fails if the workshop is not marked Full by then.
        assertTrue(AppDriver.texts(today.getView()).containsAll(Arrays.asList("Testing workshop", "Full")));
        ((LinearLayoutManager) today.recyclerView.getLayoutManager()).scrollToPositionWithOffset(4, 0);
        // After the scroll puts item 4 at the top with no offset, the rows holding the 11:00 AM
        // session are laid out and their texts readable.
        assertTrue(AppDriver.texts(today.getView()).containsAll(
                Arrays.asList("11:00 AM", "Accessible interfaces", "20 remaining")));
        // The adapter item at index 1 is a RegistrationSession whose status shows the ticket's
        // registration.
        assertEquals(RegistrationStatus.REGISTERED, ((RegistrationSession) today.adapter.items.get(1)).getStatus());

        // Filter tab 1 narrows the day to the registered sessions; titles skips the non-Session
        // items, so only the two titles are compared. Tab 0 then restores the full list.
        schedule.filter.getTabAt(1).select();
        AppDriver.waitFor("the registered sessions", () -> titles(today.adapter.items)
                .equals(Arrays.asList("Keynote", "Coroutines deep dive")));
        schedule.filter.getTabAt(0).select();

        // Another device of the user adds a session; pulling the list down brings it.
        BaseBrivivelApplication.getApp(home).getAppComponent().getRpcApi()
                .modifySessionsForTicket("reg-2030", "tk-100", "tok-100", Arrays.asList("s-102", "s-204", "s-203"))
                .toBlocking().first();
        // SwipeRefreshLayout keeps its listener in a private field, read here by reflection to
        // call onRefresh as a pull-down would. getDeclaredField throws NoSuchFieldException if the
        // field is not there.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(schedule.swipeRefreshLayout)).onRefresh();
        // Waits until s-203 appears in today's list with the optional-registration status the
        // modify call gave it.
        AppDriver.waitFor("the added session", () -> today.adapter.items.stream().anyMatch(item ->
                item instanceof RegistrationSession && ((RegistrationSession) item).id().equals("s-203")
                        && ((RegistrationSession) item).getStatus() == RegistrationStatus.REGISTERED_OPTIONAL));

        schedule.mTabs.getTabAt(2).select();
        // The third page's fragment can still be null right after the tab is selected, hence the
        // null check before sessionsLoaded.
        AppDriver.waitFor("tomorrow's sessions", () -> day(2) != null && day(2).sessionsLoaded);
        // A layout pass gives the list a size, so the 10,000 px scroll moves through real rows and
        // the position read next is meaningful.
        AppDriver.layout(controller.get().getWindow().getDecorView());
        day(2).recyclerView.scrollBy(0, 10_000);
        ListPosition left = day(2).getListPosition();
        // Lifecycle order pause, stop, destroy, so the schedule can store the day and list
        // position it was left at.
        controller.pause().stop().destroy();

        openSchedule();
        AppDriver.layout(controller.get().getWindow().getDecorView());
        // The reopened pager comes back on the third day, not today, at the exact position
        // recorded before the destroy.
        assertEquals("day-3", schedule.currentDayFragment().getDayId());
        assertEquals(left, schedule.currentDayFragment().getListPosition());
        assertEquals(View.GONE, tooltip().getVisibility());

        // The "now" button in the toolbar brings the pager back to today's page, day-2.
        schedule.mToolbar.getMenu().findItem(R.id.menu_scroll_now).getActionView().performClick();
        AppDriver.waitFor("today's page", () -> "day-2".equals(schedule.currentDayFragment().getDayId()));
    }

    /** The track filter and the search list the matching sessions of all days over the pager. */
    @Test
    public void trackFilterAndSearchListMatchingSessions() {
        // Opens the track filter dialog through its menu item.
        schedule.mToolbar.getMenu().performIdentifierAction(R.id.menu_schedule_filter, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Title, the four track choices, then the two buttons, in the order the dialog's views
        // hold them.
        assertEquals(Arrays.asList("Tracks", "Development", "Design", "Business", "No track", "Cancel", "Apply"),
                AppDriver.texts(dialog.getWindow().getDecorView()));
        // Index 1 of the choices is "Design"; Apply filters every day to that track's sessions, 5
        // of them.
        dialog.setSelectedIndices(new Integer[]{1});
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("5 sessions", schedule.filterPanelController.mResultsCountTextView.getText().toString());
        assertEquals(Arrays.asList("Design systems", "Keynote", "Accessible interfaces", "Research for designers",
                "Closing"), titles(schedule.filteredSessionsAdapter.items));

        // Clearing the filter hides both the result list and the filter panel.
        schedule.requireView().findViewById(R.id.clear_button).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce turn clicks on again before the test ends
        assertEquals(View.GONE, schedule.filteredSessionsView.getVisibility());
        assertEquals(View.GONE, schedule.filterPanelController.mPanelLayout.getVisibility());

        // Typing without submitting is enough for the search to filter. "design" matches two
        // titles across the days.
        schedule.searchMenuItem.expandActionView();
        ((SearchView) schedule.searchMenuItem.getActionView()).setQuery("design", false);
        assertEquals("2 sessions", schedule.filterPanelController.mResultsCountTextView.getText().toString());
        List<Object> results = schedule.filteredSessionsAdapter.items;
        assertEquals(Arrays.asList("Design systems", "Research for designers"), titles(results));
        assertEquals(4, results.size()); // each under its day's header
    }

    /** The tickets sheet of the title saves the picked ticket, and closes by itself without tickets. */
    @Test
    public void pickedTicketIsSavedAndShown() {
        // The sheet lists both of the user's tickets; the check mark follows tk-100, the ticket
        // selected now.
        UserTicketsBottomSheetFragment sheet = openTicketsSheet();
        assertEquals(Arrays.asList("Select ticket", "Ann Lee", "Ticket tk-100, Full pass", "✓",
                "Ann Lee", "Ticket tk-101, Workshop day"), AppDriver.texts(sheet.getDialog().getWindow().getDecorView()));

        // Child 1 is the row of tk-101, as the saved id checked next confirms; picking it closes
        // the sheet.
        sheet.recyclerView.getChildAt(1).performClick();
        AppDriver.waitFor("the sheet to close", () -> ticketsSheet() == null);
        // The provider is read from the presenter's implementation so the test can check the saved
        // config and dispatch to its store.
        ScheduleConfigsProvider configs = ((SchedulePresenterImpl) schedule.presenter).scheduleConfigsProvider;
        assertEquals("tk-101", configs.getConfig("schedule-main").getSelectedTicketId());
        // The title now shows the picked ticket, and the screen asks the user to choose sessions.
        AppDriver.waitFor("the picked ticket", () -> AppDriver.texts(schedule.requireView()).containsAll(
                Arrays.asList("Workshop day, Ann Lee", "Choose your sessions")));

        // The user's tickets are gone, as after a sign-in with another e-mail.
        openTicketsSheet();
        // Rebuilds the current registration with every value copied but one, which is passed as an
        // empty list, and dispatches it through the provider. The sheet opened just before must
        // then close by itself.
        Registration r = configs.getConfig("schedule-main").getRegistration();
        configs.getDispatcher().dispatch(SchedulesKt.getScheduleActions().updateRegistration("schedule-main",
                new Registration(r.getRegistrationEventId(), r.getScheduleType(), r.getOverlapEnabled(),
                        r.getModificationEnabled(), r.getModificationEndDatetime(), r.getShowRemainingSessions(),
                        Collections.emptyList(), r.getSessions())));
        AppDriver.waitFor("the empty sheet to close", () -> ticketsSheet() == null);
    }

    /** Opens the home's first entry, waits for the shown day's sessions and their first positioning. */
    private void openSchedule() {
        // A null view and position 0 click the first entry; the home starts an activity, whose
        // intent is taken here and built with setup into a created, started and resumed activity.
        home.featuresView.performItemClick(null, 0, 0);
        controller = Robolectric.buildActivity(ContentHostActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        schedule = (SchedulePagerFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Sessions loaded is not enough: the list's position is restored after a delay, so the
        // idle lasts that delay plus 100 ms before tests read or change positions.
        AppDriver.waitFor("the day's sessions", () -> schedule.currentDayFragment() != null
                && schedule.currentDayFragment().sessionsLoaded);
        AppDriver.idle(ScrollableSessions.RESTORE_SESSION_LIST_POSITION_DELAY + 100);
    }

    /**
     * Returns the pager's fragment at that position, null until the pager has created it.
     */
    private DayFragment day(int position) {
        return schedule.adapter.getFragment(position);
    }

    private View tooltip() {
        return schedule.requireView().findViewById(R.id.tooltip);
    }

    /**
     * Keeps only Session items, in list order, so headers and other rows never count.
     */
    private static List<String> titles(List<Object> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Session) titles.add(((Session) item).title());
        }
        return titles;
    }

    /**
     * Clicks the title, waits until the sheet exists and has items, then lays out its list so
     * getChildAt returns real rows.
     */
    private UserTicketsBottomSheetFragment openTicketsSheet() {
        schedule.titleLayout.performClick();
        AppDriver.waitFor("the tickets", () -> ticketsSheet() != null && ticketsSheet().adapter.getItemCount() > 0);
        AppDriver.layout(ticketsSheet().recyclerView);
        return ticketsSheet();
    }

    /**
     * Looks the sheet up by tag in the schedule's child fragments; null once it has closed.
     */
    private UserTicketsBottomSheetFragment ticketsSheet() {
        return (UserTicketsBottomSheetFragment) schedule.getChildFragmentManager()
                .findFragmentByTag(UserTicketsBottomSheetFragment.TAG);
    }
}
