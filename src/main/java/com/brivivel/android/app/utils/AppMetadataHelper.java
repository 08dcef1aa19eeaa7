package com.brivivel.android.app.utils;

import android.content.Context;

import com.brivivel.android.app.R;

/**
 * What kind of app this build is, read from the settings resources.
 */
public class AppMetadataHelper {

    public final Context context;

    public AppMetadataHelper(Context context) {
        this.context = context;
    }

    /**
     * True for an app with social features, where schedules need registration.
     */
    public boolean isSocial() {
        return context.getResources().getBoolean(R.bool.app_is_social);
    }
}
