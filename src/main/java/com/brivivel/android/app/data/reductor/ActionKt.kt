/*
 * Lets any Kotlin object act as a Reductor action by wrapping itself as the action's single value.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action

interface ActionKt {

    fun toAction() = Action("Wrapper of ${this::class.java.canonicalName}", this)

}
