/*
 * Drives the schedule through AppDriver against the server the rule runs. It picks the second mode
 * tab and the page at index 2, then polls the event stage's Persister until both the mode and the
 * view position are stored. Only then does it reset the app's graphs and reopen the schedule,
 * expecting the same tab and page. The wait comes before the reset because saving is asynchronous,
 * and a reset before the writes land would restore nothing.
 */
package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.ScheduleConfig;
import com.brivivel.android.app.data.reductor.ScheduleMode;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.fragments.schedule.SchedulePagerFragment;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The schedule's mode and day are saved and come back when the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class PersistenceJobTest {
    @Rule
    public final AppDriver.ServerRule server = new AppDriver.ServerRule();
    private final BaseBrivivelApplication app = BaseBrivivelApplication.getApp(RuntimeEnvironment.getApplication());

    private SchedulePagerFragment openSchedule() {
        SchedulePagerFragment schedule = AppDriver.openSchedule();
        // The mode tabs are used right after this returns, so it first waits for their container
        // to become visible.
        AppDriver.waitFor("the mode switcher", () -> schedule.filterContainer.getVisibility() == View.VISIBLE);
        return schedule;
    }

    @Test
    public void modeAndDayComeBackAfterARestart() {
        SchedulePagerFragment schedule = openSchedule();
        // Tab 1 is the mode stored as SHOW_REGISTERED_ONLY, as the saved config checked below
        // requires.
        schedule.filter.getTabAt(1).select();
        // Tomorrow; the list position of the day left is kept too.
        schedule.mViewPager.setCurrentItem(2);

        // The stage component is looked up by the app and event ids from resources, and its
        // Persister is the store the schedule writes to.
        Persister stored = app.getOrCreateAppStageComponent(app.getString(R.string.app_id), app.getString(R.string.event_id)).getPersister();
        // Page 2 is day "day-3". The check also requires a kept list position for "day-2", the day
        // that was left, and the mode for "schedule-main".
        AppDriver.waitFor("the saves", () -> {
            Map<String, ScheduleConfig> configs = stored.load(StorageKeys.SCHEDULE_CONFIGS);
            Map<String, SchedulesState.ViewPosition> days = stored.load(StorageKeys.SCHEDULE_VIEW_POSITIONS);
            return configs != null && configs.get("schedule-main").getScheduleMode() == ScheduleMode.SHOW_REGISTERED_ONLY
                    && days != null && "day-3".equals(days.get("schedule-main").getSelectedDayID())
                    && days.get("schedule-main").getDayPositionMap().containsKey("day-2");
        });

        // A new start builds the app's graphs from what is stored.
        app.resetGraphs();
        SchedulePagerFragment restored = openSchedule();
        // The restored page can arrive after the fragment opens, so this waits for it rather than
        // checking at once.
        AppDriver.waitFor("tomorrow's page", () -> restored.mViewPager.getCurrentItem() == 2);
        assertEquals(1, restored.filter.getSelectedTabPosition());
    }
}
