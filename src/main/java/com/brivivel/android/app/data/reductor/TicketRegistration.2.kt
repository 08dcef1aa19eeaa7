package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.registration.RegistrationTicket

/**
 * Works on a copy of the map; an existing entry with the same id is replaced.
 */
fun TicketRegistration.addRegisteringTicket(ticket: RegistrationTicket) =
  registeringTickets.toMutableMap()
    .also { it.put(ticket.id, ticket ) }
    .let { copy(it) }

fun TicketRegistration.removeRegisteringTicket(ticketID: String) =
  registeringTickets.toMutableMap()
    .also { it.remove(ticketID) }
    .let { copy(it) }

fun TicketRegistration.updateRegisteringTicket(ticketID: String, block: RegistrationTicket.() -> RegistrationTicket) : TicketRegistration {
  // An unknown id returns this state unchanged and block is not run.
  return registeringTickets[ticketID]?.let(block)?.let { addRegisteringTicket(it) } ?: this
}
