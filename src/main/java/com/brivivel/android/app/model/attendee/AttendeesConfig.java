package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.adapters.attendee.AttendeeSorting;

/**
 * Settings of the attendee list.
 */
public final class AttendeesConfig {

    private AttendeesConfig() {
    }

    /**
     * The order of the attendee list; each constant matches the AttendeeSorting of the same name.
     */
    public enum Sorting {
        FIRST_NAME,
        LAST_NAME,
        COMPANY,
        RATING,
        DEFAULT;

        public AttendeeSorting toAttendeeSorting() {
            return AttendeeSorting.valueOf(name());
        }
    }
}
