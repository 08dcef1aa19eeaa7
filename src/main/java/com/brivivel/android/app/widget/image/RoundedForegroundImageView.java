/*
 * A rounded image view with a foreground layer. Below API 23 a `ForegroundHelper` is created and
 * every foreground-related override forwards to it. From API 23 on, that field stays null and the
 * overrides fall through to the platform implementation. Before each draw, a FIT_CENTER rounded
 * drawable is checked against the view's aspect ratio. It is then either switched to CENTER_CROP
 * or has its corner radius set to zero.
 */
package com.brivivel.android.app.widget.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import com.makeramen.roundedimageview.RoundedDrawable;

/**
 * An ImageView that supports foreground in API < 23 through {ForegroundHelper}; from API 23 on the
 * platform foreground is used.
 */
public class RoundedForegroundImageView extends RoundedImageView {

    /**
     * Non-null only below API 23. Every override checks it to choose between the helper and the
     * platform.
     */
    public ForegroundHelper foregroundHelper;

    public RoundedForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedForegroundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public RoundedForegroundImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            foregroundHelper = new ForegroundHelper(this);
            foregroundHelper.init(context, attrs, defStyle);
        }
    }

    /**
     * Only acts when the drawable is a RoundedDrawable whose scale type is FIT_CENTER.
     */
    private void tuneImageCorners() {

        if (getDrawable() instanceof RoundedDrawable) {
            RoundedDrawable drawable = (RoundedDrawable) getDrawable();

            /*
             * Compares the ratio of the displayed image with the ratio of the frame (view size minus
             * border). If it deviates too much relative to the container's ratio the corners are
             * dropped, otherwise the drawable is switched to CENTER_CROP.
             */
            if (drawable.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
                // Take a 200-wide, 100-tall view with border 0. `containerRatio` and `imageRatio`
                // are both 0.5, so `deviation` is 0. A 400x200 image then gives a `ratioDiff` of
                // 0, which is not greater than 0, so it switches to CENTER_CROP. A 300x300 image
                // gives 0.5 > 0, so its corners are dropped. When `imageRatio` exceeds
                // `containerRatio`, `deviation` is negative and the corners are always dropped.
                float containerRatio = (float) getMeasuredHeight() / getMeasuredWidth();
                float imageRatio = (getMeasuredHeight() - drawable.getBorderWidth()) / (getMeasuredWidth() - drawable.getBorderWidth());
                float actualRatio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                float ratioDiff = Math.abs(actualRatio - imageRatio);
                float deviation = containerRatio - imageRatio;

                if (ratioDiff > deviation * 4f) {
                    // The scale type stays FIT_CENTER here, so this check runs again on every
                    // draw. After a switch to CENTER_CROP, the outer FIT_CENTER test skips it from
                    // then on.
                    drawable.setCornerRadius(0.0F, 0.0F, 0.0F, 0.0F);
                } else {
                    ImageView.ScaleType scaleType = ScaleType.CENTER_CROP;
                    // Sets the scale type only on a change, so later draws skip it.
                    if (drawable.getScaleType() != scaleType) {
                        drawable.setScaleType(scaleType);
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The tuning runs before `super.draw` so the chosen corners or scale type already apply to
        // this frame.
        tuneImageCorners();
        super.draw(canvas);

        if (foregroundHelper != null) {
            // The helper paints after the image content, so the foreground sits on top.
            foregroundHelper.draw(canvas);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (foregroundHelper != null) {
            // This lets a stateful foreground, such as a pressed selector, follow the view's state
            // on older APIs.
            foregroundHelper.drawableStateChanged();
        }
    }

    @Override
    public Drawable getForeground() {
        // The getters read from whichever side the setters below write to, so values set on one
        // path are never read from the other.
        return foregroundHelper == null ? super.getForeground() : foregroundHelper.getForeground();
    }

    @Override
    public int getForegroundGravity() {
        return foregroundHelper == null ? super.getForegroundGravity() : foregroundHelper.getForegroundGravity();
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foregroundHelper != null) {
            foregroundHelper.jumpDrawablesToCurrentState();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (foregroundHelper != null) {
            // The helper is told about layout and size changes so it can recompute the foreground
            // bounds.
            foregroundHelper.onLayout(changed);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foregroundHelper != null) {
            foregroundHelper.onSizeChanged();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onTouchEvent(MotionEvent event) {
        if (foregroundHelper != null) {
            // The helper sees each touch first, and the result of the view's own handling is what
            // gets returned.
            foregroundHelper.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setForeground(Drawable drawable) {
        if (foregroundHelper == null) {
            super.setForeground(drawable);
        } else {
            foregroundHelper.setForeground(drawable);
        }
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (foregroundHelper == null) {
            super.setForegroundGravity(foregroundGravity);
        } else {
            foregroundHelper.setForegroundGravity(foregroundGravity);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // The helper's foreground drawable is also accepted, so its invalidations redraw this
        // view.
        return super.verifyDrawable(who)
                || (foregroundHelper != null && foregroundHelper.verifyDrawable(who));
    }
}
