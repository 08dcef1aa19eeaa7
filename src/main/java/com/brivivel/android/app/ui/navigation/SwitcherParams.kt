/*
 * Bundles everything a navigation switch needs: the content type, its typed params, the transition
 * settings and an optional request code. The Producer factory fills in a default activity
 * transition and a null request code, and the Empty overload also supplies Empty params.
 */
package com.brivivel.android.app.ui.navigation

import com.brivivel.android.app.ui.navigation.params.Empty
import com.brivivel.android.app.ui.navigation.transition.TransitionParams

/**
 * The out variance lets a SwitcherParams of a specific params type be passed where a
 * SwitcherParams of ContentParams is expected.
 */
data class SwitcherParams<out P : ContentParams>(

        val contentType: ContentType<P>,

        val contentParams: P,

        val transitionParams: TransitionParams,

        val requestCode: Int? = null

) {

    companion object Producer {

        /**
         * JvmOverloads gives Java callers overloads without the trailing defaults, and the default
         * transition is built anew on each call.
         */
        @JvmStatic
        @JvmOverloads
        fun <P : ContentParams> create(contentType: ContentType<P>,
                                       contentParams: P,
                                       transitionParams: TransitionParams = TransitionParams.buildActivityTransition().build(),
                                       requestCode: Int? = null): SwitcherParams<P> {

            return SwitcherParams(contentType, contentParams, transitionParams, requestCode)
        }

        fun create(contentType: ContentType<Empty>): SwitcherParams<Empty> {
            return create(contentType, Empty.create())
        }
    }
}
