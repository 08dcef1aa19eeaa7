/*
 * Maps an app-config view state to its loading flag, for use as an Rx map function.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.data.reductor.AppConfigs

import rx.functions.Func1

object LoadingMapper : Func1<AppConfigs.ViewState, Boolean> {
  override fun call(v: AppConfigs.ViewState) = v.loading()
}
