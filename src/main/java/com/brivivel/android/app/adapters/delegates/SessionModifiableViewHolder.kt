/*
 * Interface for session holders that can show registration state. Its default logic maps a
 * RegistrationStatus to an overlap mark and a status icon. The companion picks a color resource
 * for a remaining-seats label from the share of capacity still free.
 */
package com.brivivel.android.app.adapters.delegates

import android.view.View
import android.widget.ImageView
import com.brivivel.android.app.R
import com.brivivel.android.app.mvp.schedule.RegistrationStatus

interface SessionModifiableViewHolder {

    val sessionRegistrationStatusView: ImageView

    val overlapMark: ImageView

    fun bindModificationStatus(status: RegistrationStatus) {
        // Both views are hidden first, so statuses not listed below, such as full or unavailable,
        // end with no icon on a recycled holder.
        overlapMark.visibility = View.GONE
        sessionRegistrationStatusView.visibility = View.GONE
        if (status == RegistrationStatus.AVAILABLE_OVERLAPPED) {
            overlapMark.visibility = View.VISIBLE
        }
        when (status) {
            RegistrationStatus.REGISTERED -> {
                sessionRegistrationStatusView.setImageResource(R.drawable.ic_checkbox_circle_checked_inactive)
                sessionRegistrationStatusView.visibility = View.VISIBLE
            }
            RegistrationStatus.AVAILABLE_OVERLAPPED, RegistrationStatus.AVAILABLE -> {
                sessionRegistrationStatusView.setImageResource(R.drawable.ic_plus_circle_border)
                sessionRegistrationStatusView.visibility = View.VISIBLE
            }
            RegistrationStatus.REGISTERED_OPTIONAL -> {
                sessionRegistrationStatusView.setImageResource(R.drawable.ic_checkbox_circle_checked_inactive)
                sessionRegistrationStatusView.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        fun getRemainingSitsLabelColor(sits: Int, capacity: Int): Int {
            // Thresholds are inclusive: 10 of 100 gives salmon, 30 of 100 gives yellow and 31 of
            // 100 gives green. With capacity 0 and sits of zero or more, the ratio is NaN or
            // infinity, and the result is green.
            val sitsRatio = sits.toDouble() / capacity
            return when {
                sitsRatio <= 0.1 -> R.color.salmon
                sitsRatio <= 0.3 -> R.color.yellow_300
                else -> R.color.green_apple
            }
        }
    }
}
