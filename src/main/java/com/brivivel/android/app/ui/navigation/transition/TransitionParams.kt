package com.brivivel.android.app.ui.navigation.transition

/**
 * How a content switch is shown. The only transition there is opens the content in a new
 * activity.
 */
class TransitionParams private constructor() {

    class Builder internal constructor() {
        fun build() = TransitionParams()
    }

    companion object {
        @JvmStatic
        fun buildActivityTransition() = Builder()
    }
}
