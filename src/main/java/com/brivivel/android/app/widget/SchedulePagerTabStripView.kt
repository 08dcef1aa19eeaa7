package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.brivivel.android.app.utils.TimeUtils
import com.google.android.material.tabs.TabLayout
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Scrollable strip of date tabs, one per page of its DateTitleAdapter, each titled with the
 * weekday over the month and day. A tab tapped by the user is reported to the page change
 * listener; tabs selected from code with selectItemAt are not.
 */
class SchedulePagerTabStripView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : TabLayout(context, attrs) {

    /**
     * The dates shown as tabs.
     */
    interface DateTitleAdapter {
        fun getPageDate(position: Int): LocalDate
        fun getItemCount(): Int
    }

    fun interface PageChangeListener {
        fun onPageSelected(view: SchedulePagerTabStripView, position: Int)
    }

    private var dateTitleAdapter: DateTitleAdapter? = null
    private var pageChangeListener: PageChangeListener? = null
    private var selectingFromCode = false

    private val weekdayFormatter = DateTimeFormatter.ofPattern("EEE")
    private val monthDayFormatter = TimeUtils.monthDayFormatter(context)

    init {
        tabMode = MODE_SCROLLABLE
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) = onUserSelection(tab)

            override fun onTabUnselected(tab: Tab) {}

            // Tapping the selected tab again is reported too, so the page can be shown from its start.
            override fun onTabReselected(tab: Tab) = onUserSelection(tab)
        })
    }

    private fun onUserSelection(tab: Tab) {
        if (!selectingFromCode) {
            pageChangeListener?.onPageSelected(this, tab.position)
        }
    }

    fun setDateTitleAdapter(adapter: DateTitleAdapter) {
        dateTitleAdapter = adapter
        notifyDataSetChanged()
    }

    fun setPageChangeListener(listener: PageChangeListener) {
        pageChangeListener = listener
    }

    /**
     * Rebuilds the tabs from the adapter, keeping the selected position while it still exists.
     */
    fun notifyDataSetChanged() {
        val adapter = dateTitleAdapter ?: return
        val selected = selectedTabPosition
        selectingFromCode = true
        removeAllTabs()
        for (position in 0 until adapter.getItemCount()) {
            val date = adapter.getPageDate(position)
            addTab(newTab().setText("${date.format(weekdayFormatter)}\n${date.format(monthDayFormatter)}"), false)
        }
        getTabAt(selected.coerceIn(0, maxOf(tabCount - 1, 0)))?.select()
        selectingFromCode = false
    }

    /**
     * Selects the tab at position without notifying the listener; positions outside the tabs are
     * ignored.
     */
    fun selectItemAt(position: Int) {
        if (position == selectedTabPosition) return
        val tab = getTabAt(position) ?: return
        selectingFromCode = true
        tab.select()
        selectingFromCode = false
    }

    /**
     * Selected tab text and the indicator take the colour; other tabs show it at 60% opacity.
     */
    fun setForegroundColor(@ColorInt color: Int) {
        setTabTextColors(ColorUtils.setAlphaComponent(color, 153), color)
        setSelectedTabIndicatorColor(color)
    }
}
