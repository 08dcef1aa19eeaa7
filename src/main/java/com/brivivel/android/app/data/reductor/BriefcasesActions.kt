package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.briefcase.Briefcase
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.rx.ActionTypeFilter
import rx.functions.Func1

object BriefcasesActions {

    const val BRIEFCASES_UPDATED = "BRIEFCASES_UPDATED"

    /** Tells a stage the stored briefcases: all of them, as saved by LoadingEpics.briefcases. */
    @JvmStatic
    fun briefcasesUpdated(briefcases: List<Briefcase<*>>) = Action(BRIEFCASES_UPDATED, briefcases)

    /** Lets through the actions of briefcasesUpdated(briefcases). */
    @JvmStatic
    fun briefcasesUpdated(): Func1<Action, Boolean> = ActionTypeFilter(BRIEFCASES_UPDATED)
}
