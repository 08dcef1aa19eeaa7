package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.GlobalAppActions
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.rx.ActionTypeFilter
import rx.functions.Func1

object AppActions {

    /** Lets through the clear action (GlobalAppActions.clear) as a stage sees it. */
    @JvmStatic
    fun clear(): Func1<Action, Boolean> = ActionTypeFilter(GlobalAppActions.META_ACTION_CLEAR)
}
