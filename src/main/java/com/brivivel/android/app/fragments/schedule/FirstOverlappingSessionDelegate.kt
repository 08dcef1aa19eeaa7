/*
 * Adapter delegate for the overlap row. It fills one holder with the overlapping session and
 * another with the overlapped one, using the shared bindData with the location hidden. It also
 * shows a plural count of the sessions that are overlapped.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.BaseDelegate
import com.brivivel.android.app.adapters.delegates.BaseSessionDelegate
import com.brivivel.android.app.adapters.delegates.bindData
import org.threeten.bp.ZoneId

class FirstOverlappingSessionDelegate(
        override val timezone: ZoneId?
) : BaseDelegate<FirstOverlappingSessionData, FirstOverlappingSessionVH>(
        FirstOverlappingSessionData::class.java
), BaseSessionDelegate {

    override val hideLocation = true

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = FirstOverlappingSessionVH(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_first_overlapping_session, parent, false)
    )

    override fun onBindViewHolder(holder: FirstOverlappingSessionVH, item: FirstOverlappingSessionData) {
        bindData(holder.overlappingSessionVH, item.session)
        // The title colour is set again after bindData, so it replaces whatever colour binding
        // applied.
        holder.overlappingSessionVH.titleTextView.setTextColor(ContextCompat.getColor(holder.context, R.color.darth_vader))
        // The count is passed both to choose the plural form and as the format argument, so 1 and
        // 3 can use different wording.
        holder.previousSessionsCounter.text = holder.context.resources.getQuantityString(
                R.plurals.current_sessions, item.overlappedSessionsCount, item.overlappedSessionsCount)
        bindData(holder.overlappedSessionVH, item.overlappedSession)
    }
}
