/*
 * Puts a Boolean and a NotificationMode into a Pair, as the combiner for combineLatest.
 */
package com.brivivel.android.app.mvp.schedule

import rx.functions.Func2

object PairCombiner : Func2<Boolean, NotificationMode, Pair<Boolean, NotificationMode>> {
  override fun call(t1: Boolean, t2: NotificationMode): Pair<Boolean, NotificationMode> = Pair(t1, t2)
}
