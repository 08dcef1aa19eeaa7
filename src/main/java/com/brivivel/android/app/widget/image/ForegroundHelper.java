package com.brivivel.android.app.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Foreground drawable for a view on platforms without View foregrounds (below API 23): reads the
 * android:foreground and android:foregroundGravity attributes, keeps the drawable's state and
 * bounds in step with the view, and draws it when the view calls draw after its own content.
 */
public class ForegroundHelper {

    public final View view;

    public Drawable foreground;
    public int foregroundGravity = Gravity.FILL;
    public boolean boundsChanged;

    public final Rect selfBounds = new Rect();
    public final Rect overlayBounds = new Rect();

    public ForegroundHelper(View view) {
        this.view = view;
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        // Attribute ids in ascending order, as obtainStyledAttributes expects.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.foreground, android.R.attr.foregroundGravity}, defStyle, 0);
        setForegroundGravity(a.getInt(1, foregroundGravity));
        Drawable drawable = a.getDrawable(0);
        if (drawable != null) {
            setForeground(drawable);
        }
        a.recycle();
    }

    public Drawable getForeground() {
        return foreground;
    }

    public void setForeground(Drawable drawable) {
        if (foreground == drawable) return;
        if (foreground != null) {
            foreground.setCallback(null);
            view.unscheduleDrawable(foreground);
        }
        foreground = drawable;
        if (drawable != null) {
            drawable.setCallback(view);
            if (drawable.isStateful()) {
                drawable.setState(view.getDrawableState());
            }
        }
        boundsChanged = true;
        view.requestLayout();
        view.invalidate();
    }

    public int getForegroundGravity() {
        return foregroundGravity;
    }

    /**
     * A gravity with no horizontal or no vertical part gets START or TOP for it.
     */
    public void setForegroundGravity(int gravity) {
        if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.START;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        if (foregroundGravity != gravity) {
            foregroundGravity = gravity;
            boundsChanged = true;
            view.requestLayout();
        }
    }

    public boolean verifyDrawable(Drawable who) {
        return who == foreground;
    }

    public void jumpDrawablesToCurrentState() {
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    public void drawableStateChanged() {
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(view.getDrawableState());
        }
    }

    public void onLayout(boolean changed) {
        boundsChanged |= changed;
    }

    public void onSizeChanged() {
        boundsChanged = true;
    }

    /**
     * A touch-down moves the drawable's hotspot, so a ripple starts under the finger.
     */
    public void onTouchEvent(MotionEvent event) {
        if (foreground != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            foreground.setHotspot(event.getX(), event.getY());
        }
    }

    public void draw(Canvas canvas) {
        if (foreground == null) return;
        if (boundsChanged) {
            boundsChanged = false;
            selfBounds.set(0, 0, view.getWidth(), view.getHeight());
            Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(),
                    selfBounds, overlayBounds, view.getLayoutDirection());
            foreground.setBounds(overlayBounds);
        }
        foreground.draw(canvas);
    }
}
