/*
 * Turns a day into a lazy sequence of its sessions, used as a flatMap step when walking schedule
 * features.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.features.items.Session

class DaySessionsSequence : Function1<Day, Sequence<Session>> {
    override fun invoke(day: Day): Sequence<Session> = day.sessions().asSequence()

    companion object {
        val instance = DaySessionsSequence()
    }
}
