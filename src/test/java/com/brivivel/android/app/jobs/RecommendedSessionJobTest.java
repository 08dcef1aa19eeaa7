/*
 * Plants a Timber tree that records the object of every "Keen: recommendations-view" log message
 * while the test runs. The test opens the details of session x-1, follows its "City walk"
 * recommendation and discards it with a reason. It then checks the dialog states, the finish
 * delayed by one second on the main looper's clock, and the result handed back to the details.
 * Results are delivered by hand, since Robolectric does not pass an activity result back by
 * itself. The view reports must list each shown recommendation once, in order.
 */
package com.brivivel.android.app.jobs;

import static com.brivivel.android.app.AppDriver.click;
import static com.brivivel.android.app.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.ui.navigation.params.SessionParams;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import timber.log.Timber;

/**
 * A session recommended on a session's details is discarded with a reason and leaves the
 * recommendations; each shown recommendation is reported once.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendedSessionJobTest {
    @Rule
    public final AppDriver.ServerRule server = new AppDriver.ServerRule();
    private final List<String> viewReports = new ArrayList<>();
    private final Timber.Tree reports = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Keeps the text between " object=" and the next space. For example, "...
            // object=schedule-session/x-2 ..." becomes "schedule-session/x-2", and a message
            // without that pattern stays whole.
            if (message.startsWith("Keen: recommendations-view")) viewReports.add(message.replaceAll(".* object=([^ ]+).*", "$1"));
        }
    };

    @Before
    public void setUp() throws Exception {
        // Planted before the test so the reports made while the details open are caught.
        Timber.plant(reports);
    }

    @After
    public void tearDown() {
        // Timber keeps planted trees statically, so uprooting stops this tree from recording in
        // later tests.
        Timber.uproot(reports);
    }

    @Test
    public void discardedRecommendationLeavesTheList() {
        // The side schedule has no registration, so no reminder marks its sessions as kept.
        Activity details = AppDriver.openContent("SESSION", SessionParams.create("x-1"));
        AppDriver.waitFor("the recommendations", () -> texts(details).containsAll(Arrays.asList("Recommended sessions", "City walk", "Farewell dinner")));

        click(details.getWindow().getDecorView(), "City walk");
        Activity recommended = AppDriver.followStartedActivities();
        View screen = recommended.getWindow().getDecorView();
        AppDriver.waitFor("the recommended session", () -> texts(screen).contains("City walk"));

        click(screen, "Not interested");
        MaterialDialog reasons = (MaterialDialog) ShadowDialog.getLatestDialog();
        View apply = reasons.getActionButton(DialogAction.POSITIVE);
        // Apply stays disabled until a reason is chosen.
        assertFalse(apply.isEnabled());
        click(AppDriver.dialog(), "It doesn't fit my schedule");
        assertTrue(apply.isEnabled());
        apply.performClick();
        // Lets the dialog switch to the thank-you text before it is read.
        AppDriver.idle(100);
        assertTrue(texts(AppDriver.dialog()).contains("Thank you! Your feedback helps us recommend better sessions."));
        // The activity stays open while the feedback shows.
        assertFalse(recommended.isFinishing());

        // The feedback shows for a second of the main thread's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(recommended.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recommended).getResultCode());
        assertEquals("x-2", shadowOf(recommended).getResultIntent().getStringExtra("discarded_session"));
        // Robolectric does not return results by itself, so this hands the result to the details
        // activity.
        shadowOf(details).receiveResult(recommended.getIntent(), Activity.RESULT_OK, shadowOf(recommended).getResultIntent());
        AppDriver.waitFor("the list without it", () -> !texts(details).contains("City walk"));
        assertTrue(texts(details).contains("Farewell dinner"));
        // Each recommendation is reported exactly once, x-2 then x-3, even though the details list
        // is laid out again.
        assertEquals(Arrays.asList("schedule-session/x-2", "schedule-session/x-3"), viewReports);
    }
}
