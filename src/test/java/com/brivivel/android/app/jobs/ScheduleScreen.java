package com.brivivel.android.app.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ContentHostActivity;
import com.brivivel.android.app.activities.EventHomeActivity;
import com.brivivel.android.app.fragments.schedule.DayFragment;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.fragments.schedule.ScrollableSessions;
import com.brivivel.android.app.model.features.items.Session;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The schedule "Conference" opened from the event home as the user opens it, until it is closed. */
final class ScheduleScreen {
    final ActivityController<ContentHostActivity> controller;
    final SchedulePagerFragment schedule;

    private ScheduleScreen(ActivityController<ContentHostActivity> controller) {
        this.controller = controller;
        schedule = (SchedulePagerFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    /** Opens the home's first entry and waits for the shown day's sessions. */
    static ScheduleScreen open(EventHomeActivity home) {
        home.featuresView.performItemClick(null, 0, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ScheduleScreen screen = new ScheduleScreen(Robolectric.buildActivity(ContentHostActivity.class, started).setup());
        AppDriver.waitFor("the day's sessions", () -> {
            DayFragment day = screen.schedule.currentDayFragment();
            return day != null && day.sessionsLoaded;
        });
        // The first positioning of the list waits for a delay on the looper's clock, which only a
        // test moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScrollableSessions.RESTORE_SESSION_LIST_POSITION_DELAY));
        AppDriver.idle(100);
        return screen;
    }

    DayFragment day(int position) {
        return schedule.adapter.getFragment(position);
    }

    View tooltip() {
        return schedule.requireView().findViewById(R.id.tooltip);
    }

    /** The session titles of the day's list, in order. */
    static List<String> titles(DayFragment day) {
        List<String> titles = new ArrayList<>();
        for (Object item : day.adapter.items) {
            if (item instanceof Session) titles.add(((Session) item).title());
        }
        return titles;
    }

    void close() {
        controller.pause().stop().destroy();
    }
}
