package com.brivivel.android.app.widget.behavior.animators;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;

/**
 * Switches the toolbar title of an item's details screen: the screen title while the item's own
 * title (vTitle, in the collapsing header of appBar) can be seen, and the item's title and
 * subtitle once isTitleOutOfView says it has gone. The new text fades in.
 */
public abstract class AbstractGuideItemTitleAnimator {

    public static final long FADE_DURATION = 200;

    public final View appBar;
    public final View vTitle;
    public final TextView vToolbarTitle;
    public final TextView vToolbarSubtitle;

    public final String screenTitle;
    public final String title;
    public final String subtitle;

    /**
     * Null until the first setTitleVisible, so that call always applies.
     */
    public Boolean titleVisible;

    public AbstractGuideItemTitleAnimator(View rootView, String screenTitle, String title, String subtitle) {
        appBar = rootView.findViewById(R.id.app_bar);
        vTitle = rootView.findViewById(R.id.item_title);
        vToolbarTitle = rootView.findViewById(R.id.title);
        vToolbarSubtitle = rootView.findViewById(R.id.subtitle);
        this.screenTitle = screenTitle;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract boolean isTitleOutOfView();

    public boolean shouldFadeSubtitle() {
        return true;
    }

    /**
     * Called on every offset change of the app bar.
     */
    public void onOffsetChanged() {
        setTitleVisible(isTitleOutOfView());
    }

    public void setTitleVisible(boolean visible) {
        if (titleVisible != null && titleVisible == visible) return;
        titleVisible = visible;

        vToolbarTitle.setText(visible ? title : screenTitle);
        fadeIn(vToolbarTitle);

        vToolbarSubtitle.setText(subtitle);
        vToolbarSubtitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && shouldFadeSubtitle()) {
            fadeIn(vToolbarSubtitle);
        }
    }

    public void setColors(AppearanceSettings.Colors colors) {
        vToolbarTitle.setTextColor(colors.text());
        vToolbarSubtitle.setTextColor(colors.subtitle());
    }

    private static void fadeIn(View view) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(FADE_DURATION).start();
    }
}
