package com.brivivel.android.app.utils;

import com.brivivel.android.app.model.profile.Profile;

public final class DataUtils {

    private DataUtils() {
    }

    /**
     * The address the user's tickets are sent to.
     */
    public static String retrieveEmail(Profile profile) {
        return profile.email();
    }
}
