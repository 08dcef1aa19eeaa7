/*
 * Tracks tickets being registered, keyed by ticket ID, plus a status. The extension functions
 * return updated copies instead of changing the state in place.
 */
package com.brivivel.android.app.data.reductor

import android.os.Parcelable
import com.brivivel.android.app.model.registration.RegistrationTicket
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TicketRegistration(
    val registeringTickets: Map<String, RegistrationTicket> = mutableMapOf(),
    val status: Status = Status.Idle
) : Parcelable {

    sealed class Status : Parcelable {
        @Parcelize
        object Idle : Status()

        @Parcelize
        data class Error(val actionHash: Int) : Status()
    }

}

/**
 * Adds or replaces the entry under ticket.id in a copied map and passes it as copy's first
 * argument, so status is kept.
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
  // A missing ticketID returns this unchanged; otherwise the block's result is stored under its
  // own id.
  return registeringTickets[ticketID]?.let(block)?.let { addRegisteringTicket(it) } ?: this
}
