package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.GlobalAppActions
import com.brivivel.android.app.model.config.AppStageConfig
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.Reducer
import com.yheriatovych.reductor.annotations.ActionCreator

/**
 * The stage's event config: the snapshot kept in StorageKeys.APP_STAGE_CONFIG until the server
 * gives a fresh one (both done by LoadingEpics.appConfig), and whether a reload runs.
 */
object AppConfigs {

    const val APP_CONFIG_RELOAD = "APP_CONFIG_RELOAD"
    const val APP_CONFIG_UPDATED = "APP_CONFIG_UPDATED"
    const val APP_CONFIG_RESTORE = "APP_CONFIG_RESTORE"
    const val APP_CONFIG_FAILED = "APP_CONFIG_FAILED"

    @JvmField
    val actions: ConfigActions = Actions.from(ConfigActions::class.java)

    @ActionCreator
    interface ConfigActions {
        /**
         * Fetches the config from the server. `version` is the config version the caller knows;
         * "0" asks for the whole config, the only kind the server gives.
         */
        @ActionCreator.Action(APP_CONFIG_RELOAD)
        fun reload(version: String): Action

        @ActionCreator.Action(APP_CONFIG_UPDATED)
        fun updated(config: AppStageConfig): Action

        /** The stored snapshot; it is taken only while the stage has no config yet. */
        @ActionCreator.Action(APP_CONFIG_RESTORE)
        fun restore(config: AppStageConfig): Action

        @ActionCreator.Action(APP_CONFIG_FAILED)
        fun failed(error: Throwable): Action
    }

    class ConfigActions_AutoImpl : ConfigActions {
        override fun reload(version: String) = Action(APP_CONFIG_RELOAD, version)
        override fun updated(config: AppStageConfig) = Action(APP_CONFIG_UPDATED, config)
        override fun restore(config: AppStageConfig) = Action(APP_CONFIG_RESTORE, config)
        override fun failed(error: Throwable) = Action(APP_CONFIG_FAILED, error)
    }

    data class ViewState(private val loading: Boolean = false) {
        fun loading() = loading
    }

    data class State(private val appConfig: AppStageConfig? = null,
                     private val viewState: ViewState = ViewState()) {
        fun appConfig() = appConfig
        fun viewState() = viewState
    }

    object ConfigReducer {
        @JvmStatic
        fun create(): Reducer<State> = Reducer { state, action ->
            val s = state ?: State()
            when (action.type) {
                APP_CONFIG_RELOAD -> s.copy(viewState = ViewState(loading = true))
                APP_CONFIG_UPDATED -> State(action.getValue(0))
                APP_CONFIG_RESTORE -> if (s.appConfig() == null) s.copy(appConfig = action.getValue(0)) else s
                APP_CONFIG_FAILED -> s.copy(viewState = ViewState())
                GlobalAppActions.META_ACTION_CLEAR -> State()
                else -> s
            }
        }
    }
}
