/*
 * Pulls the sessionsRegisteredMembers map of string keys to counts out of a schedules state, for
 * Rx mapping.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.SchedulesState
import rx.functions.Func1

object RegisteredMembersMapper : Func1<SchedulesState, Map<String, Int>> {
    override fun call(t: SchedulesState) = t.sessionsRegisteredMembers
}
