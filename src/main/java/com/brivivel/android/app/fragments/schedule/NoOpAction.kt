/*
 * A shared RxJava Action0 whose call does nothing, for APIs that require an action.
 */
package com.brivivel.android.app.fragments.schedule

import rx.functions.Action0

object NoOpAction: Action0 {
    override fun call() {
    }
}
