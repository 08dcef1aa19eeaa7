package com.brivivel.android.app.adapters.attendee;

import androidx.annotation.StringRes;

import com.brivivel.android.app.R;

/**
 * Orders of the attendee list, each the AttendeesConfig.Sorting of the same name; textRes is its
 * label in the sort dialog. The last constant is the server's own order, which the dialog does not
 * offer.
 */
public enum AttendeeSorting {
    FIRST_NAME(R.string.attendee_sorting_first_name),
    LAST_NAME(R.string.attendee_sorting_last_name),
    COMPANY(R.string.attendee_sorting_company),
    RATING(R.string.attendee_sorting_rating),
    DEFAULT(R.string.attendee_sorting_default);

    @StringRes
    public final int textRes;

    AttendeeSorting(@StringRes int textRes) {
        this.textRes = textRes;
    }
}
