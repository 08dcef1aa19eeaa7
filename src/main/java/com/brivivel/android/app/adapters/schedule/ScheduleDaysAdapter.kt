/*
 * Pages through schedule days, creating one DayFragment per day and giving each day's date to the
 * tab strip. Assigning days calls notifyDataSetChanged, so the pager and count follow the new
 * list.
 */
package com.brivivel.android.app.adapters.schedule

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.brivivel.android.app.adapters.SavingFragmentStatePagerAdapter
import com.brivivel.android.app.fragments.schedule.DayFragment
import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.ScheduleDayParams
import com.brivivel.android.app.widget.SchedulePagerTabStripView

import org.threeten.bp.LocalDate

class ScheduleDaysAdapter(
    fm: FragmentManager,
    val featureId: String
) : SavingFragmentStatePagerAdapter<DayFragment>(fm), SchedulePagerTabStripView.DateTitleAdapter {

    var days: List<Day> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount() = days.size

    fun getDay(position: Int): Day = days[position]

    /**
     * Each page's fragment is built from the adapter's featureId together with the id of the day
     * at that position.
     */
    override fun getItem(position: Int): Fragment = ContentSwitcherCompat
            .asFragment(
                    ScheduleDayParams(featureId, days[position].id()),
                    DayFragment::class.java
            )

    override fun getPageDate(position: Int): LocalDate = days[position].date()

    override fun getItemCount(): Int = days.size

    /**
     * Returns -1 when no day has this id, so callers must check before using it as a position.
     */
    fun getPosition(dayID: String): Int = days
            .indexOfFirst { it.id() == dayID }
}
