package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.features.Feature;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The photo gallery of an event, shown as a card in the event's list.
 */
public abstract class PhotoGalleryFeature extends Feature {

    @JsonCreator
    public static PhotoGalleryFeature create(@JsonProperty("id") String id,
                                            @JsonProperty("type") String type,
                                            @JsonProperty("name") String name) {
        return new AutoValue_PhotoGalleryFeature(id, type, name);
    }
}
