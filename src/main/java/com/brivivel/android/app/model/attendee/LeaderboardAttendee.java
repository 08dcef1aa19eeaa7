/*
 * Reads a leaderboard entry from the JSON properties id, name and points. It also offers the id
 * under a get-style name.
 */
package com.brivivel.android.app.model.attendee;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An attendee's entry on the leaderboard: their name and points.
 */
public abstract class LeaderboardAttendee {

    public abstract String id();

    public abstract String name();

    public abstract int points();

    @JsonCreator
    public static LeaderboardAttendee create(@JsonProperty("id") String id,
                                             @JsonProperty("name") String name,
                                             @JsonProperty("points") int points) {
        // A null id or name from JSON makes creation fail in the constructor.
        return new AutoValue_LeaderboardAttendee(id, name, points);
    }

    /**
     * Returns the same value as id().
     */
    public String getId() {
        return id();
    }
}
