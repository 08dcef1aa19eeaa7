package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R

/**
 * Frame around a list that keeps the header of the top visible section pinned over the list's top
 * edge, in the child with id sticky_content that the layout holds. The adapter fills that
 * container once and rebinds it whenever the top section changes; the next section's header row
 * pushes the pinned header up as it reaches it.
 */
class StickyHeaderLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface StickyHeaderAdapter {
        /**
         * Index of the section holding the row at position, or -1 for rows above the first section.
         */
        fun getSectionIndexForPosition(position: Int): Int

        fun isSectionHeader(position: Int): Boolean

        fun prepareStickyHeaderView(stickyHeaderLayout: StickyHeaderLayout)

        fun updateHeaderView(stickyHeaderLayout: StickyHeaderLayout, topVisibleSection: Int)
    }

    private var stickyContent: ViewGroup? = null
    private var shownSection = -1

    override fun onFinishInflate() {
        super.onFinishInflate()
        val content = findViewById<ViewGroup>(R.id.sticky_content)
        // Drawn over the list whatever the order of the children in the layout.
        content.bringToFront()
        stickyContent = content
    }

    /**
     * The list's adapter must already be set; a later change of its data rebinds the header.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView, adapter: StickyHeaderAdapter) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                update(recyclerView, adapter)
            }
        })
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                shownSection = -1
                recyclerView.post { update(recyclerView, adapter) }
            }
        })
        update(recyclerView, adapter)
    }

    private fun update(recyclerView: RecyclerView, adapter: StickyHeaderAdapter) {
        val content = stickyContent ?: return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val section = if (first == RecyclerView.NO_POSITION) -1 else adapter.getSectionIndexForPosition(first)
        if (section < 0) {
            content.visibility = INVISIBLE
            shownSection = -1
            return
        }
        content.visibility = VISIBLE
        if (section != shownSection) {
            adapter.updateHeaderView(this, section)
            shownSection = section
        }
        // Once the next header row's top is inside the pinned header, the header moves up with it.
        val next = layoutManager.findViewByPosition(first + 1)
        content.translationY =
                if (next != null && adapter.isSectionHeader(first + 1) && next.top < content.height)
                    (next.top - content.height).toFloat()
                else 0f
    }
}
