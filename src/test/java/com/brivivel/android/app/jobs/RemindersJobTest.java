/*
 * Drives a session's details screen under Robolectric, against the server that
 * AppDriver.ServerRule serves, and checks the reminder through the shadow AlarmManager and
 * NotificationManager. The test waits for the reminder text the screen shows. It compares the
 * alarm times with the session's start, computed in Europe/Berlin. It fires the alarm and reads
 * the posted notification. It then changes the reminder and removes it through the dialogs,
 * checking the session's alarm list after each step.
 */
package com.brivivel.android.app.jobs;

import static com.brivivel.android.app.AppDriver.click;
import static com.brivivel.android.app.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.ui.navigation.params.SessionParams;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

/** A session's reminder as an alarm, fired, changed and cancelled from its details. */
@RunWith(RobolectricTestRunner.class)
public class RemindersJobTest {
    @Rule
    public final AppDriver.ServerRule server = new AppDriver.ServerRule();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Records every alarm the app schedules, so alarmsOf and alarmTimes can read them and
     * fireAlarm can run one.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** The alarms set for the session. */
    private List<ShadowAlarmManager.ScheduledAlarm> alarmsOf(String sessionId) {
        // Matches on the end of the saved intent's data string, so "/s-303" picks ".../s-303" but
        // not ".../s-3030" or alarms of other sessions.
        return alarms.getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent().getDataString().endsWith("/" + sessionId))
                .collect(Collectors.toList());
    }

    /**
     * Only the trigger times, so the assertions can compare plain numbers with offsets from the
     * start.
     */
    private List<Long> alarmTimes(String sessionId) {
        return alarmsOf(sessionId).stream().map(a -> a.triggerAtTime).collect(Collectors.toList());
    }

    /**
     * Three clicks in this order: the row found by its current text opens the choice dialog, the
     * choice opens a second dialog, and "No" answers that one. Each click targets whichever dialog
     * is latest.
     */
    private void pickReminder(View details, String shown, String picked) {
        click(details, "Reminder: " + shown);
        click(AppDriver.dialog(), picked);
        // Only this session, not every registered one.
        click(AppDriver.dialog(), "No");
    }

    @Test
    public void reminderSetsFiresChangesAndCancelsTheAlarm() {
        Activity activity = AppDriver.openContent("SESSION", SessionParams.create("s-303"));
        View details = activity.getWindow().getDecorView();
        // "Closing" starts tomorrow at 16:00 in the schedule's zone.
        ZoneId berlin = ZoneId.of("Europe/Berlin");
        // Tomorrow's date at 16:00 on the Berlin zone's clock, as epoch millis, so the expected
        // alarm does not depend on the zone of the machine running the test.
        long start = LocalDate.now(berlin).plusDays(1).atTime(16, 0).atZone(berlin).toInstant().toEpochMilli();

        // The registered session gets the schedule's default reminder once the config is in.
        AppDriver.waitFor("the default reminder", () -> texts(details).contains("Reminder: 10 minutes before"));
        // A one-element list means exactly one alarm for the session, at start minus 600,000 ms
        // (10 × 60,000).
        assertEquals(Collections.singletonList(start - 10 * 60_000), alarmTimes("s-303"));

        // Runs the alarm's pending intent as if its time had come; idle(100) then lets the app
        // post the notification.
        alarms.fireAlarm(alarmsOf("s-303").get(0));
        AppDriver.idle(100);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // One notification in all, titled with the session's name.
        assertEquals(1, shown.size());
        assertEquals("Closing", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        pickReminder(details, "10 minutes before", "30 minutes before");
        AppDriver.waitFor("the new reminder", () -> texts(details).contains("Reminder: 30 minutes before"));
        // Still a single alarm, now at start minus 1,800,000 ms, so the old one was replaced
        // rather than kept alongside.
        assertEquals(Collections.singletonList(start - 30 * 60_000), alarmTimes("s-303"));

        pickReminder(details, "30 minutes before", "No reminder");
        AppDriver.waitFor("no reminder", () -> texts(details).contains("Reminder: No reminder"));
        // With "No reminder" the session has no alarm left.
        assertEquals(Collections.emptyList(), alarmTimes("s-303"));
    }
}
