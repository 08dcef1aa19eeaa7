/*
 * Launches the event home through AppDriver with the test server and checks the first two entries
 * of its features list. It clicks the first entry, follows the activity that starts, and waits
 * until today's sessions show, with the ticket's subtitle.
 */
package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.activities.EventHomeActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts, loads the event from the server and opens the schedule from its home. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Rule
    public final AppDriver.ServerRule server = new AppDriver.ServerRule();

    @Test
    public void homeListsTheSchedulesAndOpensOne() {
        EventHomeActivity home = AppDriver.launchHome();
        // The list's items compare equal to the schedules' names, in this order.
        assertEquals(Arrays.asList("Conference", "Side events"),
                Arrays.asList(home.featuresView.getItemAtPosition(0), home.featuresView.getItemAtPosition(1)));

        // Null view, position 0 and id 0 click the first entry, "Conference".
        home.featuresView.performItemClick(null, 0, 0);
        Activity schedule = AppDriver.followStartedActivities();
        // Sessions arrive after the screen opens, so the test waits for one of today's titles
        // before checking the subtitle.
        AppDriver.waitFor("today's sessions", () -> AppDriver.texts(schedule).contains("Keynote"));
        assertTrue(AppDriver.texts(schedule).contains("Full pass, Ann Lee"));
    }
}
