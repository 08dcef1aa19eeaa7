/*
 * Checks how SchedulesModificationReducer changes the tickets of schedule sch on success actions,
 * how it records failures and stats, and how it handles other or missing input. Every test reduces
 * one action from the same state, where tk-1 holds s-1 and s-2 and tk-2 holds s-2. Each test then
 * reads back one ticket's optional sessions by id.
 */
package com.brivivel.android.app.data.reductor;

import static com.brivivel.android.app.data.reductor.RegistrationFixtures.*;
import static java.util.Arrays.*;
import static java.util.Collections.*;
import static org.junit.Assert.*;

import com.brivivel.android.app.data.reductor.SchedulesModificationAction.*;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.yheriatovych.reductor.Action;

import java.util.List;

import org.junit.Test;

/** SchedulesModificationReducer and the ticket changes it makes (addSession, removeSession, updateTicket). */
public class SchedulesModificationReducerTest {

    private final SchedulesModificationReducer reducer = new SchedulesModificationReducer();
    private final RegistrationTicket ticket = ticket("tk-1", "s-1", "s-2");
    /**
     * tk-2 shares s-2 with tk-1, which shows whether an overlap removal reaches tickets other than
     * the one named.
     */
    private final SchedulesState state = schedules("sch", config(ticket, ticket("tk-2", "s-2")));

    /**
     * Turns a typed action into the generic Action the reducer takes; the starting state is always
     * the field.
     */
    private SchedulesState reduce(ActionKt action) {
        return reducer.reduce(state, action.toAction());
    }

    private static List<String> optionalSessions(SchedulesState state, String ticketId) {
        for (RegistrationTicket ticket : state.getConfigs().get("sch").getRegistration().getTickets()) {
            if (ticket.getId().equals(ticketId)) return ticket.getOptionalSessions();
        }
        // A ticket missing from sch fails the test with its id instead of returning null.
        throw new AssertionError(ticketId);
    }

    @Test
    public void registeredSessionJoinsTheTicketAndTheOverlappedOnesLeaveIt() {
        SchedulesState reduced = reduce(new OnRegisterSessionSuccess("sch", session("s-3"), "reg", ticket, singletonList(session("s-2"))));
        // s-2 leaves as overlapped and s-3 is appended, so [s-1, s-2] becomes [s-1, s-3].
        assertEquals(asList("s-1", "s-3"), optionalSessions(reduced, "tk-1"));
        // tk-2 keeps s-2, so overlaps are removed only from the ticket the action names.
        assertEquals(singletonList("s-2"), optionalSessions(reduced, "tk-2"));
    }

    @Test
    public void unregisteredSessionLeavesTheTicket() {
        SchedulesState reduced = reduce(new OnUnregisterSessionSuccess("sch", session("s-1"), "reg", ticket));
        assertEquals(singletonList("s-2"), optionalSessions(reduced, "tk-1"));
    }

    @Test
    public void aChangeOfAnUnknownTicketKeepsTheConfig() {
        SchedulesState reduced = reduce(new OnRegisterSessionSuccess("sch", session("s-3"), "reg", ticket("tk-9"), emptyList()));
        // tk-9 is not in sch, so the reducer returns the very same config object, not an equal
        // copy.
        assertSame(state.getConfigs().get("sch"), reduced.getConfigs().get("sch"));
    }

    @Test
    public void failuresRecordTheHashOfTheFailedRequestAndKeepTheConfigs() {
        SchedulesState failed = reduce(new OnRegisterSessionFailed(11, "sch", session("s-3"), "reg", ticket, emptyList()));
        // The error type is OTHER, and the number is the hash carried by the action, 11 here.
        assertEquals(new SchedulesState.Status.Error(SchedulesState.ErrorType.OTHER, 11), failed.getStatus());
        // The configs map itself is kept, so a failed request changes no ticket.
        assertSame(state.getConfigs(), failed.getConfigs());
        SchedulesState removalFailed = reduce(new OnUnregisterSessionFailed(12, "sch", session("s-1"), "reg", ticket));
        assertEquals(new SchedulesState.Status.Error(SchedulesState.ErrorType.OTHER, 12), removalFailed.getStatus());
    }

    @Test
    public void statsReplaceTheRegisteredMembers() {
        assertEquals(singletonMap("s-1", 4), reduce(new OnUpdateSessionsStatsSuccess(singletonMap("s-1", 4))).getSessionsRegisteredMembers());
    }

    @Test
    public void otherActionsKeepTheStateAndNoStateStartsFromTheDefaults() {
        // An unknown action type returns the same instance.
        assertSame(state, reducer.reduce(state, new Action("OTHER", "value")));
        // A null state is replaced by a default before the action applies; that default equals
        // what schedules() builds with no arguments.
        assertEquals(schedules(), reducer.reduce(null, new UpdateSessionsStats("reg").toAction()));
    }
}
