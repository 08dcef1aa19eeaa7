/*
 * Opens session s-201's details through AppDriver.openContent against the test server. It checks
 * the title, room, tracks and speakers, and the time line under the title. It then follows the tap
 * on a speaker into the activity that starts. Back in the details, it opens the polls row and
 * checks the polls listed under it.
 */
package com.brivivel.android.app.jobs;

import static com.brivivel.android.app.AppDriver.click;
import static com.brivivel.android.app.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.ui.navigation.params.SessionParams;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A session's details, its speakers and its polls. */
@RunWith(RobolectricTestRunner.class)
public class SessionDetailsJobTest {
    @Rule
    public final AppDriver.ServerRule server = new AppDriver.ServerRule();

    @Test
    public void detailsShowTheSessionAndOpenItsSpeakerAndPolls() {
        Activity details = AppDriver.openContent("SESSION", SessionParams.create("s-201"));
        // Waits until both texts are shown before reading the screen's texts once.
        AppDriver.waitFor("the polls and the registration", () -> texts(details).containsAll(Arrays.asList("2 polls", "Registered")));
        List<String> texts = texts(details);
        // The whole list of texts is the failure message, so a missing text can be seen among what
        // was shown.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Keynote", "Hall A",
                "Development", "Design", "Business", "Speakers", "Ines Moreau", "Jonas Berg")));
        // The subtitle is the session's time; Robolectric's locale writes it in English.
        assertTrue(texts.toString(), texts.get(texts.indexOf("Keynote") + 1).endsWith("9:00 AM - 10:00 AM"));

        click(details.getWindow().getDecorView(), "Ines Moreau");
        // Builds the activity that the click started, so the speaker's own screen can be read.
        Activity speaker = AppDriver.followStartedActivities();
        AppDriver.waitFor("the speaker's sessions", () -> texts(speaker).contains("Coroutines deep dive"));
        assertTrue(texts(speaker).containsAll(Arrays.asList("Ines Moreau", "Kotlin in practice", "Keynote")));

        // Clicks in the details activity again; the speaker screen is a separate activity, so the
        // details are still there.
        click(details.getWindow().getDecorView(), "2 polls");
        AppDriver.waitFor("the polls list", () -> texts(details).contains("Poll 2"));
        List<String> polls = texts(details);
        // The two polls must follow the "2 polls" row directly and in order, so three texts from
        // it are compared.
        assertEquals(Arrays.asList("2 polls", "Poll 1", "Poll 2"), polls.subList(polls.indexOf("2 polls"), polls.indexOf("2 polls") + 3));
    }
}
