/*
 * Checks TicketRegistrationReducer on a state registering tk-1 with sessions s-1 and s-2 at Idle
 * status. Starting stores a ticket under its id, and adding or removing sessions edits that stored
 * ticket. Completing drops the ticket, failing keeps it and records the request's hash, and any
 * other action leaves the state as it was.
 */
package com.brivivel.android.app.data.reductor;

import static com.brivivel.android.app.data.reductor.RegistrationFixtures.*;
import static java.util.Arrays.*;
import static java.util.Collections.*;
import static org.junit.Assert.*;

import com.brivivel.android.app.data.reductor.TicketRegistrationAction.*;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.yheriatovych.reductor.Action;

import java.util.List;

import org.junit.Test;

public class TicketRegistrationReducerTest {

    private final TicketRegistrationReducer reducer = new TicketRegistrationReducer();
    private final RegistrationTicket ticket = ticket("tk-1", false, asList("s-1", "s-2"), emptyList(), emptyList());
    private final TicketRegistration state = new TicketRegistration(singletonMap("tk-1", ticket), TicketRegistration.Status.Idle.INSTANCE);

    private TicketRegistration reduce(ActionKt action) {
        return reducer.reduce(state, action.toAction());
    }

    private static List<String> optionalSessions(TicketRegistration registration) {
        return registration.getRegisteringTickets().get("tk-1").getOptionalSessions();
    }

    @Test
    public void startedRegistrationKeepsTheTicketByIdInPlaceOfAnEarlierCopy() {
        RegistrationTicket merged = ticket("tk-1", false, singletonList("s-9"), emptyList(), emptyList());
        // The merged ticket replaces the earlier copy whole; its lists are not combined with s-1
        // and s-2.
        assertEquals(singletonMap("tk-1", merged), reduce(new OnStartRegistrationSuccess(merged)).getRegisteringTickets());
        // From a null state, the map starts with just the started ticket.
        assertEquals(singletonMap("tk-1", ticket), reducer.reduce(null, new OnStartRegistrationSuccess(ticket).toAction()).getRegisteringTickets());
    }

    @Test
    public void addedSessionJoinsTheTicketAndTheOverlappedOnesLeaveIt() {
        // s-1 leaves as overlapped and s-3 is appended, so [s-1, s-2] becomes [s-2, s-3].
        assertEquals(asList("s-2", "s-3"), optionalSessions(reduce(new AddSession(session("s-3"), "tk-1", singletonList(session("s-1"))))));
    }

    @Test
    public void removedSessionLeavesTheTicket() {
        // Removing s-2 leaves [s-1].
        assertEquals(singletonList("s-1"), optionalSessions(reduce(new RemoveSession(session("s-2"), "tk-1"))));
    }

    @Test
    public void changesOfATicketNotBeingRegisteredAreIgnored() {
        // tk-9 is not being registered, so the result equals the starting state.
        assertEquals(state, reduce(new AddSession(session("s-3"), "tk-9", emptyList())));
    }

    @Test
    public void completedRegistrationDropsTheTicket() {
        assertEquals(emptyMap(), reduce(new OnCompleteRegistrationSuccess(ticket)).getRegisteringTickets());
    }

    @Test
    public void failedRegistrationKeepsTheTicketAndRecordsTheHash() {
        TicketRegistration failed = reduce(new OnCompleteRegistrationFailed(7, ticket));
        // The same tickets, with status Error carrying the hash 7.
        assertEquals(new TicketRegistration(state.getRegisteringTickets(), new TicketRegistration.Status.Error(7)), failed);
    }

    @Test
    public void otherActionsKeepTheState() {
        // Unknown action types return the same instance.
        assertSame(state, reducer.reduce(state, new Action("OTHER")));
    }
}
