/*
 * Read from JSON through create, so an entry without sessionId makes the value class throw instead
 * of yielding a recommendation with a null id.
 */
package com.brivivel.android.app.model.recommendations;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One recommended session, by id.
 */
public abstract class SessionRecommendation {

    public abstract String sessionId();

    @JsonCreator
    public static SessionRecommendation create(@JsonProperty("sessionId") String sessionId) {
        return new AutoValue_SessionRecommendation(sessionId);
    }
}
