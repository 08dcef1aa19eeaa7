/*
 * Extension functions on BaseSessionDelegate that fill a session row with its title, an optional
 * track color strip and its start and end times. Times are taken in the delegate's timezone when
 * one is set and from the session's default otherwise. If the holder has separate time views, the
 * location goes into the description view. Otherwise the times and the location are joined into
 * one description string.
 */
package com.brivivel.android.app.adapters.delegates

import android.text.TextUtils
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.endTime
import com.brivivel.android.app.model.features.items.startTime
import com.brivivel.android.app.utils.TimeUtils
import com.brivivel.android.app.utils.Utils
import org.threeten.bp.LocalDateTime

fun BaseSessionDelegate.bindData(holder: BaseSessionViewHolder, session: Session) {
  Utils.setValueOrHide(session.title(), holder.titleTextView)

  if (session.settings().multiTracks()) {
    val context = holder.itemView.context
    var colors = Utils.getSessionTracksColors(context, session)
    if (colors.isEmpty()) {
      // With multiple tracks enabled but no track colors, a single fixed color keeps the strip
      // from being empty.
      colors = intArrayOf(0xffeaebee.toInt())
    }
    holder.tracksView.setTrackColors(colors)
  }

  val startTime = getSessionStartTime(session)
  val endTime = getSessionEndTime(session)
  val startTimeString = TimeUtils.formatLocalTime(holder.itemView.context, startTime)
  val endTimeString = TimeUtils.formatLocalTime(holder.itemView.context, endTime)

  // Only some layouts provide separate start and end time views, so the holder decides which
  // format is used.
  if (holder.startTimeView != null && holder.endTimeView != null) {
    holder.startTimeView.text = startTimeString
    holder.endTimeView.text = endTimeString
    Utils.setValueOrHide(session.location(), holder.descriptionTextView)
  } else {
    val time: String
    // Example: with times formatted as 09:00 and 10:30 and location Hall A, the text is "09:00 -
    // 10:30, Hall A"; with hideLocation set or an empty location it is "09:00 - 10:30".
    if (hideLocation || TextUtils.isEmpty(session.location())) {
      time = String.format("%s - %s",
        startTimeString, endTimeString)
    } else {
      time = String.format("%s - %s, %s",
        startTimeString, endTimeString,
        session.location())
    }

    holder.descriptionTextView.text = time
  }
}

fun BaseSessionDelegate.getSessionEndTime(session: Session): LocalDateTime {
  return if (timezone == null) {
    session.endTime()
  } else {
    // The compiler cannot smart-cast a property of the delegate after the null check, hence the
    // !!.
    session.endTime(timezone!!)
  }
}

fun BaseSessionDelegate.getSessionStartTime(session: Session): LocalDateTime {
  return if (timezone == null) {
    session.startTime()
  } else {
    session.startTime(timezone!!)
  }
}
