/*
 * On any click, passes showLeaveConfirmation the fragment's context and a callback that closes
 * that same fragment.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.View

class LeaveClickListener(val fragment: TicketRegistrationFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        showLeaveConfirmation(fragment.requireContext(), CloseFragmentCallback(this))
    }

}
