package com.brivivel.android.app.mvp;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;

/**
 * Hands the app's appearance colors to the view, again on every change.
 */
public interface ColorsPresenter extends Presenter<ColorsPresenter.View> {

    interface View {
        void setAppColors(AppearanceSettings.Colors colors);
    }
}
