package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.stub.EventServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the track filter and the search list the matching sessions of all days over the pager. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleFilterJobTest {
    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void trackFilterAndSearchListMatchingSessions() {
        SchedulePagerFragment schedule = ScheduleScreen.open(AppDriver.launchHome()).schedule;
        schedule.mToolbar.getMenu().performIdentifierAction(R.id.menu_schedule_filter, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Tracks", "Development", "Design", "Business", "No track", "Cancel", "Apply"),
                AppDriver.texts(dialog.getWindow().getDecorView()));
        dialog.setSelectedIndices(new Integer[]{1});
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("5 sessions", schedule.filterPanelController.mResultsCountTextView.getText().toString());
        assertEquals(Arrays.asList("Design systems", "Keynote", "Accessible interfaces", "Research for designers",
                "Closing"), results(schedule, true));

        schedule.requireView().findViewById(R.id.clear_button).performClick();
        assertEquals(View.GONE, schedule.filteredSessionsView.getVisibility());
        assertEquals(View.GONE, schedule.filterPanelController.mPanelLayout.getVisibility());

        schedule.searchMenuItem.expandActionView();
        ((SearchView) schedule.searchMenuItem.getActionView()).setQuery("design", false);
        assertEquals(View.VISIBLE, schedule.filteredSessionsView.getVisibility());
        assertEquals("2 sessions", schedule.filterPanelController.mResultsCountTextView.getText().toString());
        assertEquals(Arrays.asList("day header", "Design systems", "day header", "Research for designers"),
                results(schedule, false));
    }

    /** The listed sessions' titles, with or without a mark for each day's header. */
    private static List<String> results(SchedulePagerFragment schedule, boolean sessionsOnly) {
        List<String> titles = new ArrayList<>();
        for (Object item : schedule.filteredSessionsAdapter.items) {
            if (item instanceof Session) titles.add(((Session) item).title());
            else if (!sessionsOnly) titles.add("day header");
        }
        return titles;
    }
}
