/*
 * Turns a day into a lazy sequence of its sessions, so that sessions can be chained with flatMap.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.features.items.Session

object DaySessionsMapper : (Day) -> Sequence<Session> {
    override operator fun invoke(day: Day): Sequence<Session> {
        return day.sessions().asSequence()
    }
}
