/*
 * Narrows a registration status to its Error case, giving null for any other status so mapNotNull
 * can drop it.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.data.reductor.TicketRegistration

class ErrorStatusCast : Function1<TicketRegistration.Status, TicketRegistration.Status.Error?> {

    override fun invoke(status: TicketRegistration.Status): TicketRegistration.Status.Error? =
        status as? TicketRegistration.Status.Error

    companion object {
        val instance = ErrorStatusCast()
    }
}
