package com.brivivel.android.app.data.reductor

import android.os.Handler
import android.os.Looper
import com.yheriatovych.reductor.Dispatcher
import com.yheriatovych.reductor.Middleware

/**
 * Moves the rest of the chain, and so every reduction and subscriber call, to the main thread.
 * An action dispatched on another thread (an epic's result) is posted to the main looper; one
 * dispatched on the main thread goes on at once.
 */
object MainThreadMiddleware {

    @JvmStatic
    fun <S> create(): Middleware<S> = Middleware { _, next ->
        val mainLooper = Looper.getMainLooper()
        val handler = Handler(mainLooper)
        Dispatcher { action ->
            if (Looper.myLooper() == mainLooper) {
                next.dispatch(action)
            } else {
                handler.post { next.dispatch(action) }
            }
        }
    }
}
