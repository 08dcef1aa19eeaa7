/*
 * Contract for changing a session's registration on a ticket chosen by id, with an optional time
 * zone, and a view callback that shows the overlapping sessions and receives the action to run on
 * confirmation.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.Presenter

import org.threeten.bp.ZoneId

interface TicketRegistrationModificationPresenter : Presenter<TicketRegistrationModificationPresenter.View> {

    fun modifyRegisteringTicket(session: RegistrationSession,
                                ticketID: String,
                                timezone: ZoneId? = null)

    interface View {

        fun onShowTicketRegistrationModifyConfirmation(
            session: RegistrationSession,
            ticket: RegistrationTicket,
            overlappedSessions: List<Session>,
            timezone: ZoneId?,
            onConfirmed: () -> Unit)

    }

}
