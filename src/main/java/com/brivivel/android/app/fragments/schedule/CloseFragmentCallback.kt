/*
 * Lets a click listener's fragment be closed through a plain no-argument function.
 */
package com.brivivel.android.app.fragments.schedule

class CloseFragmentCallback(val listener: LeaveClickListener): () -> Unit{
    override fun invoke() {
        listener.fragment.closeFragment()
    }

}
