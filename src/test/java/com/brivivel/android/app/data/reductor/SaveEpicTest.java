/*
 * Drives SaveEpic on TestScheduler virtual time and checks when the schedule configs reach the
 * MapPersister under SCHEDULE_CONFIGS. The timeline runs as follows: selectTicket comes at 3 s and
 * selectMode at 4 s. Nothing is stored at 5 s, and the configs map is stored at 6 s, two seconds
 * after the last change. A cleared persister then receives the map again two seconds after
 * updateDefaultReminder.
 */
package com.brivivel.android.app.data.reductor;

import static com.brivivel.android.app.data.reductor.RegistrationFixtures.schedules;
import static com.brivivel.android.app.data.reductor.StageStates.stageState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivivel.android.app.data.reductor.StageStates.EpicRun;
import com.brivivel.android.app.data.reductor.StageStates.MapPersister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.utils.Reminder;
import com.yheriatovych.reductor.Action;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Schedule configs are saved two seconds after the last change to them. */
@RunWith(RobolectricTestRunner.class)
public class SaveEpicTest {

    @After
    public void resetTime() {
        RxJavaHooks.reset();
    }

    @Test
    public void changesAreSavedTwoSecondsAfterTheLastWithTheLatestState() {
        TestScheduler scheduler = new TestScheduler();
        // Routes the epic's timing onto the virtual clock; resetTime undoes this after the test.
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        MapPersister persister = new MapPersister();
        ScheduleConfig config = new ScheduleConfig();
        // The stage holds a single schedule config, stored under "main".
        EpicRun run = new EpicRun(new SaveEpic(persister), stageState(null, schedules("main", config), null, null));
        SchedulesActions actions = SchedulesKt.getScheduleActions();

        // Other actions save nothing.
        run.send(actions.saveSelectedDay("main", "d2"), new Action("APP_CONFIG_UPDATED"));
        // A save started by the first two actions would be due within these 3 seconds.
        scheduler.advanceTimeBy(3, TimeUnit.SECONDS);
        run.send(actions.selectTicket("t2"));
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        run.send(actions.selectMode("main", ScheduleMode.SHOW_FULL));
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        // At 5 s, one second after selectMode, nothing has been stored yet.
        assertNull(persister.load(StorageKeys.SCHEDULE_CONFIGS));

        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        // At 6 s the whole map of configs by schedule id is stored.
        assertEquals(Collections.singletonMap("main", config), persister.load(StorageKeys.SCHEDULE_CONFIGS));

        // A changed default reminder is saved too.
        persister.values.clear();
        run.send(actions.updateDefaultReminder("main", Reminder.MIN_30));
        // Two seconds after the reminder change, the save is due.
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals(Collections.singletonMap("main", config), persister.load(StorageKeys.SCHEDULE_CONFIGS));
    }
}
