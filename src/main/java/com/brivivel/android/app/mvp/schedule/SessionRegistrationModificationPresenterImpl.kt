/*
 * Lets the user register for or unregister from one session of a schedule, after a chain of
 * eligibility checks and a confirmation shown by the view. modifyRegistration resolves the
 * schedule id (given to attachView or looked up from the session), the schedule feature, the
 * ticket and the registration record. When a check fails it stops with onModificationDisabled or a
 * ticket-registration prompt. On confirmation, modifyRegistrationConfirmed dispatches a register
 * or unregister action and listens for error statuses tied to that action. attach must run before
 * any confirmation, because it creates the SerialSubscription used there.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.data.reductor.SchedulesModificationAction
import com.brivivel.android.app.data.reductor.SchedulesState
import com.brivivel.android.app.data.reductor.dispatchKt
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.utils.rx.mapNotNull
import com.yheriatovych.reductor.Dispatcher

import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import rx.subscriptions.SerialSubscription

class SessionRegistrationModificationPresenterImpl(
    val scheduleProvider: ScheduleProvider,
    val scheduleConfigsProvider: ScheduleConfigsProvider,
    val userProfileProvider: UserProfileProvider,
    val appConfigsProvider: AppConfigsProvider,
    val dispatcher: Dispatcher
) : BasePresenter<SessionRegistrationModificationPresenter.View>(), SessionRegistrationModificationPresenter {

    /**
     * Set by attachView; when null, each call looks the schedule up from the session instead.
     */
    private var scheduleId: String? = null
    /**
     * Created in attach and added to the view's CompositeSubscription; set() unsubscribes the
     * previous listener, so only the latest action's errors are reported.
     */
    private lateinit var errorSubscription: SerialSubscription

    private fun modifyRegistrationConfirmed(
        session: RegistrationSession,
        ticket: RegistrationTicket,
        overlappedSessions: List<Session>,
        scheduleId: String) {
        val registration = scheduleProvider.getRegistration(scheduleId)
        if (registration == null) return
        // Without an event id the method returns silently: nothing is dispatched and the view is
        // not told.
        val registrationEventId = registration.registrationEventId ?: return
        // AVAILABLE and AVAILABLE_OVERLAPPED mean the session can be joined; every other status is
        // treated as already registered and leads to unregistering.
        val action = if (session.status == RegistrationStatus.AVAILABLE
                         || session.status == RegistrationStatus.AVAILABLE_OVERLAPPED) {
            SchedulesModificationAction.RegisterSession(scheduleId, session, registrationEventId, ticket, overlappedSessions)
        } else {
            SchedulesModificationAction.UnregisterSession(scheduleId, session, registrationEventId, ticket)
        }
        // Report only the errors caused by this particular action
        errorSubscription.set(scheduleConfigsProvider.statusUpdates()
            .mapNotNull { it as? SchedulesState.Status.Error }
            .filter { it.actionHash == action.hashCode() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view?.onModificationError(it.type) })
        // The error listener is in place before dispatching, so error statuses produced while the
        // action is processed can reach it.
        dispatcher.dispatchKt(action)
    }

    override fun attach(view: SessionRegistrationModificationPresenter.View, subscription: CompositeSubscription) {
        // Recreated on each attach, so a newly attached view starts with no listener left from an
        // earlier action.
        errorSubscription = SerialSubscription()
        subscription.add(errorSubscription)
    }

    override fun attachView(view: SessionRegistrationModificationPresenter.View, scheduleId: String?) {
        this.scheduleId = scheduleId
        super.attachView(view)
    }

    override fun modifyRegistration(session: RegistrationSession,
                                    ticketRegisteredIn: RegistrationTicket?) {
        // The local shadows the field; a scheduleId from attachView takes priority over the
        // session lookup.
        val scheduleId = scheduleId
                         ?: scheduleProvider.getScheduleForSession(session.id)?.id()
        if (scheduleId == null) {
            view?.onModificationDisabled(session)
            return
        }
        val schedule = appConfigsProvider.getAppStageConfig()?.data()
            ?.getFeatureById<ScheduleFeature>(scheduleId)
        if (schedule == null) {
            view?.onModificationDisabled(session)
            return
        }
        val ticket = ticketRegisteredIn ?: scheduleProvider.getSelectedTicket(schedule)
        // A missing registration returns without telling the view, unlike the missing-schedule
        // case above.
        val registration = scheduleProvider.getRegistration(scheduleId) ?: return
        if (scheduleProvider.isRegistrationModificationDisabled(schedule, ticket, registration)) {
            view?.onModificationDisabled(session)
            return
        }
        // A null flag counts as not registered, so the user is offered ticket registration instead
        // of the session change.
        if (ticket.isRegisteredForSessions != true) {
            view?.onShowTicketRegistrationConfirmation(session, ticket) {
                view?.openTicketRegistration(ticket)
            }
            return
        }
        // Only AVAILABLE_OVERLAPPED sessions collect overlaps; the list goes to the confirmation
        // dialog and then into the RegisterSession action.
        val overlappedSessions = if (session.status == RegistrationStatus.AVAILABLE_OVERLAPPED)
            scheduleProvider.getTicketSessionsOverlappingWith(session, ticket)
        else emptyList()
        view?.onShowModificationConfirmation(session, ticket, overlappedSessions) {
            modifyRegistrationConfirmed(session, ticket, overlappedSessions, scheduleId)
        }
    }
}
