/*
 * Keeps the state of tickets being registered. Start success adds a ticket. Session actions edit
 * that ticket, completion success removes it, and completion failure sets an error status. Any
 * other action returns the state unchanged.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Reducer

class TicketRegistrationReducer : Reducer<TicketRegistration> {
  
  /**
   * A null state starts from a default TicketRegistration, and an action whose first value is not
   * a TicketRegistrationAction leaves the state as is.
   */
  override fun reduce(state: TicketRegistration?, action: Action): TicketRegistration = with(state ?: TicketRegistration()) {
    
    action.values.firstOrNull()
      ?.let  { it as? TicketRegistrationAction }
      ?.let {
        when {
          
          it is TicketRegistrationAction.OnStartRegistrationSuccess         -> addRegisteringTicket(it.registeringTicket)
          
          it is TicketRegistrationAction.AddSession                         -> {
            // The overlapped sessions are removed after the new one is added, so an id in both
            // ends up removed.
            updateRegisteringTicket(it.ticketID) {
              addSession(it.session.id())
                .removeSessions(it.overlappedSessions.map { it.id() })
            }
          }
          
          it is TicketRegistrationAction.RemoveSession                      -> {
            updateRegisteringTicket(it.ticketID) {
              removeSession(it.session.id())
            }
          }
          
          it is TicketRegistrationAction.OnCompleteRegistrationSuccess      -> {
            removeRegisteringTicket(it.ticket.id)
          }
          
          // The registering ticket is kept. Only the status changes, tagged with the failed
          // action's hash so it can be linked to that request.
          it is TicketRegistrationAction.OnCompleteRegistrationFailed       -> {
            copy(status = TicketRegistration.Status.Error(it.actionHash))
          }
          
          else                                                              -> this
        }
      }
    
    ?: this
  }
  
}
