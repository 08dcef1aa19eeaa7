package com.brivivel.android.app.data.reductor;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.Registration;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.utils.Reminder;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import rx.Observable;

/** Sessions, tickets and stage states for the registration rule tests, and a way to run an epic. */
public final class RegistrationFixtures {

    public static final ZoneId BERLIN = ZoneId.of("Europe/Berlin");

    private RegistrationFixtures() {
    }

    /** A session of schedule "sch" on 2030-05-02, its times (HH:mm) in the zone. */
    public static Session session(String id, String start, String end, ZoneId zone) {
        return Session.create(id, "session", "Session " + id, LocalDateTime.parse("2030-05-02T" + start),
                LocalDateTime.parse("2030-05-02T" + end), null, null, null, null)
                .toBuilder().settings(Session.Settings.create("sch", zone, false, emptyList())).build();
    }

    public static Session session(String id) {
        return session(id, "10:00", "11:00", BERLIN);
    }

    public static RegistrationTicket ticket(String id, Boolean registered, List<String> optional,
                                            List<String> included, List<String> allowed) {
        return new RegistrationTicket(id, "Full pass", "Ann Lee", "tok-" + id, registered, true, optional, included, allowed);
    }

    /** A ticket registered for sessions, holding these optional sessions. */
    public static RegistrationTicket ticket(String id, String... optional) {
        return ticket(id, true, asList(optional), emptyList(), emptyList());
    }

    public static ScheduleConfig config(Reminder defaultReminder, RegistrationTicket... tickets) {
        return new ScheduleConfig(null, ScheduleMode.HIDDEN, false, false, defaultReminder,
                new Registration("reg", "personalized", false, true, null, true, asList(tickets), emptyList()));
    }

    public static ScheduleConfig config(RegistrationTicket... tickets) {
        return config(Reminder.MIN_10, tickets);
    }

    /** Schedule configs by id, from pairs of id and config. */
    public static SchedulesState schedules(Object... idsAndConfigs) {
        Map<String, ScheduleConfig> configs = new LinkedHashMap<>();
        for (int i = 0; i < idsAndConfigs.length; i += 2) {
            configs.put((String) idsAndConfigs[i], (ScheduleConfig) idsAndConfigs[i + 1]);
        }
        return new SchedulesState(configs, emptyMap(), emptyMap(), SchedulesState.Status.Idle.INSTANCE);
    }

    /** A stage whose state, with the schedules and ticket registration, stays as given. */
    public static Cursor<AppStageState> stage(SchedulesState schedules, TicketRegistration registration) {
        return new Store<>((unchanged, action) -> unchanged, StageStates.stageState(null, schedules, registration, null));
    }

    /** What the epic emits for the action, run on the stage. */
    public static List<Object> emitted(AppStageEpic epic, Cursor<AppStageState> stage, ActionKt action) {
        return new ArrayList<>(epic.run(Observable.just(action.toAction()), stage).toList().toBlocking().single());
    }

    /** The payloads of emitted actions: the wrapped action of a Kotlin action, else the action. */
    public static List<Object> payloads(List<Object> emitted) {
        List<Object> payloads = new ArrayList<>();
        for (Object item : emitted) {
            Action action = (Action) item;
            payloads.add(action.type.startsWith("Wrapper of ") ? action.values[0] : action);
        }
        return payloads;
    }
}
