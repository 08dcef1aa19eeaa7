/*
 * Holds the dates shown by the schedule tab strip, mapping a position to its date and a date back
 * to its position. setData swaps the list without notifying anyone.
 */
package com.brivivel.android.app.adapters.schedule

import com.brivivel.android.app.widget.SchedulePagerTabStripView

import org.threeten.bp.LocalDate

class ScheduleDateTitleAdapter : SchedulePagerTabStripView.DateTitleAdapter {

    var dateItems: List<LocalDate> = listOf()

    /**
     * Returns null instead of -1 when the date is absent.
     */
    fun getItemPosition(date: LocalDate): Int? = dateItems.indexOf(date)
            .let { if (it == -1) null else it }

    fun setData(dateItems: List<LocalDate>) {
        this.dateItems = dateItems
    }

    override fun getPageDate(position: Int): LocalDate = dateItems[position]

    override fun getItemCount(): Int = dateItems.size
}
