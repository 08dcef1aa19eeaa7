/*
 * Drives the app against the test server to check that colours from the hub settings' appearance
 * object end up on screen. It sets four colours in the server data, opens the schedule and waits
 * until both the session list and the toolbar colour arrive, then checks the title and subtitle.
 * Clicking a session opens its details, whose app bar, title, subtitle and toolbar title must show
 * the same colours.
 */
package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.schedule.SessionDetailsFragment;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hub settings' appearance colours reach the schedule's bar and, through ColorsPresenter, a details screen. */
@RunWith(RobolectricTestRunner.class)
public class AppColorsJobTest {
    /**
     * Opaque ARGB colours; the same ints go into the JSON and are compared directly with what the
     * views report.
     */
    private static final int BACKGROUND = 0xFF00695C;
    private static final int FOREGROUND = 0xFFFFEB3B;
    private static final int TEXT = 0xFFFFF8E1;
    private static final int SUBTITLE = 0xFFB2DFDB;

    @Rule
    public final AppDriver.ServerRule server = new AppDriver.ServerRule();

    @Test
    public void serverColoursColourTheScheduleAndTheSessionDetails() throws Exception {
        server.edit(data -> ((ObjectNode) data.get("hubSettings")).putObject("appearance")
                .put("background", BACKGROUND).put("foreground", FOREGROUND).put("text", TEXT).put("subtitle", SUBTITLE));

        SchedulePagerFragment pager = AppDriver.openSchedule();
        Activity schedule = pager.requireActivity();
        // Loading is asynchronous, so the wait covers content and colour together before any
        // assertion.
        AppDriver.waitFor("today's sessions in the server's colours", () -> AppDriver.texts(schedule).contains("Keynote")
                && color(pager.mToolbar) == BACKGROUND);
        assertEquals(TEXT, pager.titleView.getCurrentTextColor());
        assertEquals(SUBTITLE, pager.subtitleView.getCurrentTextColor());

        AppDriver.click(schedule.getWindow().getDecorView(), "Keynote");
        Activity details = AppDriver.followStartedActivities();
        SessionDetailsFragment session = (SessionDetailsFragment) ((FragmentActivity) details)
                .getSupportFragmentManager().getFragments().get(0);
        // Colours are checked only after the title shows, so the session data has been bound.
        AppDriver.waitFor("the session", () -> "Keynote".contentEquals(session.vTitle.getText()));
        assertEquals(BACKGROUND, color(session.appbarLayout));
        assertEquals(TEXT, session.vTitle.getCurrentTextColor());
        assertEquals(SUBTITLE, session.vSubtitle.getCurrentTextColor());
        // The toolbar's title text view is found by the toolbar's own title string.
        assertEquals(TEXT, AppDriver.findText(session.toolbar, session.toolbar.getTitle().toString()).getCurrentTextColor());
    }

    /**
     * Throws ClassCastException if the background is not a ColorDrawable.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
