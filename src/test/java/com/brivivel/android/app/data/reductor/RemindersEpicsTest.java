/*
 * Runs single reminder epics through EpicRun, each on a stage state built for the test. Each test
 * then checks the briefcases the epic dispatches (collected in dispatched) and the alarm updates
 * it emits. A JSON stage config with two schedules serves as shared input: "main" is marked for
 * registration, and "side" is not. One test swaps the computation scheduler for a TestScheduler
 * through RxJavaHooks, and resetTime undoes that after every test. The last test watches real
 * alarms through Robolectric's AlarmManager shadow.
 */
package com.brivivel.android.app.data.reductor;

import static com.brivivel.android.app.data.reductor.RegistrationFixtures.schedules;
import static com.brivivel.android.app.data.reductor.StageStates.stageState;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.brivivel.android.app.data.reductor.StageStates.EpicRun;
import com.brivivel.android.app.data.reductor.StageStates.MapPersister;
import com.brivivel.android.app.data.reductor.meta.GlobalAppActions;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.providers.retroapi.NetworkModule;
import com.brivivel.android.app.utils.Reminder;
import com.yheriatovych.reductor.Action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Which sessions get which reminders, and the alarms of a stage. */
@RunWith(RobolectricTestRunner.class)
public class RemindersEpicsTest {
    private final RemindersEpics epics = new RemindersEpics();
    private final RemindersActions actions = RemindersKt.getRemindersActions();
    /**
     * Filled by the dispatch callback (dispatched::add) that some epics take, in dispatch order.
     */
    private final List<Object> dispatched = new ArrayList<>();
    /**
     * Virtual clock: once it is installed as the computation scheduler, time moves only when
     * advanceTimeBy is called.
     */
    private final TestScheduler scheduler = new TestScheduler();
    // "main" is for registration and its ticket holds s1 and s2; "side" has no registration.
    private final AppStageConfig config = json("{'data': {'features': [{'type': 'feature-schedule', 'id': 'main', 'name': 'Main',"
            + " 'settings': {'timeZone': 'Europe/Berlin'}, 'forRegistration': true,"
            + " 'days': [{'id': 'd1', 'date': '2100-05-14', 'sessions': [" + session("s1") + ", " + session("s2") + ", " + session("s3") + "]}],"
            + " 'registration': {'tickets': [{'id': 't1', 'ticketName': 'Pass', 'attendeeName': 'Ann',"
            + " 'includedSessions': ['s1'], 'optionalSessions': ['s2']}]}},"
            + "{'type': 'feature-schedule', 'id': 'side', 'name': 'Side', 'settings': {'timeZone': 'Europe/Berlin'},"
            + " 'days': [{'id': 'd9', 'date': '2100-05-14', 'sessions': [" + session("s9") + "]}]}]}}", AppStageConfig.class);
    /**
     * The parsed stage config wrapped as app configs state, used as the stage's configs in most
     * tests.
     */
    private final AppConfigs.State configs = new AppConfigs.State(config, new AppConfigs.ViewState(false));

