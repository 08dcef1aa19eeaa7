/*
 * Reads a RecyclerView's first visible adapter position and its top child's offset below the top
 * padding, or returns null without a LinearLayoutManager.
 */
package com.brivivel.android.app.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.getListPosition(): ListPosition? {
    val layoutManager = layoutManager as? LinearLayoutManager ?: return null
    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
    val topView = getChildAt(0)
    // Uses an offset of 0 when no child is attached.
    val topPosition = topView?.top?.minus(paddingTop) ?: 0

    return ListPosition(firstVisibleItem, topPosition)
}
