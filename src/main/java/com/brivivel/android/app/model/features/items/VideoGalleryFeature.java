package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.features.Feature;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The video gallery of an event, shown as a card in the event's list.
 */
public abstract class VideoGalleryFeature extends Feature {

    @JsonCreator
    public static VideoGalleryFeature create(@JsonProperty("id") String id,
                                            @JsonProperty("type") String type,
                                            @JsonProperty("name") String name) {
        return new AutoValue_VideoGalleryFeature(id, type, name);
    }
}
