/*
 * Stores a screen's params in a new fragment's arguments under one key and reads them back, so the
 * params survive when the fragment is recreated from its arguments.
 */
package com.brivivel.android.app.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Creates fragments that carry their params in their arguments, where ParametrizedFragment reads
 * them.
 */
object ContentSwitcherCompat {

    const val ARG_CONTENT_PARAMS = "content_params"

    @JvmStatic
    fun <F : Fragment> asFragment(params: ContentParams, fragmentClass: Class<F>): F {
        // Needs a no-argument constructor, or reflection throws.
        val fragment = fragmentClass.getDeclaredConstructor().newInstance()
        fragment.arguments = Bundle().apply { putParcelable(ARG_CONTENT_PARAMS, params) }
        return fragment
    }

    @JvmStatic
    fun getParams(fragment: Fragment): ContentParams? =
            fragment.arguments?.getParcelable(ARG_CONTENT_PARAMS)
}
