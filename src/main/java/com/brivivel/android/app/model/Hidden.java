package com.brivivel.android.app.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether an item (a like, a poll, a briefcase) is hidden: {"status": true}.
 */
public abstract class Hidden {

    public abstract boolean status();

    @JsonCreator
    public static Hidden create(@JsonProperty("status") boolean status) {
        return new AutoValue_Hidden(status);
    }
}
