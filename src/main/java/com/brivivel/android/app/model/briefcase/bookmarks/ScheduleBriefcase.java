/*
 * Makes and reads briefcases of the kind "schedule". The JSON creator takes eventId, hidden and
 * attrs as stored, and the second create builds one from a session. type() and getTargetId()
 * answer what Briefcase asks of every kind.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.features.items.Session;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A session kept with its reminder, in minutes before the start (see utils.Reminder).
 */
public abstract class ScheduleBriefcase extends Briefcase<ScheduleBriefcase.Attrs> {

    /**
     * Used when reading JSON; a missing eventId, hidden or attrs makes creation fail in the
     * constructor.
     */
    @JsonCreator
    public static ScheduleBriefcase create(@JsonProperty("eventId") String eventId,
                                           @JsonProperty("hidden") Hidden hidden,
                                           @JsonProperty("attrs") Attrs attrs) {
        return new AutoValue_ScheduleBriefcase(eventId, hidden, attrs);
    }

    /**
     * A briefcase that is not visible is hidden, and its reminder does not fire.
     */
    public static ScheduleBriefcase create(String eventId, Session session, int reminder,
                                           boolean visible) {
        // Inverts the flag, so visible true stores hidden false. Only the session's id is kept,
        // not the session itself.
        return create(eventId, Hidden.create(!visible), Attrs.create(session.id(), reminder));
    }

    @Override
    public String type() {
        // Matches the name under which Briefcase registers this class, so a stored "type" of
        // "schedule" reads back as a ScheduleBriefcase.
        return "schedule";
    }

    @Override
    public String getTargetId() {
        // The kept item is the session, so its id is the target id.
        return attrs().session();
    }

    public abstract static class Attrs {

        /**
         * The session id.
         */
        public abstract String session();

        public abstract int reminder();

        @JsonCreator
        public static Attrs create(@JsonProperty("session") String session,
                                   @JsonProperty("reminder") int reminder) {
            // A null session id makes creation fail.
            return new AutoValue_ScheduleBriefcase_Attrs(session, reminder);
        }
    }
}
