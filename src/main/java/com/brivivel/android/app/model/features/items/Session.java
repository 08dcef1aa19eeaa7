package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A schedule session. startTime and endTime are wall-clock times in settings().zoneId() (see
 * SessionExtensions.kt). Open to subclasses that wrap a session (RegistrationSession).
 *
 * JSON holds the session's own fields; the get-methods are not written, and settings() comes from
 * the schedule (ScheduleFeature.create).
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class Session implements Parcelable {

    public abstract String id();

    public abstract String type();

    public abstract String title();

    public abstract LocalDateTime startTime();

    public abstract LocalDateTime endTime();

    public abstract String description();

    public abstract String location();

    /**
     * Speaker ids.
     */
    public abstract List<String> speakers();

    /**
     * Track ids, matched against settings().tracks().
     */
    public abstract List<String> track();

    /**
     * Null only while a session read from JSON has not been given its schedule's settings.
     */
    public abstract Settings settings();

    public abstract Builder toBuilder();

    /**
     * Missing texts and lists read as empty; settings are set by the schedule.
     */
    @JsonCreator
    public static Session create(@JsonProperty("id") String id,
                                 @JsonProperty("type") String type,
                                 @JsonProperty("title") String title,
                                 @JsonProperty("startTime") LocalDateTime startTime,
                                 @JsonProperty("endTime") LocalDateTime endTime,
                                 @JsonProperty("description") String description,
                                 @JsonProperty("location") String location,
                                 @JsonProperty("speakers") List<String> speakers,
                                 @JsonProperty("track") List<String> track) {
        return new AutoValue_Session(id, type, title, startTime, endTime,
                description == null ? "" : description,
                location == null ? "" : location,
                speakers == null ? Collections.emptyList() : speakers,
                track == null ? Collections.emptyList() : track,
                null);
    }

    /**
     * The texts a search over sessions looks in.
     */
    public List<String> searchBy() {
        return Arrays.asList(title(), location(), description());
    }

    /**
     * Sessions carry no files in this app.
     */
    public List<FileItem> files() {
        return Collections.emptyList();
    }

    /**
     * Sessions carry no priorities in this app; tracks do.
     */
    public Map<String, Double> priority() {
        return Collections.emptyMap();
    }

    /**
     * The session's tracks in the order of track(); ids the schedule does not know are left out.
     * The context is not needed: the tracks come with the settings.
     */
    public List<Track> getTrackList(Context context) {
        List<Track> result = new ArrayList<>();
        if (settings() == null) {
            return result;
        }
        for (String trackId : track()) {
            for (Track track : settings().tracks()) {
                if (track.id().equals(trackId)) {
                    result.add(track);
                }
            }
        }
        return result;
    }

    @Nullable
    public String getFeatureId() {
        return settings() == null ? null : settings().featureId();
    }

    public List<FileItem> getFiles() {
        return files();
    }

    public Map<String, Double> getPriority() {
        return priority();
    }

    public String getId() {
        return id();
    }

    public String getTitle() {
        return title();
    }

    public String getType() {
        return type();
    }

    /**
     * Sessions have no icon of their own.
     */
    public String getIconUrl() {
        return "";
    }

    /**
     * What a session takes from its schedule: the schedule's id, time zone and tracks.
     */
    public abstract static class Settings {

        public abstract String featureId();

        public abstract ZoneId zoneId();

        public abstract boolean multiTracks();

        public abstract List<Track> tracks();

        public static Settings create(String featureId, ZoneId zoneId, boolean multiTracks,
                                      List<Track> tracks) {
            return new AutoValue_Session_Settings(featureId, zoneId, multiTracks, tracks);
        }
    }

    public abstract static class Builder {

        public abstract Builder settings(Settings settings);

        public abstract Session build();
    }
}
