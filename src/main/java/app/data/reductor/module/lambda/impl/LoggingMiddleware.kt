/*
 * Reductor middleware that wraps the next dispatcher in one that logs each action to Timber at
 * debug level, then hands it on unchanged.
 */
package app.data.reductor.module.lambda.impl

import com.brivivel.android.app.data.reductor.meta.GlobalAppState
import com.yheriatovych.reductor.Dispatcher
import com.yheriatovych.reductor.Middleware
import com.yheriatovych.reductor.Store
import timber.log.Timber

/** Logs every dispatched object before it goes on. */
object LoggingMiddleware : Middleware<GlobalAppState> {

    override fun create(store: Store<GlobalAppState>, nextDispatcher: Dispatcher) = Dispatcher { action ->
        Timber.d("Dispatch %s", action)
        // Logging comes first, so an action that makes a later dispatcher throw is still logged.
        nextDispatcher.dispatch(action)
    }
}
