/*
 * Holds a schedule track, built from JSON by create or field by field through Builder. Getter
 * detection is off, so Jackson takes the properties from the annotated create parameters and not
 * from get-prefixed methods. Sessions find their tracks by matching these ids against their own
 * track ids.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.Map;

/**
 * A schedule track; sessions name theirs by id (Session.track()). JSON holds the five fields.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class Track implements Parcelable {

    public abstract String color();

    public abstract String title();

    public abstract String type();

    public abstract String id();

    /**
     * Track priorities live here, keyed by string; Session.priority() always returns an empty map.
     */
    public abstract Map<String, Double> priority();

    /**
     * A missing priority map reads as empty.
     */
    @JsonCreator
    public static Track create(@JsonProperty("color") String color,
                               @JsonProperty("title") String title,
                               @JsonProperty("type") String type,
                               @JsonProperty("id") String id,
                               @JsonProperty("priority") Map<String, Double> priority) {
        // Only priority gets a default, so readers never see a null map; the other fields go
        // through as given.
        return new AutoValue_Track(color, title, type, id,
                priority == null ? Collections.emptyMap() : priority);
    }

    /**
     * Builds a Track without JSON; each setter returns the builder so calls chain, and build()
     * makes the value.
     */
    public abstract static class Builder {

        public abstract Builder color(String color);

        public abstract Builder title(String title);

        public abstract Builder type(String type);

        public abstract Builder id(String id);

        public abstract Builder priority(Map<String, Double> priority);

        public abstract Track build();
    }
}
