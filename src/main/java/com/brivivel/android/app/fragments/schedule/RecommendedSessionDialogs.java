package com.brivivel.android.app.fragments.schedule;

import androidx.annotation.StringRes;

import com.brivivel.android.app.R;

/**
 * What the recommended session screen's dialogs offer.
 */
public class RecommendedSessionDialogs {

    /**
     * The reasons a user may give for discarding a recommended session, in the order the discard
     * dialog lists them; key is the reason the analytics report.
     */
    public enum DiscardReason {
        NOT_INTERESTED("not-interested", R.string.discard_reason_not_interested),
        DOES_NOT_FIT_SCHEDULE("does-not-fit-schedule", R.string.discard_reason_does_not_fit_schedule),
        OTHER("other", R.string.discard_reason_other);

        public final String key;
        @StringRes
        public final int textRes;

        DiscardReason(String key, @StringRes int textRes) {
            this.key = key;
            this.textRes = textRes;
        }
    }
}
