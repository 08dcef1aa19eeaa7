package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.AppSettings
import com.brivivel.android.app.model.requestademo.HubSettings
import com.brivivel.android.app.utils.rx.RxUtils
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import rx.Observable

/** The hub settings of the stage's app, read through the cursor. */
class AppSettingsProvider(val dispatcher: Dispatcher,
                          val hubSettingsCursor: Cursor<HubSettings>) {

    fun getHubSettings(): HubSettings = hubSettingsCursor.state

    fun hubSettingsUpdates(): Observable<HubSettings> =
            RxUtils.asObservable(hubSettingsCursor).distinctUntilChanged()

    /** Fetches the settings from the server. */
    fun reload() = dispatcher.dispatch(AppSettings.actions.reload())
}
