package com.brivivel.android.app.widget.decorators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws dividers of two kinds under rows: the header divider on both sides of a header row (under
 * the row before it and under the header itself), and the item divider between two ordinary rows.
 * Header rows are those whose view type is in headerViewTypes. Each divider takes its drawable's
 * intrinsic height, or one pixel when the drawable has none (a plain colour).
 */
class TwoWayDividerDecoration(
        context: Context?,
        @DrawableRes headerDividerRes: Int,
        private val headerViewTypes: List<Int>,
        @DrawableRes itemDividerRes: Int
) : RecyclerView.ItemDecoration() {

    private val headerDivider: Drawable
    private val itemDivider: Drawable

    init {
        val ctx = requireNotNull(context)
        headerDivider = ContextCompat.getDrawable(ctx, headerDividerRes)!!
        itemDivider = ContextCompat.getDrawable(ctx, itemDividerRes)!!
    }

    /**
     * The last row and rows no longer in the adapter get no divider.
     */
    private fun dividerBelow(parent: RecyclerView, position: Int): Drawable? {
        val adapter = parent.adapter ?: return null
        if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount - 1) return null
        val header = adapter.getItemViewType(position) in headerViewTypes
        val nextHeader = adapter.getItemViewType(position + 1) in headerViewTypes
        return if (header || nextHeader) headerDivider else itemDivider
    }

    private fun height(divider: Drawable) = if (divider.intrinsicHeight > 0) divider.intrinsicHeight else 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = dividerBelow(parent, parent.getChildAdapterPosition(view))
        outRect.set(0, 0, 0, divider?.let { height(it) } ?: 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val divider = dividerBelow(parent, parent.getChildAdapterPosition(child)) ?: continue
            val top = child.bottom + child.translationY.toInt()
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight,
                    top + height(divider))
            divider.draw(c)
        }
    }
}
