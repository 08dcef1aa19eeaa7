/*
 * Returns its argument unchanged, giving mapNotNull a function when the values are already the
 * wanted tickets.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.registration.RegistrationTicket

object TicketIdentityMapper : (RegistrationTicket?) -> RegistrationTicket? {
    override operator fun invoke(ticket: RegistrationTicket?): RegistrationTicket? = ticket
}
