package com.brivivel.android.app.model.requestademo

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings

/**
 * Settings of the hub (the app as a whole) that shape the attendee screens and recommendations.
 * A missing value reads as false, null or empty, a missing colour as the default one.
 */
data class HubSettings(
        @JvmField val showLeaderboard: Boolean = false,
        @JvmField val showSessionRecommendations: Boolean = false,
        @JvmField val showPrecreatedProfiles: Boolean = false,
        @JvmField val hideProfileCompany: Boolean = false,
        @JvmField val hideProfilePosition: Boolean = false,
        // The title of the attendee list; null keeps the app's own
        @JvmField val attendeesFeatureName: String? = null,
        // How attendees get points on the leaderboard, one rule each (RatingDialog)
        @JvmField val ratingRules: List<String> = emptyList(),
        // The app's colours; a missing one is the default
        @JvmField val appearance: AppearanceSettings.Cache = AppearanceSettings.Cache()
)
