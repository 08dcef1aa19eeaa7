package com.brivivel.android.app.model.recommendations;

import java.util.List;

/**
 * Sessions recommended for a session; at most visibleCount of them are shown.
 */
public class SessionRecommendationsResponse {

    public List<SessionRecommendation> items;

    public int visibleCount;
}
