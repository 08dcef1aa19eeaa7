/*
 * Changes which sessions a registering ticket holds, after the user confirms.
 * modifyRegisteringTicket finds the ticket by id, collects overlapping sessions when the session
 * is AVAILABLE_OVERLAPPED, and asks the view to confirm. The confirmation callback dispatches an
 * add or remove action carrying the ticket id. This presenter keeps no subscriptions, so attach
 * does nothing.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.data.reductor.TicketRegistrationAction
import com.brivivel.android.app.data.reductor.dispatchKt
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ScheduleProvider
import com.yheriatovych.reductor.Dispatcher

import org.threeten.bp.ZoneId

import rx.subscriptions.CompositeSubscription

class TicketRegistrationModificationPresenterImpl(
    val scheduleProvider: ScheduleProvider,
    val dispatcher: Dispatcher
) : BasePresenter<TicketRegistrationModificationPresenter.View>(),
    TicketRegistrationModificationPresenter {

    override fun attach(view: TicketRegistrationModificationPresenter.View,
                        subscription: CompositeSubscription) {

    }

    override fun modifyRegisteringTicket(session: RegistrationSession,
                                         ticketID: String,
                                         timezone: ZoneId?) {
        // An unknown ticket id returns with no view callback.
        val ticket = scheduleProvider.findRegisteringTicket(ticketID) ?: return
        val overlappedSessions = if (session.status == RegistrationStatus.AVAILABLE_OVERLAPPED)
            scheduleProvider.getTicketSessionsOverlappingWith(session, ticket)
        else emptyList()
        view?.onShowTicketRegistrationModifyConfirmation(
            session, ticket, overlappedSessions, timezone) {
            modifyTicketConfirmed(session, ticket, overlappedSessions)
        }
    }

    private fun modifyTicketConfirmed(
        session: RegistrationSession,
        ticket: RegistrationTicket,
        overlappedSessions: List<Session>) {
        // AVAILABLE or AVAILABLE_OVERLAPPED adds the session together with its overlaps; every
        // other status removes it from the ticket.
        if (session.status == RegistrationStatus.AVAILABLE
            || session.status == RegistrationStatus.AVAILABLE_OVERLAPPED) {
            dispatcher.dispatchKt(
                TicketRegistrationAction.AddSession(session, ticket.id, overlappedSessions))
        } else {
            dispatcher.dispatchKt(TicketRegistrationAction.RemoveSession(session, ticket.id))
        }
    }
}
