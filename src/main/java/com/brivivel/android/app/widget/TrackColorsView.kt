package com.brivivel.android.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Strip that shows a session's track colours as equal bands stacked from top to bottom, in the
 * order given. With no colours it draws nothing.
 */
class TrackColorsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private var trackColors = IntArray(0)

    fun setTrackColors(colors: IntArray) {
        trackColors = colors
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (trackColors.isEmpty()) return
        val band = height.toFloat() / trackColors.size
        trackColors.forEachIndexed { i, color ->
            paint.color = color
            canvas.drawRect(0f, i * band, width.toFloat(), (i + 1) * band, paint)
        }
    }
}
