/*
 * Holds the bar colours as one global slice. A colour Cache comes either from the persister on
 * rehydrate or from an APPEARANCE_UPDATED action, and the reducer turns it into Colors. Any other
 * action, META_ACTION_CLEAR among them, leaves the colours unchanged. Before any cache exists,
 * Cache's default values are used.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.Reducer
import com.yheriatovych.reductor.annotations.ActionCreator

/**
 * The app's colours, restored from StorageKeys.APP_APPEARANCE and updated with the hub settings
 * (LoadingEpics.hubSettings); a logout keeps them.
 */
object AppearanceSettings {

    const val APPEARANCE_UPDATED = "APPEARANCE_UPDATED"

    @JvmField
    val actions: AppearanceActions = Actions.from(AppearanceActions::class.java)

    @ActionCreator
    interface AppearanceActions {
        @ActionCreator.Action(APPEARANCE_UPDATED)
        fun updated(cache: Cache): Action
    }

    class AppearanceActions_AutoImpl : AppearanceActions {
        override fun updated(cache: Cache) = Action(APPEARANCE_UPDATED, cache)
    }

    /** ARGB colours of the bars: their background, icons (foreground), title and subtitle. */
    class Colors(private val background: Int,
                 private val foreground: Int,
                 private val text: Int,
                 private val subtitle: Int) {
        fun background() = background
        fun foreground() = foreground
        fun text() = text
        fun subtitle() = subtitle
    }

    /** What StorageKeys.APP_APPEARANCE stores. */
    data class Cache(val background: Int = 0xFF3F51B5.toInt(),
                     val foreground: Int = 0xFFFFFFFF.toInt(),
                     val text: Int = 0xFFFFFFFF.toInt(),
                     val subtitle: Int = 0xB3FFFFFF.toInt()) {
        /**
         * Passes the four ints to Colors in the same order: background, foreground, text,
         * subtitle.
         */
        fun toColors() = Colors(background, foreground, text, subtitle)
    }

    class State(private val colors: Colors) {
        fun colors() = colors
    }

    object AppearanceReducer {
        @JvmStatic
        fun create(): Reducer<State> = Reducer { state, action ->
            val cache = when (action.type) {
                // load may give null when nothing is stored; the fallbacks below then apply.
                GlobalAppActions.META_ACTION_REHYDRATE -> action.getValue<Persister>(0).load(StorageKeys.APP_APPEARANCE)
                // An update replaces all four colours at once.
                APPEARANCE_UPDATED -> action.getValue<Cache>(0)
                else -> null
            }
            // A new cache wins, then the existing state, then the Cache() defaults. For example,
            // rehydrating with nothing stored gives the defaults on a fresh store but keeps the
            // current colours on a running one.
            cache?.let { State(it.toColors()) } ?: state ?: State(Cache().toColors())
        }
    }
}
