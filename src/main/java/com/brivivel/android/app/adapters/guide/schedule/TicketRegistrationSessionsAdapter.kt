/*
 * Shows a flat list of sessions under two levels of headers, a date and then a start time, and
 * pins a sticky header for whichever kind of section is at the top. The base adapter gets the
 * timezone and the time-header and session delegates, and the init block adds the date-header
 * delegate under its own view type. buildItemsAndSectionsHeaders produces the mixed list, and
 * isSectionItem tells LocalDate entries, plus the base's own section items, apart from sessions.
 * prepareStickyHeaderView must run before updateHeaderView, because it creates the header holders
 * that updateHeaderView binds.
 */
package com.brivivel.android.app.adapters.guide.schedule

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.RegistrationSessionDelegate
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.startTime
import com.brivivel.android.app.widget.StickyHeaderLayout

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class TicketRegistrationSessionsAdapter(
    context: Context,
    timezone: ZoneId
) : BaseSessionsAdapter(
    timezone,
    SessionTimeHeaderDelegate.forScheduleSessions(context),
    RegistrationSessionDelegate(context, timezone)
) {

    companion object {
        /**
         * View type 10 is both the date delegate's key and the extra entry added in
         * getHeaderViewTypes.
         */
        const val DATE_HEADER_VIEW_TYPE = 10
    }

    private val dateHeaderDelegate = DateHeaderDelegate()

    init {
        delegatesManager.addDelegate(DATE_HEADER_VIEW_TYPE, dateHeaderDelegate)
    }

    /**
     * Both are lateinit and set only in prepareStickyHeaderView, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dateHeaderViewHolder: SessionTimeHeaderDelegate.SectionHeaderViewHolder
    private lateinit var timeHeaderViewHolder: SessionTimeHeaderDelegate.SectionHeaderViewHolder

    override fun isSectionItem(item: Any): Boolean {
        return item is LocalDate || super.isSectionItem(item)
    }

    /**
     * Scans backwards from position to 0 and returns the nearest date header at or above it. For
     * items [Mon, 9:00, A, B], position 3 gives Mon; it returns null if no date precedes position.
     */
    fun getDateSectionForPosition(position: Int): LocalDate? {
        (position downTo 0).forEach {
            val listItem = items[it]
            if (listItem is LocalDate) {
                return listItem
            }
        }

        return null
    }

    override fun getHeaderViewTypes(): List<Int> = super.getHeaderViewTypes().plus(DATE_HEADER_VIEW_TYPE)

    /**
     * indexOf matches by equality, and its -1 for "absent" becomes null.
     */
    fun getPositionOf(date: LocalDate): Int? = items.indexOf(date).let {
        if (it == -1) null else it
    }

    override fun prepareStickyHeaderView(stickyHeaderLayout: StickyHeaderLayout) {
        val containerView = stickyHeaderLayout.findViewById<ViewGroup>(R.id.sticky_content)
        dateHeaderViewHolder = dateHeaderDelegate.onCreateViewHolder(containerView)
        // Both holders sit in one container, and updateHeaderView shows exactly one by toggling
        // visibility.
        containerView.addView(dateHeaderViewHolder.itemView)

        timeHeaderViewHolder = timeHeaderDelegate.onCreateViewHolder(containerView)
        containerView.addView(timeHeaderViewHolder.itemView)
    }

    override fun updateHeaderView(stickyHeaderLayout: StickyHeaderLayout, topVisibleSection: Int) {
        // For a section that is neither a LocalDate nor a LocalDateTime, neither header's
        // visibility or content changes.
        val currentSection = sections[topVisibleSection]

        when (currentSection) {
            is LocalDate -> {
                dateHeaderViewHolder.itemView.visibility = View.VISIBLE
                timeHeaderViewHolder.itemView.visibility = View.GONE
                dateHeaderDelegate.onBindViewHolder(dateHeaderViewHolder, currentSection)
            }
            is LocalDateTime -> {
                timeHeaderViewHolder.itemView.visibility = View.VISIBLE
                dateHeaderViewHolder.itemView.visibility = View.GONE
                timeHeaderDelegate.onBindViewHolder(timeHeaderViewHolder, currentSection)
            }
        }
    }

    // Each date header is followed by its start-time headers, each followed by the sessions starting then.
    override fun buildItemsAndSectionsHeaders(sessions: List<Session>): List<Any> =
            sessions
                    .groupBy { session -> timezone?.let { session.startTime(it) } ?: session.startTime() }
                    .entries
                    .groupBy({ it.key.toLocalDate() }, { it })
                    .entries.sortedBy { it.key }
                    .flatMap {
                        // Dates are sorted, and start times are sorted within each date, while
                        // sessions sharing a start time keep their input order. For example, A at
                        // Mon 9:00, B at Mon 10:00 and C at Mon 9:00 become [Mon, 9:00, A, C,
                        // 10:00, B].
                        val dateSection = listOf(it.key)
                        val dateSessions = it.value
                                .sortedBy { it.key }
                                .flatMap { listOf(it.key) + it.value }
                        dateSection + dateSessions
                    }

}
