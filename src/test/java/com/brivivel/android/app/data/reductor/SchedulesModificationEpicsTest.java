/*
 * Checks the epics that register a session on a ticket, unregister one, and fetch how many places
 * each session has used. Each test runs one epic through the emitted fixture on a fixed stage
 * whose two schedules hold copies of ticket tk-1. The RPC calls go to a stub: accepting records
 * each call's arguments and succeeds, while refusing fails every call. Whatever the epic
 * dispatches directly lands in dispatched. The actions its stream gives back come out as emitted
 * and are compared as payloads.
 */
package com.brivivel.android.app.data.reductor;

import static com.brivivel.android.app.data.reductor.RegistrationFixtures.*;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.rpcApi;
import static java.util.Arrays.*;
import static java.util.Collections.*;
import static org.junit.Assert.*;

import com.brivivel.android.app.data.reductor.SchedulesModificationAction.*;
import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.ModifyRegistrationResponse;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.model.registration.SessionStatsInfo;
import com.brivivel.android.app.model.registration.UsedSessionStatsResponse;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.Reminder;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/** Under Robolectric: RxJava reads Android's system properties. */
@RunWith(RobolectricTestRunner.class)
public class SchedulesModificationEpicsTest {

    private final SchedulesModificationEpics epics = new SchedulesModificationEpics();
    /**
     * The ticket every request names; its optional sessions are s-1 and s-2.
     */
    private final RegistrationTicket ticket = ticket("tk-1", "s-1", "s-2");
    /** The ticket holds sessions in two schedules; the main one asks for 30-minute reminders. */
    private final Cursor<AppStageState> stage = stage(schedules(
            "sch", config(Reminder.MIN_30, ticket), "side", config(ticket("tk-1", "s-2", "s-9"))), null);
    /**
     * Records every object the epic dispatches straight to the store, in order; briefcase() reads
     * the first one.
     */
    private final List<Object> dispatched = new ArrayList<>();
    private final Dispatcher dispatcher = dispatched::add;
    private final List<List<Object>> sent = new ArrayList<>();
    /**
     * Each call adds its argument list to sent. The registration tests show the order: the
     * request's "reg" value, the ticket id, its access token, then the full list of session ids.
     */
    private final RpcApi accepting = rpcApi((method, args) -> {
        sent.add(asList(args));
        return Observable.just(new ModifyRegistrationResponse("now"));
    });
    /**
     * Fails every call, so the epic's error path runs; the error's message plays no part in the
     * assertions.
     */
    private final RpcApi refusing = rpcApi((method, args) -> Observable.error(new RuntimeException("HTTP 409")));

    /** The session and reminder minutes of the briefcase dispatched to the store. */
    private List<Object> briefcase() {
        // The first dispatched action's first value is the briefcase. The dispatch count is
        // returned alongside its session and reminder minutes, so an extra dispatch also fails the
        // comparison.
        ScheduleBriefcase briefcase = ((Action) dispatched.get(0)).getValue(0);
        return asList(dispatched.size(), briefcase.attrs().session(), briefcase.attrs().reminder());
    }

    /** The session and reminder of each alarm the last emitted action sets. */
    private static List<Object> alarms(List<Object> emitted) {
        List<Object> alarms = new ArrayList<>();
        // Reads the ReminderInfo list from the last emitted action only and renders each entry as
        // "session reminder", e.g. "s-3 MIN_30".
        for (ReminderInfo info : ((Action) emitted.get(emitted.size() - 1)).<List<ReminderInfo>>getValue(0)) {
            alarms.add(info.getSessionId() + " " + info.getReminder());
        }
        return alarms;
    }

