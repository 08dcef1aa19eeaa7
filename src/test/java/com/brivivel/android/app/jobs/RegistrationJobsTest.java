package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.OverlapConfirmationFragment;
import com.brivivel.android.app.fragments.schedule.OverlapConfirmationFragmentKt;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.RegistrationStatus;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.ZoneId;

/** Session registration from the schedule, and ticket registration. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {
    @Rule
    public final AppDriver.ServerRule server = new AppDriver.ServerRule();

    /** A session overlapping a registered one is confirmed, then the server swaps the two. */
    @Test
    public void overlappedSessionReplacesTheRegisteredOne() {
        DayFragment day = openSchedule().currentDayFragment();
        // The loaded registration's reminders are set first (RemindersEpics.onConfigUpdated).
        AppDriver.waitFor("the loaded reminders", () -> Integer.valueOf(10).equals(reminder(day, "s-204")));
        tapStatus(day.recyclerView, "Growth panel");
        pickTicket("Ticket tk-100, Full pass");

        View overlap = dialogShowing("Do not ask again");
        assertTrue(AppDriver.texts(overlap).containsAll(Arrays.asList("Coroutines deep dive", "Do not ask again")));
        // The sheet as the system recreates it, after a rotation, has lost its callback: it closes.
        OverlapConfirmationFragment shown = FragmentManager.findFragment(overlap.findViewById(R.id.confirm_button));
        OverlapConfirmationFragment recreated = new OverlapConfirmationFragment();
        recreated.setArguments(shown.getArguments());
        recreated.show(shown.getParentFragmentManager(), "recreated");
        AppDriver.idle(100);
        assertNull(shown.getParentFragmentManager().findFragmentByTag("recreated"));

        row(overlap.findViewById(R.id.recycler_view), "Do not ask again").performClick();
        overlap.findViewById(R.id.confirm_button).performClick();

        // The server freed the place the ticket held in the overlapped session.
        AppDriver.waitFor("the freed place", () -> AppDriver.texts(row(day.recyclerView, "Coroutines deep dive")).contains("8 remaining"));
        assertEquals(RegistrationStatus.REGISTERED_OPTIONAL, session(day, "s-205").getStatus());
        AppDriver.waitFor("the default reminder", () -> Integer.valueOf(10).equals(reminder(day, "s-205")));
        assertTrue(OverlapConfirmationFragmentKt.isDoNotAskAgainSelected(day.requireContext()));
    }

    /** The server refuses a session filled since the schedule loaded, and an error alert shows. */
    @Test
    public void sessionFilledMeanwhileIsRefusedWithAnErrorAlert() {
        SchedulePagerFragment schedule = openSchedule();
        schedule.mTabs.getTabAt(2).select();
        AppDriver.waitFor("tomorrow's sessions", () -> "day-3".equals(schedule.currentDayFragment().getDayId())
                && schedule.currentDayFragment().sessionsLoaded);
        DayFragment day = schedule.currentDayFragment();
        AppDriver.waitFor("the last place", () -> AppDriver.texts(row(day.recyclerView, "Build pipelines")).contains("1 remaining"));
        // The user's other ticket takes the last place.
        BaseBrivivelApplication.getApp(day.requireContext()).getAppComponent().getRpcApi()
                .modifySessionsForTicket("reg-2030", "tk-101", "tok-101", Arrays.asList("s-301")).toBlocking().first();

        tapStatus(day.recyclerView, "Build pipelines");
        pickTicket("Ticket tk-100, Full pass");
        // With two tickets the tap goes through the session's tickets sheet, which alerts of any error alike.
        dialogShowing(day.getString(R.string.general_error_message));
    }

    /** The ticket not registered for sessions is offered its registration, gets a session and completes. */
    @Test
    public void offeredTicketRegistrationCompletes() {
        DayFragment day = openSchedule().currentDayFragment();
        tapStatus(day.recyclerView, "Accessible interfaces");
        pickTicket("Ticket tk-101, Workshop day");
        View offer = dialogShowing("Complete registration");
        assertTrue(AppDriver.texts(offer).contains("Available session"));
        AppDriver.findText(offer, "Complete registration").performClick();

        Activity registration = nextActivity();
        AppDriver.waitFor("the ticket's sessions", () -> AppDriver.texts(registration).contains("Accessible interfaces"));
        assertEquals(!ZoneId.systemDefault().equals(ZoneId.of("Europe/Berlin")),
                AppDriver.texts(registration).stream().anyMatch(text -> text.startsWith("Time zone: Europe/Berlin")));
        RecyclerView list = registration.findViewById(R.id.recycler_view);
        tapStatus(list, "Accessible interfaces");
        AppDriver.waitFor("the added session", () -> !AppDriver.texts(row(list, "Accessible interfaces")).contains("20 remaining"));
        registration.findViewById(R.id.register_button).performClick();

        Activity completed = nextActivity();
        assertTrue(registration.isFinishing());
        assertEquals(Arrays.asList("Registration completed", "A confirmation has been sent to ann.lee@example.com.", "Close"),
                AppDriver.texts(completed));
    }

    /** Opens the schedule "Conference" from the event home, once today's sessions are shown. */
    private static SchedulePagerFragment openSchedule() {
        SchedulePagerFragment schedule = AppDriver.openSchedule();
        AppDriver.waitFor("today's sessions", () -> AppDriver.texts(schedule.requireActivity()).contains("Keynote"));
        return schedule;
    }

    private static RegistrationSession session(DayFragment day, String id) {
        for (Object item : day.adapter.items) if (item instanceof Session && id.equals(((Session) item).id())) return (RegistrationSession) item;
        throw new AssertionError(id);
    }

    /** The minutes of the session's stored reminder, or null. */
    private static Integer reminder(DayFragment day, String sessionId) {
        for (Object briefcase : day.reminderController.briefcaseHelper.getBriefcases()) {
            if (sessionId.equals(((ScheduleBriefcase) briefcase).getTargetId())) return ((ScheduleBriefcase) briefcase).attrs().reminder();
        }
        return null;
    }

    private static Activity nextActivity() {
        AppDriver.waitFor("a started activity", () ->
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppDriver.followStartedActivities();
    }

    /** The root view of the dialog or sheet shown last, once it shows the text. */
    private static View dialogShowing(String text) {
        AppDriver.waitFor("a dialog showing " + text,
                () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog()).contains(text));
        return AppDriver.dialog();
    }

    /** Taps the ticket's row in the sheet of the session's tickets, once it shows. */
    private static void pickTicket(String ticket) {
        row(dialogShowing(ticket).findViewById(R.id.recycler_view), ticket).performClick();
    }

    private static void tapStatus(RecyclerView list, String title) {
        row(list, title).findViewById(R.id.session_registration_status_view).performClick();
    }

    /** The row of the list that shows the text, scrolled into the screen. */
    private static View row(RecyclerView list, String text) {
        TextView view;
        for (int i = 0; (view = AppDriver.findText(list, text)) == null; i++) {
            if (i == 30) throw new AssertionError("No row shows " + text);
            list.scrollBy(0, 100);
            AppDriver.layout(list.getRootView());
        }
        View row = view;
        for (ViewParent parent = view.getParent(); parent != list; parent = parent.getParent()) row = (View) parent;
        return row;
    }
}
