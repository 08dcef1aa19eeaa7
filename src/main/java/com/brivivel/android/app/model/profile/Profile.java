/*
 * Builds a Profile from JSON, where the email may be missing and a missing settings map becomes an
 * empty one before it reaches AutoValue_Profile, whose constructor rejects null settings.
 */
package com.brivivel.android.app.model.profile;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.Map;

/**
 * The signed-in user's profile. settings() holds the user's own options by name.
 */
public abstract class Profile {

    @Nullable
    public abstract String email();

    /**
     * The values are untyped Objects, so a reader must know each option's type.
     */
    public abstract Map<String, Object> settings();

    @JsonCreator
    public static Profile create(@JsonProperty("email") String email,
                                 @JsonProperty("settings") Map<String, Object> settings) {
        return new AutoValue_Profile(email, settings == null ? Collections.emptyMap() : settings);
    }
}
