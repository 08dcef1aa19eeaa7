/*
 * Turns a session and the sessions it overlaps into a flat row list for the confirmation sheet,
 * and delegates matched by item class draw each row. The do-not-ask-again row's checkbox writes
 * its state into doNotAskAgainChecked, which the sheet reads when the user confirms.
 */
package com.brivivel.android.app.fragments.schedule

import android.widget.CompoundButton

import com.brivivel.android.app.adapters.delegates.BaseDelegatingAdapter
import com.brivivel.android.app.model.features.items.Session

import org.threeten.bp.ZoneId

class OverlapConfirmationAdapter(val timezone: ZoneId? = null,
                                 doNotAskAgainDelegate: DoNotAskAgainDelegate = DoNotAskAgainDelegate()) :
        BaseDelegatingAdapter(HeaderDelegate(),
                FirstOverlappingSessionDelegate(timezone),
                OverlappedSessionDelegate(timezone),
                doNotAskAgainDelegate) {

    init {
        doNotAskAgainDelegate.listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            doNotAskAgainChecked = isChecked
        }
    }

    var doNotAskAgainChecked = false

    private val items = ArrayList<Any>()

    override fun getItems(): List<Any> = items

    override fun getItemCount(): Int = items.size

    fun setData(overlappingSession: Session, overlappedSessions: List<Session>, showDoNotAskAgain: Boolean) {
        items.clear()

        // With no overlapped sessions the list stays empty rather than showing a lone header.
        if (overlappedSessions.isEmpty()) {
            notifyDataSetChanged()
            return
        }

        items.add(Header)

        // For three overlapped sessions this gives a header, one first-pair row carrying the count
        // 3, and two plain session rows, plus the optional checkbox row: four or five items.
        items.add(FirstOverlappingSessionData(overlappingSession, overlappedSessions[0], overlappedSessions.size))
        items.addAll(overlappedSessions.subList(1, overlappedSessions.size))

        if (showDoNotAskAgain) {
            items.add(DoNotAskAgain)
        }

        this.notifyDataSetChanged()
    }


}
