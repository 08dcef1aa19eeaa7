/*
 * Checks whether two sessions overlap by their instants across zones, and which of a ticket's
 * other sessions overlap a chosen one. The sessions come from the session helper of
 * RegistrationFixtures, each with a zone. The second test builds a one-day schedule and collects
 * the ids from getTicketSessionsOverlappingWith in the order returned.
 */
package com.brivivel.android.app.providers.datasets;

import static com.brivivel.android.app.data.reductor.RegistrationFixtures.*;
import static com.brivivel.android.app.providers.datasets.ScheduleProviderKtKt.getTicketSessionsOverlappingWith;
import static com.brivivel.android.app.providers.datasets.ScheduleProviderKtKt.isOverlappingWith;
import static java.util.Arrays.*;
import static java.util.Collections.*;
import static org.junit.Assert.*;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

/** The overlap rules of session registration: isOverlappingWith and getTicketSessionsOverlappingWith. */
public class ScheduleProviderKtTest {

    @Test
    public void sessionsOfOtherZonesAreComparedAtTheirInstants() {
        ZoneId london = ZoneId.of("Europe/London");
        // 10:30 in London is 11:30 in Berlin.
        assertFalse(isOverlappingWith(session("a", "10:00", "11:00", BERLIN), session("b", "10:30", "11:30", london)));
        // Berlin 11:00-12:00 and London 10:30-11:30, which is 11:30-12:30 in Berlin, share
        // 11:30-12:00.
        assertTrue(isOverlappingWith(session("a", "11:00", "12:00", BERLIN), session("b", "10:30", "11:30", london)));
    }

    @Test
    public void onlyTheTicketsOtherSessionsThatOverlapAreFound() {
        Session chosen = session("s-3", "10:00", "11:00", BERLIN);
        // Against s-3 at 10:00-11:00, s-1 at 09:30-10:30 starts before it and runs in, and s-2 at
        // 10:15-10:45 lies inside it.
        Day day = Day.create("d", LocalDate.parse("2030-05-02"), asList(session("s-1", "09:30", "10:30", BERLIN),
                session("s-2", "10:15", "10:45", BERLIN), chosen, session("s-4", "10:00", "12:00", BERLIN),
                session("s-5", "11:00", "12:00", BERLIN)));
        ScheduleFeature schedule = ScheduleFeature.create("sch", "feature-schedule", "Conference",
                ScheduleFeature.Settings.create("Europe/Berlin", false), null, singletonList(day), null, true, false);
        // s-4 overlaps too but is not the ticket's; s-5 only touches the chosen session's end.
        List<String> found = new ArrayList<>();
        // The ticket's lists hold s-1, s-3, s-5 and s-2; the chosen s-3 is not returned as
        // overlapping itself.
        for (Session session : getTicketSessionsOverlappingWith(singletonList(schedule), chosen,
                ticket("tk-1", true, asList("s-1", "s-3", "s-5"), singletonList("s-2"), emptyList()))) {
            found.add(session.id());
        }
        // The ids come in the day's order.
        assertEquals(asList("s-1", "s-2"), found);
    }
}
