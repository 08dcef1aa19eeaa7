/*
 * Base type for the features Jackson reads from JSON. The "type" property names which of the five
 * listed subclasses to build. Because the property is an EXISTING_PROPERTY and visible, its value
 * also reaches each subclass's creator as the type argument. Each subclass then exposes id, type
 * and name.
 */
package com.brivivel.android.app.model.features;

import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * One part of an event's app, such as its schedule or its speakers. The JSON property "type" picks
 * the subclass; it stays readable through type().
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type", visible = true)
@JsonSubTypes({
        // Under Jackson's default settings, a "type" value missing from this list has no subclass
        // to map to, so reading that feature fails.
        @JsonSubTypes.Type(value = ScheduleFeature.class, name = "feature-schedule"),
        @JsonSubTypes.Type(value = SpeakersFeature.class, name = "feature-speakers"),
        @JsonSubTypes.Type(value = PhotoGalleryFeature.class, name = "feature-photo-gallery"),
        @JsonSubTypes.Type(value = VideoGalleryFeature.class, name = "feature-video-gallery"),
        @JsonSubTypes.Type(value = FakeAttendeeFeature.class, name = "feature-attendees")
})
public abstract class Feature {

    public abstract String id();

    // Holds the same string that picked the subclass, such as "feature-schedule".
    public abstract String type();

    public abstract String name();
}
