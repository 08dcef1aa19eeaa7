package com.brivivel.android.app.model.attendee;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An attendee's entry on the leaderboard.
 */
public abstract class LeaderboardAttendee {

    public abstract String id();

    @JsonCreator
    public static LeaderboardAttendee create(@JsonProperty("id") String id) {
        return new AutoValue_LeaderboardAttendee(id);
    }

    public String getId() {
        return id();
    }
}
