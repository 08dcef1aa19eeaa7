/*
 * Controls the schedule toolbar's "now" action: it tints the action's icon, scrolls to the current
 * time when tapped, and shows a tooltip beside it once. Calls have to come in order: vToolbar must
 * be set before applyColors. applyColors, which looks up menuItem, must run before refreshIcon,
 * setVisible or showTooltip. showTooltip also needs the view from bind. scheduleTooltip only marks
 * the tooltip pending when the presenter reports it was never shown. The next showTooltip displays
 * it, notifies the presenter and clears the flag.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.schedule.SchedulePresenter;
import com.brivivel.android.app.utils.Utils;

public class NowButtonViewController {

    public final Context context;
    public final SchedulePresenter presenter;

    public boolean tooltipPending = false;
    public CountDownTimer tooltipTimer;

    public View view;
    public MenuItem menuItem;
    public Toolbar vToolbar;

    /**
     * The last foreground color from applyColors, reused by refreshIcon.
     */
    public int foreground;

    public NowButtonViewController(Context context, SchedulePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void applyColors(AppearanceSettings.Colors colors) {
        foreground = colors.foreground();

        menuItem = vToolbar.getMenu().findItem(R.id.menu_scroll_now);
        Drawable icon = Utils.tintedDrawable(context, R.drawable.ic_now, foreground);
        ((ImageView) menuItem.getActionView()).setImageDrawable(icon);

        // A tap vibrates for 25 ms and closes any open tooltip. Calling onFinish directly hides it
        // at once; cancel then stops the timer. Finally the tap asks the presenter to scroll.
        menuItem.getActionView().setOnClickListener(v -> {
            vibrate(25);
            if (tooltipTimer != null) {
                tooltipTimer.onFinish();
                tooltipTimer.cancel();
                tooltipTimer = null;
            }
            presenter.scrollToNow();
        });
    }

    public void bind(View view) {
        this.view = view;
        ButterKnife.bind(this, view);
    }

    public void refreshIcon() {
        Drawable icon = Utils.tintedDrawable(context, R.drawable.ic_now, foreground);
        ((ImageView) menuItem.getActionView()).setImageDrawable(icon);
    }

    public void showTooltip() {
        // Without a pending flag this does nothing, so the tooltip appears at most once per
        // scheduleTooltip call.
        if (tooltipPending) {
            final String text = context.getString(R.string.go_to_current_date_and_time);
            final View tooltip = view.findViewById(R.id.tooltip);
            ((TextView) tooltip.findViewById(R.id.text)).setText(text);

            int[] location = new int[2];
            menuItem.getActionView().getLocationInWindow(location);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tooltip.getLayoutParams();
            final int endOffset = Utils.dipToPixels(context, 26);
            int viewCenterX = menuItem.getActionView().getWidth() / 2;
            // The end margin lines the tooltip up with the action's center: display width minus
            // the action's left x, minus half its width, minus 26dp. For example, a 1080 px
            // display, an action at x=900 that is 96 px wide, and 26dp = 52 px give 1080 - 900 -
            // 48 - 52 = 80 px.
            layoutParams.setMarginEnd(Utils.getDisplaySize(context).x - location[0] - viewCenterX - endOffset); // don't erase all Rule params!!!
            tooltip.setLayoutParams(layoutParams);
            tooltip.setOnClickListener(v -> {
                if (tooltipTimer != null) {
                    tooltipTimer.onFinish();
                    tooltipTimer.cancel();
                    tooltipTimer = null;
                }
            });
            tooltip.setVisibility(View.VISIBLE);
            vibrate(15);
            // Ticks do nothing, so the tooltip simply hides after 10 seconds unless a tap on it or
            // on the action finishes the timer early.
            tooltipTimer = new CountDownTimer(10000, 5000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    tooltip.setVisibility(View.GONE);
                }
            };
            tooltipTimer.start();
            presenter.onTooltipShown();
            tooltipPending = false;
        }
    }

    /**
     * The duration is in milliseconds, as the Vibrator service expects.
     */
    public final void vibrate(long timeoutDuration) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(timeoutDuration);
    }

    public void scheduleTooltip() {
        if (!presenter.wasTooltipShown()) {
            tooltipPending = true;
        }
    }

    public void setVisible(boolean visible) {
        menuItem.setVisible(visible);
    }
}
