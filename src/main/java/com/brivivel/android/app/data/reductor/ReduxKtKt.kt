/*
 * Bridges ActionKt objects and Reductor actions. dispatchKt wraps an object before dispatch,
 * asActionKt takes the first value back out, and onAction filters an action stream by the
 * wrapper's type text and then unwraps it.
 */
@file:JvmName("ReduxKtKt")

package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Dispatcher
import rx.Observable

fun Dispatcher.dispatchKt(action: ActionKt) = dispatch(action.toAction())

inline fun <reified T: ActionKt> Action.asActionKt(): T? = if (values.isNotEmpty()) values.first() as? T else null


fun Observable<*>.backToAction() = map { if (it is ActionKt) it.toAction() else it }


/**
 * The prefix test also passes for classes whose canonical name starts with T's name; for those,
 * the safe cast yields null.
 */
inline fun <reified T: ActionKt> Observable<Action>.onAction() =
        filter { it.type.startsWith("Wrapper of ${T::class.java.canonicalName}") }
                .map { it.asActionKt<T>() }