    @Test
    public void registrationSendsTheTicketsSessionsWithTheNewOneInPlaceOfTheOverlapped() {
        List<Session> overlapped = singletonList(session("s-2"));
        // Registers s-3 in sch while s-2 overlaps it.
        List<Object> emitted = emitted(epics.addSessionToTicket(dispatcher, accepting, "app", "ev"), stage,
                new RegisterSession("sch", session("s-3"), "reg", ticket, overlapped));

        // The sent list is the ticket's sessions gathered from both schedules, minus the
        // overlapped s-2, with s-3 appended last: s-1, s-9, s-3.
        assertEquals(singletonList(asList("reg", "tk-1", "tok-tk-1", asList("s-1", "s-9", "s-3"))), sent);
        // Success comes first, then a stats refresh for the same "reg" value; only these two
        // leading actions are compared.
        assertEquals(asList(new OnRegisterSessionSuccess("sch", session("s-3"), "reg", ticket, overlapped),
                new UpdateSessionsStats("reg")), payloads(emitted).subList(0, 2));
        // One briefcase dispatch for s-3, carrying 30 minutes, the default reminder of sch.
        assertEquals(asList(1, "s-3", 30), briefcase());
        // The last emitted action sets a single alarm, for the new session at the schedule's
        // reminder.
        assertEquals(singletonList("s-3 MIN_30"), alarms(emitted));
    }

    @Test
    public void refusedRegistrationAnswersWithTheHashOfTheRequest() {
        RegisterSession request = new RegisterSession("sch", session("s-3"), "reg", ticket, emptyList());
        List<Object> emitted = emitted(epics.addSessionToTicket(dispatcher, refusing, "app", "ev"), stage, request);

        // The failure carries request.hashCode() plus the request's fields, and it is the only
        // action given back.
        assertEquals(singletonList(new OnRegisterSessionFailed(request.hashCode(), "sch", session("s-3"), "reg", ticket, emptyList())),
                payloads(emitted));
        // No briefcase is dispatched when the server refuses.
        assertEquals(emptyList(), dispatched);
    }

    @Test
    public void aTicketWithoutAccessTokenIsNotSent() {
        // The fourth argument, the access token, is null.
        RegistrationTicket noToken = new RegistrationTicket("tk-1", "", "", null, true, true, emptyList(), emptyList(), emptyList());
        // Nothing comes out at all, not even a failure action.
        assertEquals(emptyList(), emitted(epics.addSessionToTicket(dispatcher, accepting, "app", "ev"), stage,
                new RegisterSession("sch", session("s-3"), "reg", noToken, emptyList())));
    }

    @Test
    public void removalSendsTheTicketsSessionsWithoutItAndHidesItsReminder() {
        List<Object> emitted = emitted(epics.removeSessionFromTicket(dispatcher, accepting, "app", "ev"), stage,
                new UnregisterSession("sch", session("s-2"), "reg", ticket));

        // The fourth argument of the first call holds the gathered sessions without the removed
        // s-2.
        assertEquals(asList("s-1", "s-9"), sent.get(0).get(3));
        assertEquals(asList(new OnUnregisterSessionSuccess("sch", session("s-2"), "reg", ticket),
                new UpdateSessionsStats("reg")), payloads(emitted).subList(0, 2));
        // The removed session's briefcase gets the HIDDEN reminder's minutes instead of the
        // schedule default.
        assertEquals(asList(1, "s-2", Reminder.HIDDEN.getMinutes()), briefcase());
        // Its alarm is set to HIDDEN as well.
        assertEquals(singletonList("s-2 HIDDEN"), alarms(emitted));
    }

    @Test
    public void refusedRemovalAnswersWithTheHashOfTheRequest() {
        UnregisterSession request = new UnregisterSession("sch", session("s-2"), "reg", ticket);
        // Same as a refused registration: one failure action holding the request's hash and
        // fields.
        assertEquals(singletonList(new OnUnregisterSessionFailed(request.hashCode(), "sch", session("s-2"), "reg", ticket)),
                payloads(emitted(epics.removeSessionFromTicket(dispatcher, refusing, "app", "ev"), stage, request)));
    }

    @Test
    public void statsMapEachSessionToItsUsedPlacesAndFailuresAreDropped() {
        // One stats row saying s-1 has 3 used places becomes the map s-1 to 3.
        RpcApi stats = rpcApi((method, args) -> Observable.just(new UsedSessionStatsResponse(singletonList(new SessionStatsInfo("s-1", 3)))));
        assertEquals(singletonList(new OnUpdateSessionsStatsSuccess(singletonMap("s-1", 3))),
                payloads(emitted(epics.fetchUsedSessionStats(stats), stage, new UpdateSessionsStats("reg"))));
        // With a failing call the epic gives back nothing, not even a failure action.
        assertEquals(emptyList(), emitted(epics.fetchUsedSessionStats(refusing), stage, new UpdateSessionsStats("reg")));
    }
}
