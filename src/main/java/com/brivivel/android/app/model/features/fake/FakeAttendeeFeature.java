package com.brivivel.android.app.model.features.fake;

import android.text.TextUtils;

import com.brivivel.android.app.model.features.Feature;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The attendee list (people and leaderboard) of an event: a feature the app shows, whose screen
 * title comes from the hub settings.
 */
public abstract class FakeAttendeeFeature extends Feature {

    @JsonCreator
    public static FakeAttendeeFeature create(@JsonProperty("id") String id,
                                             @JsonProperty("type") String type,
                                             @JsonProperty("name") String name) {
        return new AutoValue_FakeAttendeeFeature(id, type, name);
    }

    /**
     * The hub's name for the attendee list, or defaultName when the hub gives none.
     */
    public static String getFeatureName(HubSettings settings, String defaultName) {
        return TextUtils.isEmpty(settings.attendeesFeatureName) ? defaultName : settings.attendeesFeatureName;
    }
}
