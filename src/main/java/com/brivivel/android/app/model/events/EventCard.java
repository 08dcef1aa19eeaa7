/*
 * Card data for an event: a title plus a subtitle and an image URL that may be null, all passed by
 * create() to its value class.
 */
package com.brivivel.android.app.model.events;

import androidx.annotation.Nullable;

/**
 * What an event's card shows.
 */
public abstract class EventCard {

    public abstract String title();

    @Nullable
    public abstract String subtitle();

    @Nullable
    public abstract String imageUrl();

    public static EventCard create(String title, String subtitle, String imageUrl) {
        return new AutoValue_EventCard(title, subtitle, imageUrl);
    }
}
