/*
 * Adapts a Kotlin no-argument function to an RxJava Action0 by calling it from call().
 */
package com.brivivel.android.app.fragments.schedule

import rx.functions.Action0

class Function0Action(val function: () -> Unit): Action0 {
    override fun call() {
        function.invoke()
    }

}
