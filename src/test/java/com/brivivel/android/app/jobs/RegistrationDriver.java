package com.brivivel.android.app.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.EventHomeActivity;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the registration job tests do on the schedule's screens, as a user does it. */
final class RegistrationDriver {

    private RegistrationDriver() {
    }

    /** Opens the schedule "Conference" from the event home, once today's sessions are shown. */
    static SchedulePagerFragment openSchedule() {
        EventHomeActivity home = AppDriver.launchHome();
        home.featuresView.performItemClick(null, 0, 0);
        Activity schedule = AppDriver.followStartedActivities();
        AppDriver.waitFor("today's sessions", () -> AppDriver.texts(schedule).contains("Keynote"));
        return (SchedulePagerFragment) ((AppCompatActivity) schedule)
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The activity the app starts next, once it asked for one. */
    static Activity nextActivity() {
        AppDriver.waitFor("a started activity", () ->
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppDriver.followStartedActivities();
    }

    /** The root view of the dialog or sheet shown last. */
    static View dialogRoot() {
        AppDriver.idle(300);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the registration status of the list's session with the given title. */
    static void tapStatus(RecyclerView list, String title) {
        row(list, title).findViewById(R.id.session_registration_status_view).performClick();
    }

    /** The row of the list that shows the text, scrolled into the screen. */
    static View row(RecyclerView list, String text) {
        TextView view;
        for (int i = 0; (view = AppDriver.findText(list, text)) == null; i++) {
            if (i == 30) throw new AssertionError("No row shows " + text);
            list.scrollBy(0, 100);
            AppDriver.layout(list.getRootView());
        }
        View row = view;
        for (ViewParent parent = view.getParent(); parent != list; parent = parent.getParent()) {
            row = (View) parent;
        }
        return row;
    }
}
