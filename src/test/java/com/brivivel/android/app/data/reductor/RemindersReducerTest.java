/*
 * Checks the reminders reducer on states of ReminderInfo keyed by session id, comparing whole
 * states after each action. The reminders differ only in session and Reminder value.
 */
package com.brivivel.android.app.data.reductor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.brivivel.android.app.utils.Reminder;
import com.yheriatovych.reductor.Action;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;

/** The reminders of a stage, one per session. */
public class RemindersReducerTest {
    private final RemindersReducer reducer = RemindersReducer.create();
    private final RemindersActions actions = RemindersKt.getRemindersActions();

    private static RemindersState state(ReminderInfo... reminders) {
        // Collectors.toMap throws on a duplicate key, so each call must name distinct sessions.
        return new RemindersState(Arrays.stream(reminders).collect(Collectors.toMap(ReminderInfo::getSessionId, r -> r)));
    }

    private static ReminderInfo info(String sessionId, Reminder reminder) {
        // The session id doubles as the title, and the time is 0, since only the reminder matters
        // here.
        return new ReminderInfo("app", "ev", sessionId, sessionId, 0, reminder);
    }

    @Test
    public void updatesReplaceTheSessionsOwnAndKeepTheOthers() {
        RemindersState state = state(info("s1", Reminder.MIN_10), info("s2", Reminder.MIN_30));

        // s1 appears twice in one update, and the later entry (NONE) is expected to win over
        // MIN_60. s2 is absent and must survive, while s3 is new and is added.
        RemindersState updated = reducer.reduce(state, actions.updateAlarms(
                Arrays.asList(info("s1", Reminder.MIN_60), info("s3", Reminder.HIDDEN), info("s1", Reminder.NONE))));

        assertEquals(state(info("s1", Reminder.NONE), info("s2", Reminder.MIN_30), info("s3", Reminder.HIDDEN)), updated);
    }

    @Test
    public void clearDropsEveryReminderAndOtherActionsChangeNothing() {
        RemindersState state = state(info("s1", Reminder.MIN_10));

        assertEquals(state(), reducer.reduce(state, actions.clear()));
        // An unrelated action must return the same instance, not merely an equal one.
        assertSame(state, reducer.reduce(state, new Action("APP_CONFIG_UPDATED")));
    }
}
