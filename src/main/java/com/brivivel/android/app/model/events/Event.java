package com.brivivel.android.app.model.events;

/**
 * An event as the event lists show it: its card, and whether it is suggested to the user.
 */
public abstract class Event {

    public abstract EventCard card();

    public abstract boolean suggested();

    public static Event create(EventCard card, boolean suggested) {
        return new AutoValue_Event(card, suggested);
    }
}
