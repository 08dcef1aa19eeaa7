package com.brivivel.android.app.model.features.guide;

import androidx.annotation.Nullable;

import com.brivivel.android.app.model.features.Feature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.model.registration.Registration;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.threeten.bp.ZoneId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A schedule: its days with their sessions, its tracks, and the session registration when the
 * schedule takes part in it.
 */
public abstract class ScheduleFeature extends Feature {

    public abstract Settings settings();

    public abstract List<Day> days();

    public abstract List<Track> tracks();

    /**
     * Null when the schedule has no session registration.
     */
    @Nullable
    public abstract Registration registration();

    public abstract boolean forRegistration();

    public abstract boolean isPersonalized();

    /**
     * Every session is given the schedule's settings here (its id, time zone, tracks), since the
     * JSON of a session does not repeat them.
     */
    @JsonCreator
    public static ScheduleFeature create(@JsonProperty("id") String id,
                                         @JsonProperty("type") String type,
                                         @JsonProperty("name") String name,
                                         @JsonProperty("settings") Settings settings,
                                         @JsonProperty("tracks") List<Track> tracks,
                                         @JsonProperty("days") List<Day> days,
                                         @JsonProperty("registration") Registration registration,
                                         @JsonProperty("forRegistration") boolean forRegistration,
                                         @JsonProperty("personalized") boolean personalized) {
        tracks = tracks == null ? Collections.emptyList() : tracks;
        Session.Settings sessionSettings = Session.Settings.create(
                id, ZoneId.of(settings.timeZone()), settings.multiTracks(), tracks);
        List<Day> daysWithSettings = new ArrayList<>();
        for (Day day : days == null ? Collections.<Day>emptyList() : days) {
            List<Session> sessions = new ArrayList<>();
            for (Session session : day.sessions()) {
                sessions.add(session.toBuilder().settings(sessionSettings).build());
            }
            daysWithSettings.add(Day.create(day.id(), day.date(), sessions));
        }
        return new AutoValue_ScheduleFeature(id, type, name, settings, daysWithSettings, tracks,
                registration, forRegistration, personalized);
    }

    public abstract static class Settings {

        /**
         * A time zone id such as "Europe/Berlin"; session times are wall-clock times there.
         */
        public abstract String timeZone();

        public abstract boolean multiTracks();

        @JsonCreator
        public static Settings create(@JsonProperty("timeZone") String timeZone,
                                      @JsonProperty("multiTracks") boolean multiTracks) {
            return new AutoValue_ScheduleFeature_Settings(timeZone, multiTracks);
        }
    }
}
