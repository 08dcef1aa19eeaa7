/*
 * Singleton RxJava filter function that accepts every non-null value and rejects null.
 */
package com.brivivel.android.app.utils.rx

import rx.functions.Func1

object NotNullPredicate : Func1<Any?, Boolean> {
    override fun call(o: Any?): Boolean {
        return o != null
    }
}
