/*
 * Speakers feature as Jackson reads it from JSON. Jackson calls create with the four properties. A
 * missing or null "speakers" array becomes an empty list, so the value class's null check passes.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.Feature;
import com.brivivel.android.app.model.features.items.Speaker;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

/**
 * A list of speakers; name() heads their section on a session's screen.
 */
public abstract class SpeakersFeature extends Feature {

    public abstract List<Speaker> speakers();

    @JsonCreator
    public static SpeakersFeature create(@JsonProperty("id") String id,
                                         @JsonProperty("type") String type,
                                         @JsonProperty("name") String name,
                                         @JsonProperty("speakers") List<Speaker> speakers) {
        // Collections.emptyList() cannot be changed, so any attempt to add to speakers() fails
        // when the JSON had no speakers.
        return new AutoValue_SpeakersFeature(id, type, name,
                speakers == null ? Collections.emptyList() : speakers);
    }
}
