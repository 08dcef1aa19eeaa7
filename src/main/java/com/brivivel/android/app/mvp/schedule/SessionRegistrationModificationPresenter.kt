/*
 * Declares a presenter that changes a ticket's session registration, and the view it reports to.
 * Through the view, the presenter asks the user to confirm and passes callbacks to run once
 * confirmed. It also reports errors or disabled modification, or opens ticket registration;
 * modifyRegistration may be called without a ticket.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.data.reductor.SchedulesState
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.Presenter

interface SessionRegistrationModificationPresenter : Presenter<SessionRegistrationModificationPresenter.View> {

  interface View {
    fun onShowModificationConfirmation(session: RegistrationSession, ticket: RegistrationTicket, overlappedSessions: List<Session>, onConfirmed: () -> Unit)

    fun onShowTicketRegistrationConfirmation(session: RegistrationSession, ticket: RegistrationTicket, onConfirmed: () -> Unit)

    fun onModificationError(type: SchedulesState.ErrorType)

    fun onModificationDisabled(session: RegistrationSession)

    fun openTicketRegistration(ticket: RegistrationTicket)
  }

  fun attachView(view: View, scheduleId: String?)

  fun modifyRegistration(session: RegistrationSession, ticket: RegistrationTicket? = null)
}
