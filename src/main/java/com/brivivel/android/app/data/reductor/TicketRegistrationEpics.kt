/*
 * Turns registration actions into follow-up actions. startRegistration collects the matching
 * ticket from every schedule config, merges the copies and emits OnStartRegistrationSuccess.
 * completeRegistration sends the registering ticket's optional sessions to RpcApi. On success it
 * emits a success action plus a config reload, and on failure it emits a failure action. Both
 * epics pick their action type by a wrapper type string and unwrap the first value of the action.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.utils.rx.mapNotNull
import rx.Observable

/** Collection of the registration epics */
class TicketRegistrationEpics {

  /**
   * Tickets match on id, access token, attendee name and session flag only, so copies of one
   * ticket with different names or session lists in different configs still match.
   */
  private fun RegistrationTicket.isSameAs(other: RegistrationTicket): Boolean =
    id == other.id
        && accessToken == other.accessToken
        && attendeeName == other.attendeeName
        && isRegisteredForSessions == other.isRegisteredForSessions

  /** Merges the tickets into one: scalar fields come from the first ticket, session lists are combined */
  private fun List<RegistrationTicket>.merge() : RegistrationTicket? {
    // An empty list gives null, and startRegistration then emits nothing.
    return if (isEmpty()) null
    else {
      val id = first().id
      val ticketName = first().ticketName
      val attendeeName = first().attendeeName
      val accessToken = first().accessToken
      val sessionRegistrationLaunched = first().sessionRegistrationLaunched
      val isRegisteredForSessions = first().isRegisteredForSessions
  
      // distinct keeps the first occurrence in list order, so [a, b] and [b, c] give [a, b, c].
      val optionalSessions = flatMap { it.optionalSessions }.distinct()
      val includedSessions = flatMap { it.includedSessions }.distinct()
      val allowedSessions = flatMap { it.allowedSessions }.distinct()
      
      RegistrationTicket(
        id = id,
        ticketName = ticketName,
        attendeeName = attendeeName,
        accessToken = accessToken,
        isRegisteredForSessions = isRegisteredForSessions,
        sessionRegistrationLaunched = sessionRegistrationLaunched,
        optionalSessions = optionalSessions,
        includedSessions = includedSessions,
        allowedSessions = allowedSessions 
      )
    }
  }

  /** Search a ticket from app configs and merge with the current one */
  fun startRegistration() = AppStageEpic { actions, store ->
    actions
      .filter { it.type == "Wrapper of ${TicketRegistrationAction.StartRegistration::class.java.canonicalName}" }
      .mapNotNull { (it.values.firstOrNull() as? TicketRegistrationAction.StartRegistration) }
      .flatMap {
        // Each config adds at most one ticket, the first match in its list, so the merged ticket
        // combines one copy per config.
        val tickets = store.state.schedules()
          .configs.values
          .mapNotNull { config ->
            config.registration.tickets.firstOrNull { ticket -> ticket.isSameAs(it.ticket) }
          }
        
        // OnStartRegistrationSuccess is emitted only if at least one config held a matching
        // ticket.
        tickets.merge()?.let {
          TicketRegistrationAction
            .OnStartRegistrationSuccess(it)
            .let { success -> Observable.just(success) }
        } ?: Observable.empty()
      }
      .backToAction()
  }

  /** Complete registration request handler */
  fun completeRegistration(rpcApi: RpcApi): AppStageEpic = AppStageEpic { actions, store ->
    actions
      .filter { it.type == "Wrapper of ${TicketRegistrationAction.CompleteRegistration::class.java.canonicalName}" }
      .mapNotNull { (it.values.firstOrNull() as? TicketRegistrationAction.CompleteRegistration) }
      .flatMap {
        // The ticket is read from the registering map by id, so its optional sessions reflect
        // AddSession/RemoveSession edits. A ticket not being registered yields no action.
        store
          .state.ticketRegistration()
          .registeringTickets[it.ticket.id]
          ?.let { ticket ->
            
            val eventId = store.state.schedules()
              .configs.values
              .firstOrNull()
              ?.registration
              ?.registrationEventId
  
            // The event id comes from the first config only, and if it is missing the request is
            // skipped with no action.
            if (eventId != null) {
              // A successful call emits two actions in order: the success and then the config
              // reload. Any error becomes OnCompleteRegistrationFailed carrying the hash of the
              // CompleteRegistration action.
              rpcApi
                .modifySessionsForTicket(eventId, ticket.id, ticket.accessToken, ticket.optionalSessions)
                .flatMap { _ ->
                  Observable.just<Any>(
                    TicketRegistrationAction.OnCompleteRegistrationSuccess(it.ticket),
                    AppConfigs.actions.reload("0"))
                }
                .onErrorResumeNext { _ -> TicketRegistrationAction.OnCompleteRegistrationFailed(it.hashCode(), it.ticket).let { Observable.just<Any>(it) } }
            }

            else Observable.empty<Any>()
          }
        ?:    Observable.empty<Any>()
      }
      .backToAction()
  }
  
}
