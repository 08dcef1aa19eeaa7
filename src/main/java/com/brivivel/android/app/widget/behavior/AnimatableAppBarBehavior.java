package com.brivivel.android.app.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brivivel.android.app.widget.behavior.animators.AbstractGuideItemTitleAnimator;
import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar behaviour that tells its title animator about every offset change of the app bar, so the
 * toolbar title follows the collapsing header.
 */
public class AnimatableAppBarBehavior extends AppBarLayout.Behavior {

    public AbstractGuideItemTitleAnimator titleAnimator;

    public AppBarLayout listenedAppBar;

    public AnimatableAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the animator to the behaviour of appBar, which its layout sets to this class.
     */
    public static void updateTitleAnimator(AppBarLayout appBar, AbstractGuideItemTitleAnimator animator) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        ((AnimatableAppBarBehavior) params.getBehavior()).setTitleAnimator(appBar, animator);
    }

    /**
     * The app bar is listened to once; a later animator replaces the earlier one.
     */
    public void setTitleAnimator(AppBarLayout appBar, AbstractGuideItemTitleAnimator animator) {
        titleAnimator = animator;
        if (listenedAppBar != appBar) {
            listenedAppBar = appBar;
            appBar.addOnOffsetChangedListener((layout, offset) -> {
                if (titleAnimator != null) {
                    titleAnimator.onOffsetChanged(offset, layout.getTotalScrollRange());
                }
            });
        }
    }
}
