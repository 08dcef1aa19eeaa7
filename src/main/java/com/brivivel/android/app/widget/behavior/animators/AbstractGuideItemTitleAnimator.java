package com.brivivel.android.app.widget.behavior.animators;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;

/**
 * Switches the toolbar title of an item's details screen: the screen title while the item's own
 * title (vTitle) can be seen, and the item's title and subtitle once isTitleOutOfView says it has
 * gone.
 */
public abstract class AbstractGuideItemTitleAnimator {

    public final View appBar;
    public final Toolbar toolbar;
    public final View vTitle;

    public final String screenTitle;
    public final String title;
    public final String subtitle;

    /**
     * Null until the first setTitleVisible, so that call always applies.
     */
    public Boolean titleVisible;

    public AbstractGuideItemTitleAnimator(View rootView, String screenTitle, String title, String subtitle) {
        appBar = rootView.findViewById(R.id.appbar);
        toolbar = rootView.findViewById(R.id.toolbar);
        vTitle = rootView.findViewById(R.id.title);
        this.screenTitle = screenTitle;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract boolean isTitleOutOfView();

    /**
     * Whether the item's subtitle should fade as the app bar collapses. The only subclass keeps it
     * shown, so no fade is implemented.
     */
    public abstract boolean shouldFadeSubtitle();

    /**
     * Called on every offset change of the app bar; offset runs from 0 (expanded) to -range.
     */
    public void onOffsetChanged(int offset, int range) {
        setTitleVisible(isTitleOutOfView());
    }

    public void setTitleVisible(boolean visible) {
        if (titleVisible != null && titleVisible == visible) return;
        titleVisible = visible;
        toolbar.setTitle(visible ? title : screenTitle);
        toolbar.setSubtitle(visible ? subtitle : null);
    }

    public void setColors(AppearanceSettings.Colors colors) {
        toolbar.setTitleTextColor(colors.text());
        toolbar.setSubtitleTextColor(colors.subtitle());
    }
}
