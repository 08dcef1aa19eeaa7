package com.brivivel.android.app.adapters.guide.schedule

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.BaseDelegate
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate
import com.brivivel.android.app.utils.TimeUtils
import org.threeten.bp.LocalDate

/**
 * Header for LocalDate items that reuses SectionHeaderViewHolder, so
 * adapter_item_sessions_date_header must have a TextView as its root.
 */
class DateHeaderDelegate : BaseDelegate<LocalDate, SessionTimeHeaderDelegate.SectionHeaderViewHolder>(LocalDate::class.java) {
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SessionTimeHeaderDelegate.SectionHeaderViewHolder, item: LocalDate) {
        // Built as the month and day, a comma, then the year. The string is assembled in code, not
        // taken from a resource, hence the suppression.
        holder.headerTextView.text = "${TimeUtils.monthDayFormatter(holder.itemView.context).format(item)}, ${item.year}"
    }

    override fun onCreateViewHolder(parent: ViewGroup): SessionTimeHeaderDelegate.SectionHeaderViewHolder {
        val root = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.adapter_item_sessions_date_header, parent, false)
        return SessionTimeHeaderDelegate.SectionHeaderViewHolder(root)
    }
}
