/*
 * Lists one speaker's sessions. The base adapter gets a null timezone and a single session
 * delegate with no reminder controller and no bookmark marks.
 */
package com.brivivel.android.app.adapters.guide.schedule

import android.content.Context
import com.brivivel.android.app.adapters.delegates.SessionDelegate
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.utils.Utils

/**
 * The sessions of a speaker, by start time under day headers.
 */
class SpeakerSessionsAdapter(context: Context) : BaseSessionsAdapter(
    null,
    SessionTimeHeaderDelegate.forSpeaker(context),
    SessionDelegate.filteredSession(context, null, false)
) {
    /**
     * The returned list becomes items in setItems; its LocalDateTime entries are the ones counted
     * as sections.
     */
    override fun buildItemsAndSectionsHeaders(sessions: List<Session>): List<Any> =
        Utils.sortSessionsByDay(sessions)
}
