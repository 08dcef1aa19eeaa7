/*
 * Reports object views and recommendation view, click and discard events by writing one formatted
 * debug line per call through Timber. The methods share no state, and each one formats its
 * arguments into a fixed template.
 */
package com.brivivel.android.app.analytics.keen;

import timber.log.Timber;

/**
 * Stand-in for the analytics service's reporter: each event and its fields are only logged
 * through Timber.
 */
public class KeenHelper {

    public void reportObjectDetails(String featureId, String objectType, String objectId,
                                    String sourceId, String source) {
        // The source is printed before its id, the reverse of the parameter order.
        Timber.d("Keen: object-details feature=%s type=%s id=%s source=%s/%s",
                featureId, objectType, objectId, source, sourceId);
    }

    public void reportRecommendationsView(String sourceType, String sourceId, String objectType,
                                          String objectId, String featureId) {
        Timber.d("Keen: recommendations-view source=%s/%s object=%s/%s feature=%s",
                sourceType, sourceId, objectType, objectId, featureId);
    }

    public void reportRecommendationsClick(String sourceType, String sourceId, String objectType,
                                           String objectId, String featureId) {
        Timber.d("Keen: recommendations-click source=%s/%s object=%s/%s feature=%s",
                sourceType, sourceId, objectType, objectId, featureId);
    }

    public void reportRecommendationsDiscard(String sourceType, String sourceId, String objectId,
                                             String objectType, String featureId, String reason) {
        // Here objectId comes before objectType among the parameters, yet the line prints type
        // then id, in the same order as the view and click events.
        Timber.d("Keen: recommendations-discard source=%s/%s object=%s/%s feature=%s reason=%s",
                sourceType, sourceId, objectType, objectId, featureId, reason);
    }
}
