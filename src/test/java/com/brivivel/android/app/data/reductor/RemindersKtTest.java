/*
 * Checks that createReminderInfo takes the session's start time in its schedule's time zone and
 * moves it back by the reminder's minutes. The session is parsed from a stage config through
 * RemindersEpicsTest.json.
 */
package com.brivivel.android.app.data.reductor;

import static org.junit.Assert.assertEquals;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.Reminder;

import org.junit.Test;
import org.threeten.bp.Instant;

/** When a session's reminder is due. */
public class RemindersKtTest {

    @Test
    public void reminderIsDueTheMinutesBeforeTheStartInTheSessionsZone() {
        // Clocks in Berlin go from 02:00 to 03:00 that night, so 03:30 there is 01:30 UTC.
        Session session = RemindersEpicsTest.json("{'data': {'features': ["
                + "{'type': 'feature-schedule', 'id': 'main', 'name': 'Main', 'settings': {'timeZone': 'Europe/Berlin'},"
                + " 'days': [{'id': 'd1', 'date': '2030-03-31', 'sessions': [{'id': 's1', 'type': 'session', 'title': 'One',"
                + "  'startTime': '2030-03-31T03:30:00', 'endTime': '2030-03-31T04:30:00'}]}]}]}}", AppStageConfig.class)
                .data().getFeaturesByClass(ScheduleFeature.class).get(0).days().get(0).sessions().get(0);

        // Since 03:30 in Berlin is 01:30 UTC, MIN_60 gives 00:30 UTC. Reading 03:30 as UTC would
        // give 02:30 instead.
        ReminderInfo info = RemindersKt.createReminderInfo(session, "app", "ev", Reminder.MIN_60);

        // The session's id and title are copied as given, beside the app and event ids passed in.
        assertEquals(new ReminderInfo("app", "ev", "s1", "One",
                Instant.parse("2030-03-31T00:30:00Z").toEpochMilli(), Reminder.MIN_60), info);
    }
}
