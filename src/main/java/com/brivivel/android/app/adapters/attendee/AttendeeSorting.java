package com.brivivel.android.app.adapters.attendee;

import androidx.annotation.StringRes;

import com.brivivel.android.app.R;

/**
 * Orders of the attendee list: key is the name the server knows it by, textRes its label in the
 * sort dialog. The last constant is the server's own order, which the dialog does not offer.
 */
public enum AttendeeSorting {
    FIRST_NAME("first_name", R.string.attendee_sorting_first_name),
    LAST_NAME("last_name", R.string.attendee_sorting_last_name),
    COMPANY("company", R.string.attendee_sorting_company),
    RATING("rating", R.string.attendee_sorting_rating),
    DEFAULT("default", R.string.attendee_sorting_default);

    public final String key;
    @StringRes
    public final int textRes;

    AttendeeSorting(String key, @StringRes int textRes) {
        this.key = key;
        this.textRes = textRes;
    }
}
