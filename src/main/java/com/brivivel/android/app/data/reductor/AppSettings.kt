/*
 * Holds the stage's hub settings slice. The reducer starts it at a default HubSettings(), replaces
 * it on rehydrate when the persister holds a stored copy and on each UPDATED, and resets it on
 * clear. RELOAD leaves the slice untouched: LoadingEpics.hubSettings answers it and dispatches
 * UPDATED with the server's settings.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.GlobalAppActions
import com.brivivel.android.app.model.requestademo.HubSettings
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.Reducer
import com.yheriatovych.reductor.annotations.ActionCreator

/**
 * The hub settings of the stage's app: defaults until StorageKeys.HUB_SETTINGS or the server
 * (LoadingEpics.hubSettings) gives them.
 */
object AppSettings {

    const val RELOAD = "HUB_SETTINGS_RELOAD"
    const val UPDATED = "HUB_SETTINGS_UPDATED"

    @JvmField
    val actions: SettingsActions = Actions.from(SettingsActions::class.java)

    @ActionCreator
    interface SettingsActions {
        @ActionCreator.Action(RELOAD)
        fun reload(): Action

        @ActionCreator.Action(UPDATED)
        fun updated(settings: HubSettings): Action
    }

    class SettingsActions_AutoImpl : SettingsActions {
        override fun reload() = Action(RELOAD)
        override fun updated(settings: HubSettings) = Action(UPDATED, settings)
    }

    /**
     * This is not a data class, so there is no copy; each change builds a new State.
     */
    class State(private val settings: HubSettings) {
        fun settings() = settings
    }

    object AppSettingsReducer {
        @JvmStatic
        fun create(): Reducer<State> = Reducer { state, action ->
            when (action.type) {
                // The persister arrives as the action's first value. When nothing is stored under
                // HUB_SETTINGS, the current settings stay, or defaults are used if there is no
                // state yet.
                GlobalAppActions.META_ACTION_REHYDRATE ->
                    action.getValue<Persister>(0).load(StorageKeys.HUB_SETTINGS)?.let { State(it) }
                            ?: state ?: State(HubSettings())
                UPDATED -> State(action.getValue(0))
                GlobalAppActions.META_ACTION_CLEAR -> State(HubSettings())
                else -> state ?: State(HubSettings())
            }
        }
    }
}
