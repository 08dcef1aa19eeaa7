/*
 * Predicate that lets a list through only when it has at least one element.
 */
package com.brivivel.android.app.mvp.schedule

import rx.functions.Func1

internal class NonEmptyListFilter : Func1<List<Any?>, Boolean> {

    override fun call(list: List<Any?>): Boolean = list.isNotEmpty()

    companion object {
        val instance = NonEmptyListFilter()
    }
}
