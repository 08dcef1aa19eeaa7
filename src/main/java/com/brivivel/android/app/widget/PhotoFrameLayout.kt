/*
 * Hosts a single preview view, crops what is drawn of it to a centered rectangle of a chosen
 * aspect ratio, can draw a thirds grid over that crop, and reports horizontal swipes.
 * updatePreview swaps the child and stores a target aspect ratio. Each onMeasure first lets
 * FrameLayout measure, then re-measures the child to that ratio, then recomputes cropRect from
 * this view's measured size. cropRect is shared state: onMeasure and the crop animator write it,
 * and drawChild and onDrawForeground read it on every draw. updateCropRatio cancels any running
 * animation before starting a new one.
 */
package com.brivivel.android.app.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.graphics.withTranslation

import com.brivivel.android.app.widget.listeners.HorizontalSwipeListener
import com.brivivel.android.app.widget.listeners.SwipeDirection
import kotlin.math.abs

class PhotoFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val gridPaint = Paint().apply { color = Color.WHITE }
    private var gridVisible: Boolean = false

    private val cropRect = Rect()
    /**
     * Crop width divided by height; zero or less means the crop is the whole view.
     */
    private var cropAspectRatio = 0.0
    /**
     * Width-to-height ratio the child is resized to; zero leaves FrameLayout's own measurement in
     * place.
     */
    private var targetAspectRatio = 0.0
    /**
     * Kept so that updateCropRatio can cancel an animation that is still running.
     */
    private var cropAnimator: ValueAnimator? = null

    private val swipeListener = HorizontalSwipeListener()
    private val gestureDetector = GestureDetector(context, swipeListener)

    /**
     * Stores the distance from the new rect to the current one and animates progress from 1 to 0,
     * so each frame sets newCrop + distance × progress. For example, left going from 100 to 40
     * gives a distance of 60, and at progress 0.5 the left edge is 70.
     */
    private fun animateCropUpdate(newCrop: Rect): ValueAnimator {
        val targetCrop = Rect(
                cropRect.left - newCrop.left,
                cropRect.top - newCrop.top,
                cropRect.right - newCrop.right,
                cropRect.bottom - newCrop.bottom
        )

        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 300
        animator.addUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as Float
            cropRect.set(
                    (targetCrop.left * progress + newCrop.left).toInt(),
                    (targetCrop.top * progress + newCrop.top).toInt(),
                    (targetCrop.right * progress + newCrop.right).toInt(),
                    (targetCrop.bottom * progress + newCrop.bottom).toInt()
            )

            // Redraws so that drawChild clips with this frame's rect.
            invalidate()
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                cropRect.set(newCrop)
            }

            // Snaps to the target so a cancelled animation never leaves cropRect part-way.
            override fun onAnimationCancel(animation: Animator) {
                cropRect.set(newCrop)
            }
        })

        animator.start()

        return animator
    }

    private fun calculateCropRect(): Rect {
        // Without a child, the current rect is kept as it is.
        if (childCount == 0) return cropRect

        val rect = Rect(0, 0, measuredWidth, measuredHeight)

        if (cropAspectRatio > 0) {
            val width = measuredWidth.toDouble()
            val height = measuredHeight.toDouble()
            val newWidth: Double
            val newHeight: Double

            // A crop wider than the view keeps the full width and shrinks the height; otherwise it
            // keeps the full height. For a 1000×500 view with ratio 4, 4/2−1 > 0 gives 1000×250,
            // offset by (0,125). With ratio 1 it gives 500×500, offset by (250,0).
            if (cropAspectRatio / (width / height) - 1 > 0) {
                newWidth = width
                newHeight = width / cropAspectRatio
            } else {
                newWidth = height * cropAspectRatio
                newHeight = height
            }

            rect.set(0, 0, newWidth.toInt(), newHeight.toInt())
            rect.offset(
                    ((width - newWidth) / 2.0).toInt(),
                    ((height - newHeight) / 2.0).toInt()
            )
        }

        return rect
    }

    private fun updatePreviewSize() {
        if (targetAspectRatio > 0) {
            val maxWidth = measuredWidth.toDouble()
            val maxHeight = measuredHeight.toDouble()
            val viewRatioDiff = (targetAspectRatio / (maxWidth / maxHeight)) - 1

            // Ratios within 1% of the view's ratio are left as FrameLayout measured them.
            if (abs(viewRatioDiff) > 0.01) {
                val newWidth: Double
                val newHeight: Double

                if (viewRatioDiff > 0) {
                    newWidth = maxWidth
                    newHeight = newWidth / targetAspectRatio
                } else {
                    newHeight = maxHeight
                    newWidth = newHeight * targetAspectRatio
                }

                val childWidthSpec = View.MeasureSpec.makeMeasureSpec(newWidth.toInt(), View.MeasureSpec.EXACTLY)
                val childHeightSpec = View.MeasureSpec.makeMeasureSpec(newHeight.toInt(), View.MeasureSpec.EXACTLY)
                // EXACTLY specs replace the size that super.onMeasure gave the child; the CENTER
                // gravity set in updatePreview centres it.
                measureChildren(childWidthSpec, childHeightSpec)
            }
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // Adding a child through this class throws; updatePreview calls super.addView directly to
        // get around this override.
        throw UnsupportedOperationException("Unable to add child view. Use updatePreview() instead.")
    }

    override fun drawChild(canvas: Canvas?, child: View?, drawingTime: Long): Boolean {
        // Clipping to cropRect hides every part of the preview outside the crop.
        canvas?.clipRect(cropRect)
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun onDrawForeground(canvas: Canvas?) {
        super.onDrawForeground(canvas)

        if (gridVisible) {
            // Draws lines at one third and two thirds of the crop in each direction, shifted to
            // the crop's top-left corner.
            val cellWidth = cropRect.width() / 3f
            val cellHeight = cropRect.height() / 3f

            canvas?.withTranslation(
                    x = cropRect.left.toFloat(),
                    y = cropRect.top.toFloat()
            ) {
                drawLine(cellWidth, 0f, cellWidth, cropRect.height().toFloat(), gridPaint)
                drawLine(cropRect.width() - cellWidth, 0f, cropRect.width() - cellWidth, cropRect.height().toFloat(), gridPaint)

                drawLine(0f, cellHeight, cropRect.width().toFloat(), cellHeight, gridPaint)
                drawLine(0f, cropRect.height() - cellHeight, cropRect.width().toFloat(), cropRect.height() - cellHeight, gridPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Must follow super.onMeasure, which sets the measured size that both steps read.
        updatePreviewSize()
        cropRect.set(calculateCropRect())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Always consuming the event, including ACTION_DOWN, keeps the rest of the gesture coming
        // to the swipe detector.
        return true
    }

    fun setGridColor(@ColorInt color: Int) {
        gridPaint.color = color
    }

    fun setOnSwipeListener(listener: (direction: SwipeDirection) -> Unit) {
        swipeListener.setOnSwipe(listener)
    }

    fun showGrid(show: Boolean) {
        gridVisible = show
        // Clears the flag that lets a ViewGroup skip its own draw pass, so onDrawForeground runs
        // and draws the grid.
        setWillNotDraw(false)
        invalidate()
    }

    fun updateCropRatio(ratio: Double) {
        cropAspectRatio = ratio

        // A cancel triggers the listener, which snaps cropRect to the previous target before the
        // new rect is computed.
        cropAnimator?.cancel()

        val newRect = calculateCropRect()

        // Animates only when both rects are non-empty; before the first measure cropRect is empty,
        // so cropRect is left for the next onMeasure to set.
        if (newRect != cropRect && !newRect.isEmpty && !cropRect.isEmpty) {
            cropAnimator = animateCropUpdate(newRect)
        }
    }

    fun updatePreview(preview: View, aspectRatio: Double = 0.0) {
        // Stored before the swap so the next measure pass resizes the new child.
        this.targetAspectRatio = aspectRatio
        super.removeAllViews()

        val defaultParams = generateDefaultLayoutParams().apply {
            gravity = Gravity.CENTER
        }
        super.addView(preview, 0, defaultParams)
    }
}
