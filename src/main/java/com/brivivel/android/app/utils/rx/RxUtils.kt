package com.brivivel.android.app.utils.rx

import rx.Observable

/**
 * Drops entries with null values first, so the `!!` can never throw.
 */
fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> =
        this.filter { it.value != null }.mapValues { it.value!! }

/**
 * Returns an observable that applies [func] function to each element of the original observable
 * and filters results elements that are not null.
 */
@Suppress("UNCHECKED_CAST")
public inline fun <T, R> Observable<T>.mapNotNull(crossinline func: (T) -> R?): Observable<R> =
        this.map { func(it) }.filter(NotNullPredicate) as Observable<R>
