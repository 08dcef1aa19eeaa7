/*
 * Holds a speaker read from JSON through create, which hands the fields to the generated value
 * class. Only the session id list gets a default: a missing scheduleSessions reads as an empty
 * list, so callers can loop over it without a null check, while the other missing fields pass
 * through as null.
 */
package com.brivivel.android.app.model.features.items;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

/**
 * A speaker of a SpeakersFeature; scheduleSessions() holds the ids of the sessions they speak at.
 */
public abstract class Speaker {

    public abstract String id();

    public abstract String type();

    public abstract String featureId();

    public abstract String getTitle();

    /**
     * May be null, since create passes a missing iconUrl through as it is.
     */
    @Nullable
    public abstract String getIconUrl();

    public abstract List<String> scheduleSessions();

    @JsonCreator
    public static Speaker create(@JsonProperty("id") String id,
                                 @JsonProperty("type") String type,
                                 @JsonProperty("featureId") String featureId,
                                 @JsonProperty("title") String title,
                                 @JsonProperty("iconUrl") String iconUrl,
                                 @JsonProperty("scheduleSessions") List<String> scheduleSessions) {
        return new AutoValue_Speaker(id, type, featureId, title, iconUrl,
                scheduleSessions == null ? Collections.emptyList() : scheduleSessions);
    }
}
