package com.brivivel.android.app.model.config;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The app configuration of one event, as the server sends it and the app stores it.
 */
public abstract class AppStageConfig {

    @Nullable
    public abstract ConfigDetails data();

    @JsonCreator
    public static AppStageConfig create(@JsonProperty("data") ConfigDetails data) {
        return new AutoValue_AppStageConfig(data);
    }
}
