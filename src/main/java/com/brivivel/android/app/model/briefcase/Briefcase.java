package com.brivivel.android.app.model.briefcase;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.briefcase.bookmarks.ScheduleBriefcase;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Something the user keeps for an event, such as a session with its reminder. attrs() holds what
 * the kind of briefcase adds; the JSON property "type" names the kind. Only the fields are
 * written, not the get-methods.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type")
@JsonSubTypes(@JsonSubTypes.Type(value = ScheduleBriefcase.class, name = "schedule"))
public abstract class Briefcase<T> {

    /**
     * The kind, written with the briefcase so that a stored list reads back as the same kinds.
     */
    @JsonProperty
    public abstract String type();

    public abstract String getEventId();

    public abstract Hidden hidden();

    public abstract T attrs();

    /**
     * The id of the item kept.
     */
    public abstract String getTargetId();

    public boolean isBriefcaseHidden() {
        return hidden().status();
    }
}
