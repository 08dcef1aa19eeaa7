package com.brivivel.android.app.model.config;

import androidx.annotation.Nullable;

import com.brivivel.android.app.model.features.Feature;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The features of an event's app, in the order the server lists them.
 */
public abstract class ConfigDetails {

    public abstract List<Feature> features();

    @JsonCreator
    public static ConfigDetails create(@JsonProperty("features") List<Feature> features) {
        return new AutoValue_ConfigDetails(features == null ? Collections.emptyList() : features);
    }

    /**
     * The features that are instances of featureClass, in list order.
     */
    public <T extends Feature> List<T> getFeaturesByClass(Class<T> featureClass) {
        List<T> result = new ArrayList<>();
        for (Feature feature : features()) {
            if (featureClass.isInstance(feature)) {
                result.add(featureClass.cast(feature));
            }
        }
        return result;
    }

    /**
     * The first feature with this id, or null. The cast to T is not checked.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Feature> T getFeatureById(String id) {
        for (Feature feature : features()) {
            if (feature.id().equals(id)) {
                return (T) feature;
            }
        }
        return null;
    }
}
