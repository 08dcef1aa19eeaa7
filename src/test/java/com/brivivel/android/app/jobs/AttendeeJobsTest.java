/*
 * Drives the attendee screens against the test server rule. The tests sort the people list through
 * its dialog, switch the title to the leaderboard and check its ranks, rules dialog and attendee
 * link. They also search attendees to mention and return the pick, and list a post's likers. Most
 * tests start from openPeople, which waits for the hub settings before clicking the attendees
 * feature on the home screen. Every check reads visible texts or list rows only after waiting for
 * them, since the screens fill asynchronously. names reads a missing list as empty, so such waits
 * keep polling.
 */
package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.EventHomeActivity;
import com.brivivel.android.app.fragments.attendees.AttendeeHostFragment;
import com.brivivel.android.app.fragments.attendees.MentionAttendeesFragment;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.ui.navigation.params.LikesParams;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Attendees, the people / leaderboard switch, leaderboard, mentions and likes. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeJobsTest {
    @Rule
    public final AppDriver.ServerRule server = new AppDriver.ServerRule();

    /** The people list without precreated profiles, re-sorted through the sort dialog. */
    @Test
    public void peopleListReloadsInTheSortingPickedInTheDialog() {
        Activity people = openPeople();
        // Seven rows once loaded; an attendee whom the mention test finds is not among them.
        AppDriver.waitFor("the people list", () -> names(people, R.id.attendees_list).size() == 7);
        assertFalse(names(people, R.id.attendees_list).contains("Felix Brandt"));

        // The sort label shows the current order and opens the dialog when clicked.
        AppDriver.click(people.getWindow().getDecorView(), "Sorted by First name");
        AppDriver.waitFor("the sort dialog", () -> AppDriver.dialog() != null);
        // The dialog's title comes first, then the three sort keys.
        assertEquals(Arrays.asList("Sort by", "First name", "Last name", "Company"), AppDriver.texts(AppDriver.dialog()));
        AppDriver.click(AppDriver.dialog(), "Company");

        // Waits for the new label and the new first row together, since the label alone could show
        // before the list reloads.
        AppDriver.waitFor("the list by company", () -> AppDriver.texts(people).contains("Sorted by Company")
                && names(people, R.id.attendees_list).get(0).equals("Carla Diaz"));
        // The same seven people, now in company order.
        assertEquals(Arrays.asList("Carla Diaz", "Greta Holm", "Ann Lee", "Emma Vogel", "Hugo Lind", "Bo Chen", "Dev Patel"),
                names(people, R.id.attendees_list));
    }

    /** The title offers people and leaderboard; the leaderboard replaces the people list. */
    @Test
    public void titleSwitchesToTheLeaderboard() {
        Activity attendees = openPeople();
        // Clicking the title opens a chooser with two entries.
        AppDriver.click(attendees.getWindow().getDecorView(), "People");
        assertEquals(Arrays.asList("People", "Leaderboard"), AppDriver.texts(AppDriver.dialog()));
        AppDriver.click(AppDriver.dialog(), "Leaderboard");

        AppDriver.waitFor("the leaderboard", () -> AppDriver.texts(attendees).contains("1. Bo Chen"));
        List<String> texts = AppDriver.texts(attendees);
        // The title now reads Leaderboard, and both the people title and its sort label are gone.
        assertTrue(texts.contains("Leaderboard"));
        assertFalse(texts.contains("People"));
        assertFalse(texts.contains("Sorted by First name"));
    }

    /** Ranks and points, no footer for a listed user, how to get points, the leader opened from page 2 of the people. */
    @Test
    public void leaderboardRanksOpensRulesAndAttendees() throws Exception {
        server.edit(data -> {
            // Adds 30 attendees, f-10 to f-39, all with the same first name.
            for (int i = 10; i < 40; i++) {
                ((ArrayNode) data.get("attendees")).addObject().put("id", "f-" + i).put("firstName", "Aaron").put("lastName", "No" + i);
            }
        });
        Activity attendees = openPeople();
        // Switches through the presenter directly; the title-dialog route is covered by the
        // previous test.
        host(attendees).presenter.switchToLeaderboard();
        // Waits for 38 rows and for the explanation footer to be absent, both at once.
        AppDriver.waitFor("the leaderboard without its footer", () -> names(attendees, R.id.leaderboard_list).size() == 38
                && !AppDriver.texts(attendees).contains(attendees.getString(R.string.leaderboard_explanation)));
        List<String> texts = AppDriver.texts(attendees);
        // Each rank row is followed by its points line, so four texts from the first rank cover
        // the top two.
        assertEquals(Arrays.asList("1. Bo Chen", "340 points", "2. Dev Patel", "210 points"),
                texts.subList(texts.indexOf("1. Bo Chen"), texts.indexOf("1. Bo Chen") + 4));

        AppDriver.click(attendees.getWindow().getDecorView(), "How to get points");
        // The rules dialog lists its title, four ways to earn points and a dismiss button.
        assertEquals(Arrays.asList("How to get points", "Complete your profile", "Attend sessions",
                "Post and comment on the timeline", "Like posts and photos", "Got it"),
                AppDriver.texts(AppDriver.dialog()));

        ListView list = attendees.findViewById(R.id.leaderboard_list);
        // Row 0 is the first-ranked attendee; the click is fired without a row view.
        list.performItemClick(null, 0, 0);
        Activity details = AppDriver.followStartedActivities();
        AppDriver.waitFor("the attendee", () -> AppDriver.texts(details).contains("Bo Chen"));
        // The details also show that attendee's job line.
        assertTrue(AppDriver.texts(details).contains("Designer, Northwind"));
    }

    /** The text after the mention character finds attendees; the picked one is answered. */
    @Test
    public void mentionFindsAttendeesByNameAndAnswersThePickedOne() {
        Activity mention = AppDriver.openContent("MENTIONS", Empty.create());
        EditText input = mention.findViewById(R.id.mention_input);
        // The input starts with the mention character, and text appended after it drives the
        // search.
        assertEquals("@", input.getText().toString());
        input.append("an");

        // Two attendees match the typed text.
        AppDriver.waitFor("attendees named *an*", () -> names(mention, R.id.mention_list).size() == 2);
        assertEquals(Arrays.asList("Ann Lee", "Felix Brandt"), names(mention, R.id.mention_list));
        ((ListView) mention.findViewById(R.id.mention_list)).performItemClick(null, 1, 1);

        // Picking row 1 finishes the screen with RESULT_OK and that attendee's id, a-6, in the
        // result.
        assertTrue(mention.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mention).getResultCode());
        assertEquals("a-6", shadowOf(mention).getResultIntent().getStringExtra(MentionAttendeesFragment.EXTRA_ATTENDEE_ID));
    }

    /** A post's likers without hidden likes and banned likers, by name. */
    @Test
    public void likesListTheVisibleLikersOfAPost() {
        Activity likes = AppDriver.openContent("LIKES", new LikesParams("post-1", false));
        // Waits for any row, then expects exactly two likers in name order.
        AppDriver.waitFor("the likers", () -> names(likes, R.id.likes_list).size() > 0);
        assertEquals(Arrays.asList("Ann Lee", "Bo Chen"), names(likes, R.id.likes_list));
    }

    /** The attendees feature opened from the home once the hub settings are in. */
    private static Activity openPeople() {
        EventHomeActivity home = AppDriver.launchHome();
        // The feature list is clicked only once the hub settings report the leaderboard as shown.
        AppDriver.waitFor("the hub settings", () -> home.appSettingsProvider.getHubSettings().showLeaderboard);
        // Position 2 of the home's feature list opens the attendees.
        home.featuresView.performItemClick(null, 2, 2);
        Activity attendees = AppDriver.followStartedActivities();
        AppDriver.waitFor("the people title", () -> AppDriver.texts(attendees).contains("People"));
        return attendees;
    }

    private static AttendeeHostFragment host(Activity activity) {
        // The host fragment is the one placed in the activity's content container.
        return (AttendeeHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    /** The first line of each row of the list. */
    private static List<String> names(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        List<String> names = new ArrayList<>();
        // A list not yet in the layout reads as empty rather than failing, letting callers keep
        // waiting.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Rows are either string arrays, whose first element is taken, or objects read through
            // toString.
            names.add(item instanceof String[] ? ((String[]) item)[0] : item.toString());
        }
        return names;
    }
}
