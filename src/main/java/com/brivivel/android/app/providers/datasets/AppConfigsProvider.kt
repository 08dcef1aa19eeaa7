package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.AppConfigs
import com.brivivel.android.app.model.config.AppStageConfig
import com.brivivel.android.app.utils.rx.RxUtils
import com.brivivel.android.app.utils.rx.mapNotNull
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import rx.Observable

/** The stage's event config, read through the cursor; reload goes through the stage dispatcher. */
class AppConfigsProvider(val dispatcher: Dispatcher,
                         val appConfigsCursor: Cursor<AppConfigs.State>) {

    /** Null until a config was restored or fetched. */
    fun getAppStageConfig(): AppStageConfig? = appConfigsCursor.state?.appConfig()

    /** Each new config, starting with the current one if there is one. */
    fun appStageConfigUpdates(): Observable<AppStageConfig> =
            RxUtils.asObservable(appConfigsCursor).mapNotNull { it.appConfig() }.distinctUntilChanged()

    fun viewState(): Observable<AppConfigs.ViewState> =
            RxUtils.asObservable(appConfigsCursor).map { it.viewState() }.distinctUntilChanged()

    /** Fetches the config from the server; APP_CONFIG_UPDATED follows when it arrived. */
    fun reload() = dispatcher.dispatch(AppConfigs.actions.reload("0"))
}
