/*
 * Looks up the ticket stored under one fixed ticket id in a registration state's
 * registeringTickets map, giving null when that id is absent.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.TicketRegistration
import com.brivivel.android.app.model.registration.RegistrationTicket
import rx.functions.Func1

class RegisteringTicketMapper(val ticketID: String) : Func1<TicketRegistration, RegistrationTicket?> {
    override fun call(t: TicketRegistration): RegistrationTicket? = t.registeringTickets[ticketID]
}
