/*
 * Renders RecyclerView section headers for LocalDateTime items by inflating a layout whose root is
 * a TextView and setting its text from a converter. The factory methods pair a header layout with
 * one of two converters: a day-relative one giving today, yesterday, tomorrow or a month-and-day
 * date, and a schedule one formatting the time. Each converter caches titles per LocalDateTime for
 * its whole lifetime.
 */
package com.brivivel.android.app.adapters.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.utils.TimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import rx.functions.Func1

/**
 * The private constructor leaves the factory methods below as the only way to build one, each
 * choosing the layout and converter.
 */
class SessionTimeHeaderDelegate private constructor(
    private val context: Context,
    val layout: Int,
    private val timeConverter: Func1<LocalDateTime, CharSequence>
) : BaseDelegate<LocalDateTime, SessionTimeHeaderDelegate.SectionHeaderViewHolder>(LocalDateTime::class.java) {

    override fun onBindViewHolder(holder: SectionHeaderViewHolder, item: LocalDateTime) {
        super.onBindViewHolder(holder, item)
        bindSessionHeaderViewHolder(holder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): SectionHeaderViewHolder {
        return createSessionHeaderViewHolder(parent)
    }

    /**
     * Returns the same title a bound header shows, taken from the converter's cache after the
     * first lookup of a given time.
     */
    fun getHeaderTitle(time: LocalDateTime): CharSequence = timeConverter.call(time)

    private fun createSessionHeaderViewHolder(viewGroup: ViewGroup): SectionHeaderViewHolder {
        return SectionHeaderViewHolder(LayoutInflater
                .from(context)
                .inflate(layout, viewGroup, false))
    }

    fun bindSessionHeaderViewHolder(holder: SectionHeaderViewHolder, time: LocalDateTime) {
        holder.headerTextView.text = timeConverter.call(time)
    }

    class SectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated layout's root must itself be a TextView, or this cast throws when a holder
         * is created.
         */
        var headerTextView: TextView = itemView as TextView
    }

    companion object {
        @JvmStatic
        fun forFavoritedSessions(context: Context): SessionTimeHeaderDelegate {
            return SessionTimeHeaderDelegate(
                context,
                R.layout.adapter_item_session_header,
                commonTimeConverter(context)
            )
        }

        @JvmStatic
        fun forSpeaker(context: Context): SessionTimeHeaderDelegate {
            return SessionTimeHeaderDelegate(
                context,
                R.layout.adapter_item_speaker_sessions_header,
                commonTimeConverter(context)
            )
        }

        fun forFilteredSessions(context: Context): SessionTimeHeaderDelegate {
            return SessionTimeHeaderDelegate(
                context,
                R.layout.adapter_item_section_header,
                commonTimeConverter(context)
            )
        }

        fun forScheduleSessions(context: Context): SessionTimeHeaderDelegate {
            return SessionTimeHeaderDelegate(
                context,
                R.layout.adapter_item_section_header,
                scheduleSessionsTimeConverter(context)
            )
        }

        private fun commonTimeConverter(context: Context): Func1<LocalDateTime, CharSequence> {
            return object : Func1<LocalDateTime, CharSequence> {
                /**
                 * Today, yesterday and tomorrow are fixed when the converter is built, so a list
                 * kept open past midnight still labels dates relative to the earlier day.
                 */
                val today = LocalDate.now()
                val yesterday = today.minusDays(1)
                val tomorrow = today.plusDays(1)
                val monthAndDayFormatter = TimeUtils.monthDayFormatter(context)

                /**
                 * Entries are never removed, so each distinct time is formatted once per
                 * converter.
                 */
                val titleCache = HashMap<LocalDateTime, CharSequence?>()

                override fun call(localDateTime: LocalDateTime): CharSequence? = titleCache.getOrPut(localDateTime) {
                    val date = localDateTime.toLocalDate()

                    // Only the date part decides the label: built on the 10th, a session on the
                    // 11th at 15:00 gets the tomorrow string, one on the 14th gets month and day.
                    return@getOrPut when {
                        today.isEqual(date) -> context.getString(R.string.today)
                        yesterday.isEqual(date) -> context.getString(R.string.yesterday)
                        tomorrow.isEqual(date) -> context.getString(R.string.tomorrow)
                        else -> date.format(monthAndDayFormatter)
                    }
                }
            }
        }

        private fun scheduleSessionsTimeConverter(context: Context): Func1<LocalDateTime, CharSequence> {
            return object : Func1<LocalDateTime, CharSequence> {
                    /**
                     * Keyed by the full date-time, so one clock time on two different days is
                     * cached and formatted separately.
                     */
                    val titleCache = HashMap<LocalDateTime, CharSequence>()

                override fun call(localDateTime: LocalDateTime): CharSequence {
                    return titleCache.getOrPut(localDateTime) {
                        TimeUtils.formatLocalTime(context, localDateTime)
                    }
                }
            }
        }
    }
}
