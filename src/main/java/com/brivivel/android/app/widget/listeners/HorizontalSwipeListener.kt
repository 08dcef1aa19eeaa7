package com.brivivel.android.app.widget.listeners

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Gesture listener that reports flings which are mostly horizontal as a swipe to the left or right.
 */
class HorizontalSwipeListener : GestureDetector.SimpleOnGestureListener() {

    private var onSwipe: ((direction: SwipeDirection) -> Unit)? = null

    fun setOnSwipe(listener: (direction: SwipeDirection) -> Unit) {
        onSwipe = listener
    }

    /**
     * Returns true so the detector keeps following the gesture that starts here.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null) return false
        val dx = e2.x - e1.x
        val dy = e2.y - e1.y
        // A fling counts only when it moved farther sideways than up or down, and fast enough.
        if (abs(dx) <= abs(dy) || abs(dx) < MIN_DISTANCE || abs(velocityX) < MIN_VELOCITY) return false
        onSwipe?.invoke(if (dx < 0) SwipeDirection.LEFT else SwipeDirection.RIGHT)
        return true
    }

    private companion object {
        const val MIN_DISTANCE = 100f
        const val MIN_VELOCITY = 100f
    }
}
