/*
 * Checks the epics that start and complete a ticket registration. Starting reads the ticket's
 * copies from every schedule of the stage and emits one merged ticket. Completing takes the ticket
 * kept in the TicketRegistration state, sends its sessions through the RPC stub and then asks for
 * the app configs to reload. A refused request answers with the request's hash, and a ticket the
 * state lacks emits nothing.
 */
package com.brivivel.android.app.data.reductor;

import static com.brivivel.android.app.data.reductor.RegistrationFixtures.*;
import static com.brivivel.android.app.mvp.attendees.AttendeeFixtures.rpcApi;
import static java.util.Arrays.*;
import static java.util.Collections.*;
import static org.junit.Assert.*;

import com.brivivel.android.app.data.reductor.TicketRegistrationAction.*;
import com.brivivel.android.app.model.registration.ModifyRegistrationResponse;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.yheriatovych.reductor.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/** Under Robolectric: RxJava reads Android's system properties. */
@RunWith(RobolectricTestRunner.class)
public class TicketRegistrationEpicsTest {

    private final TicketRegistrationEpics epics = new TicketRegistrationEpics();
    /**
     * The requested ticket, with empty lists; the epics take the sessions from the stage or the
     * registration state, not from this object.
     */
    private final RegistrationTicket ticket = ticket("tk-1", false, emptyList(), emptyList(), emptyList());

    @Test
    public void startedRegistrationMergesTheTicketOfEverySchedule() {
        RegistrationTicket main = ticket("tk-1", false, asList("s-1", "s-2"), singletonList("s-0"), asList("s-1", "s-2"));
        // The side schedule's copy of the ticket: other name and sessions, the same ticket.
        RegistrationTicket side = new RegistrationTicket("tk-1", "Side pass", "Ann Lee", "tok-tk-1", false, false,
                asList("s-2", "x-1"), emptyList(), singletonList("x-1"));
        // sch also holds tk-2, which is left out of the merge, and the none schedule holds no
        // ticket at all.
        Cursor<AppStageState> stage = stage(schedules("sch", config(ticket("tk-2"), main), "side", config(side), "none", config()), null);

        // Each list merges in order with repeats dropped: [s-1, s-2] and [s-2, x-1] give [s-1,
        // s-2, x-1], and the empty list adds nothing to [s-0]. The result is built like main, so
        // the side copy's name does not carry over.
        RegistrationTicket merged = ticket("tk-1", false, asList("s-1", "s-2", "x-1"), singletonList("s-0"), asList("s-1", "s-2", "x-1"));
        assertEquals(singletonList(new OnStartRegistrationSuccess(merged)),
                payloads(emitted(epics.startRegistration(), stage, new StartRegistration(ticket))));
    }

    @Test
    public void aTicketNoScheduleHoldsStartsNothing() {
        Cursor<AppStageState> stage = stage(schedules("sch", config(ticket("tk-1"))), null);
        assertEquals(emptyList(), emitted(epics.startRegistration(), stage, new StartRegistration(ticket)));
    }

    /**
     * The registration state holds tk-1 with s-1 and s-3, while the schedule's copy has no
     * sessions; the sent list shows which one completion uses.
     */
    private final Cursor<AppStageState> registering = stage(schedules("sch", config(ticket)), new TicketRegistration(
            singletonMap("tk-1", ticket("tk-1", false, asList("s-1", "s-3"), emptyList(), emptyList())),
            TicketRegistration.Status.Idle.INSTANCE));

    @Test
    public void completedRegistrationSendsTheChosenSessionsThenReloadsTheConfig() {
        List<List<Object>> sent = new ArrayList<>();
        List<Object> emitted = emitted(epics.completeRegistration(rpcApi((method, args) -> {
            sent.add(asList(args));
            return Observable.just(new ModifyRegistrationResponse("now"));
        })), registering, new CompleteRegistration(ticket));

        // s-1 and s-3 come from the registration state.
        assertEquals(singletonList(asList("reg", "tk-1", "tok-tk-1", asList("s-1", "s-3"))), sent);
        // Success comes first, then the reload action for the configs.
        assertEquals(asList(new OnCompleteRegistrationSuccess(ticket), AppConfigs.actions.reload("0")), payloads(emitted));
    }

    @Test
    public void failedRegistrationAnswersWithTheHashOfTheRequest() {
        CompleteRegistration request = new CompleteRegistration(ticket);
        List<Object> emitted = emitted(epics.completeRegistration(rpcApi((method, args) ->
                Observable.error(new RuntimeException("HTTP 409")))), registering, request);
        // The failure keeps the ticket and the hash of the request that failed.
        assertEquals(singletonList(new OnCompleteRegistrationFailed(request.hashCode(), ticket)), payloads(emitted));
    }

    @Test
    public void aTicketNotBeingRegisteredIsNotSent() {
        List<Object> emitted = emitted(epics.completeRegistration(rpcApi((method, args) -> {
            // Any RPC call fails the test, so this also proves no request is made for tk-9, a
            // ticket the state does not hold.
            throw new AssertionError(method);
        })), registering, new CompleteRegistration(ticket("tk-9")));
        assertEquals(emptyList(), emitted);
    }
}
