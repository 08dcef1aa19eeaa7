/*
 * Turns sessions into adapter rows: grouped by start time, in timezone when set, sorted by that
 * time, each key placed before its sessions.
 */
package com.brivivel.android.app.adapters.guide.schedule

import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.startTime
import org.threeten.bp.ZoneId

abstract class BaseSessionsAdapterKt(
    protected val timezone: ZoneId? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Build list, containing sessions and headers based on time
     */
    protected open fun buildItemsAndSectionsHeaders(sessions: List<Session>): List<Any> {
        val sessionsWithTime = sessions
            .groupBy {
                timezone?.let { zone -> it.startTime(zone) } ?: it.startTime()
            }
            .entries
            .sortedBy { it.key }

        // Example: A and C at 9:00, B at 10:00 give [9:00, A, C, 10:00, B]; groupBy keeps input
        // order inside a group.
        return sessionsWithTime
            .flatMap { mutableListOf<Any>(it.key).also { list -> list.addAll(it.value) } }
    }
}
