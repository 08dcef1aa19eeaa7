/*
 * Defines the contract between the ticket registration screen and its presenter. The view is
 * attached together with the ID of the ticket being registered. The presenter is then told to
 * start or complete registration for a ticket, and it reports sessions, the time zone, a
 * confirmation step and the outcome back through the View callbacks.
 */
package com.brivivel.android.app.fragments.schedule

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.Presenter

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

interface TicketRegistrationPresenter: Presenter<TicketRegistrationPresenter.View> {

    /**
     * Attaches the view and also gives the presenter the ID of the ticket being registered.
     */
    fun attachView(view: View, registeringTicketID: String)

    fun startRegistration(ticket: RegistrationTicket)

    fun completeRegistration(ticket: RegistrationTicket)

    interface View {

        // Delivers the dates and sessions to show, along with the zone to display them in.
        fun onUpdateSessions(dates: List<LocalDate>,
                             sessions: List<Session>,
                             timezone: ZoneId)

        fun onShowTimezone(timeZone: ZoneId)

        // Passes the action to run once the completion confirmation is accepted.
        fun onShowCompleteConfirmation(onConfirm: () -> Unit)

        /**
         * Notifies a container of a successful registration, passing the tickets
         * that are still not registered.
         */
        fun onRegistrationCompleted(nonRegisteredTickets: Collection<RegistrationTicket>)

        /**
         * Called when the registration fails.
         */
        fun onRegistrationError()

    }

}
