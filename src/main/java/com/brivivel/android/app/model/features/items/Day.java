package com.brivivel.android.app.model.features.items;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.threeten.bp.LocalDate;

import java.util.Collections;
import java.util.List;

/**
 * One day of a schedule with its sessions, in the order the schedule lists them.
 */
public abstract class Day {

    public abstract String id();

    public abstract LocalDate date();

    public abstract List<Session> sessions();

    @JsonCreator
    public static Day create(@JsonProperty("id") String id,
                             @JsonProperty("date") LocalDate date,
                             @JsonProperty("sessions") List<Session> sessions) {
        return new AutoValue_Day(id, date, sessions == null ? Collections.emptyList() : sessions);
    }
}