    /**
     * The JSON is written with single quotes and turned into double quotes before parsing with the
     * app's ObjectMapper. A parse failure becomes an AssertionError, so callers, including
     * RemindersKtTest, need no checked exception.
     */
    static <T> T json(String json, Class<T> type) {
        try {
            return new NetworkModule().provideObjectMapper().readValue(json.replace('\'', '"'), type);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A session on 2100-05-14 from 09:00 to 10:00 whose title is its id.
     */
    private static String session(String id) {
        return "{'id': '" + id + "', 'type': 'session', 'title': '" + id + "', 'startTime': '2100-05-14T09:00:00',"
                + " 'endTime': '2100-05-14T10:00:00'}";
    }

    @After
    public void resetTime() {
        // Restores the default schedulers so that the TestScheduler hook cannot affect later
        // tests.
        RxJavaHooks.reset();
    }

    /**
     * A schedule briefcase of event eventId that gives the session a reminder of minutes; the
     * hidden flag goes in a Hidden.
     */
    private static ScheduleBriefcase briefcase(String sessionId, int minutes, boolean hidden, String eventId) {
        return ScheduleBriefcase.create(eventId, Hidden.create(hidden), ScheduleBriefcase.Attrs.create(sessionId, minutes));
    }

    /**
     * A visible briefcase of event "ev".
     */
    private static ScheduleBriefcase briefcase(String sessionId, int minutes) {
        return briefcase(sessionId, minutes, false, "ev");
    }

    private List<Object> dispatchedBriefcases() {
        // Keeps the first value of each dispatched action, the briefcase, so the list compares
        // directly with briefcase(...) values.
        return dispatched.stream().map(a -> ((Action) a).getValue(0)).collect(Collectors.toList());
    }

    /** The alarm updates emitted, each as its reminders: "session id reminder". */
    private static List<List<String>> reminders(EpicRun run) {
        // Each emitted action's first value is a list of ReminderInfo; this yields one list of
        // strings per emitted update, such as "s1 MIN_30".
        return run.emitted.stream().map(update -> ((Action) update).<List<ReminderInfo>>getValue(0).stream()
                .map(r -> r.getSessionId() + " " + r.getReminder()).collect(Collectors.toList())).collect(Collectors.toList());
    }

    @Test
    public void configUpdateGivesRegisteredSessionsTheScheduleDefaultAndHidesTheOthers() {
        // Any delay in the epic now runs on virtual time and waits for the advanceTimeBy step
        // below.
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        MapPersister persister = new MapPersister();
        // Stored briefcases: s1 with 30 minutes and s3 with 10, both of event "ev".
        persister.save(StorageKeys.BRIEFCASES, Arrays.<Briefcase>asList(briefcase("s1", 30), briefcase("s3", 10)));
        ScheduleConfig main = json("{'defaultReminder': 'MIN_30'}", ScheduleConfig.class);
        EpicRun run = new EpicRun(epics.onConfigUpdated(dispatched::add, "app", "ev", persister),
                stageState(new AppConfigs.State(), schedules("main", main), null, new RemindersState()));

        // The same config arrives twice, yet the assertions below expect a single alarm update.
        run.send(new Action("APP_CONFIG_UPDATED", config), new Action("APP_CONFIG_UPDATED", config));
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS);

        // s1 already has the default; the side schedule is left alone.
        assertEquals(Arrays.asList(briefcase("s2", 30), briefcase("s3", Reminder.HIDDEN.getMinutes())), dispatchedBriefcases());
        // The changes, then the reminders of the unchanged briefcases as they were loaded.
        assertEquals(Collections.singletonList(Arrays.asList("s2 MIN_30", "s3 HIDDEN", "s1 MIN_30")), reminders(run));
    }

    @Test
    public void storedBriefcasesOfTheEventGiveTheReminders() {
        EpicRun run = new EpicRun(epics.onBriefcasesUpdated("app", "ev"), stageState(configs, schedules(), null, null));

        // s1 is visible, s2 is hidden in event "ev", and s3 belongs to event "other".
        run.send(BriefcasesActions.briefcasesUpdated(Arrays.asList(
                briefcase("s1", 60), briefcase("s2", 30, true, "ev"), briefcase("s3", 10, false, "other"))));

        // The briefcase of the other event yields no reminder, and the hidden one yields NONE.
        assertEquals(Collections.singletonList(Arrays.asList("s1 MIN_60", "s2 NONE")), reminders(run));
    }

    @Test
    public void registeredSessionsAreThoseOfTheStoredRegistration() {
        // This stored ticket includes only s3, unlike the ticket in the JSON config (s1 and s2).
        // An expectation of s3 therefore shows that the registered sessions come from the
        // schedules state.
        ScheduleConfig stored = json("{'registration': {'tickets': [{'id': 't1', 'ticketName': 'Pass', 'attendeeName': 'Ann',"
                + " 'includedSessions': ['s3']}]}}", ScheduleConfig.class);
        EpicRun run = new EpicRun(epics.setRegisteredSessionsReminders(dispatched::add, "app", "ev"),
                stageState(configs, schedules("main", stored), null, null));

        // "side" has no registration, so it serves as the empty case.
        run.send(actions.setRegisteredSessionsReminders("main", Reminder.MIN_60),
                actions.setRegisteredSessionsReminders("side", Reminder.MIN_60));

        assertEquals(Collections.singletonList(briefcase("s3", 60)), dispatchedBriefcases());
        // One update is emitted per action; the update for "side" is empty and dispatches no
        // briefcase.
        assertEquals(Arrays.asList(Collections.singletonList("s3 MIN_60"), Collections.emptyList()), reminders(run));
    }

    @Test
    public void clearCancelsEveryAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        // One hour after the current time.
        long later = System.currentTimeMillis() + 3_600_000;
        // Reminders for s1 and s9, keyed by session id, each with its id as the title.
        Map<String, ReminderInfo> set = Arrays.asList("s1", "s9").stream().collect(Collectors.toMap(id -> id,
                id -> new ReminderInfo("app", "ev", id, id, later, Reminder.MIN_10)));
        // Real alarms are created first, so that the clear has something to cancel.
        ReminderAlarms.createAlarms(context, new ArrayList<>(set.values()));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());

        // The clear meta action carries a MapPersister; the stage's reminders state holds both
        // entries.
        EpicRun run = new EpicRun(epics.onClear(context), stageState(configs, schedules(), null, new RemindersState(set)))
                .send(new Action(GlobalAppActions.META_ACTION_CLEAR, new MapPersister()));

        assertEquals(0, alarms.getScheduledAlarms().size());
        // The reminders' own clear follows, for their state.
        assertEquals(Collections.singletonList(RemindersActions.CLEAR), run.emitted.stream()
                .map(action -> ((Action) action).type).collect(Collectors.toList()));
    }
}
