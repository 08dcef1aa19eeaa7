/*
 * Maps a ticket registration state to its status for the status stream in
 * TicketRegistrationProvider.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.TicketRegistration
import rx.functions.Func1

object TicketStatusMapper : Func1<TicketRegistration, TicketRegistration.Status> {
    override fun call(t: TicketRegistration): TicketRegistration.Status = t.status
}
