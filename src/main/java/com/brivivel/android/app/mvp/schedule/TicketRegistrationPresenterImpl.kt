/*
 * Shows the sessions a ticket can register for and dispatches its registration actions. attachView
 * stores registeringTicketID, a lateinit read by attach and getAllowedSessions, before delegating
 * to the base class. attach turns schedule features and ticket updates into sessions, zones and
 * days for the view, reports when all tickets are registered, and reloads session stats now and
 * every 10 seconds, with every subscription tracked by the given CompositeSubscription. Completing
 * registration subscribes to the first error tied to the action, then dispatches that action.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.data.reductor.TicketRegistrationAction
import com.brivivel.android.app.data.reductor.dispatchKt
import com.brivivel.android.app.fragments.schedule.TicketRegistrationPresenter
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.startTime
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleProvider
import com.brivivel.android.app.providers.datasets.TicketRegistrationProvider
import com.brivivel.android.app.utils.rx.mapNotNull
import com.yheriatovych.reductor.Dispatcher

import org.threeten.bp.ZoneId

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import rx.subscriptions.SerialSubscription

import java.util.concurrent.TimeUnit

class TicketRegistrationPresenterImpl(
    private val scheduleProvider: ScheduleProvider,
    private val scheduleConfigsProvider: ScheduleConfigsProvider,
    private val ticketRegistrationProvider: TicketRegistrationProvider,
    private val dispatcher: Dispatcher
) : BasePresenter<TicketRegistrationPresenter.View>(), TicketRegistrationPresenter {

    /**
     * set() unsubscribes the previous watcher, so only the latest completion's error watch stays
     * active.
     */
    private lateinit var errorSubscription: SerialSubscription
    private lateinit var registeringTicketID: String

    override fun attach(view: TicketRegistrationPresenter.View, subscription: CompositeSubscription) {
        val allSchedulesUpdates = scheduleProvider.getRegistrationSchedulesUpdates()

        // A fresh SerialSubscription on each attach, owned by subscription, so it is released
        // together with the other subscriptions.
        errorSubscription = SerialSubscription()
        subscription.add(errorSubscription)

        // Emits once both sources have emitted, then on each change; empty feature lists are
        // filtered out, so zones.first() below always has an element.
        val sessionsUpdates = Observable.combineLatest(
            allSchedulesUpdates.filter(NonEmptyListFilter.instance),
            ticketRegistrationProvider.registeringTicketUpdates(registeringTicketID),
            { scheduleFeatures: List<ScheduleFeature>, ticketToRegister: RegistrationTicket ->
                val zones = scheduleFeatures.map {
                    ZoneId.of(it.settings().timeZone())
                }

                // Distinct days (in the first schedule's time zone) on which allowed sessions start
                val sessionDays =
                    scheduleFeatures.getAllowedSessions(registeringTicketID)
                        .groupBy { it.startTime(zones.first()).toLocalDate() }
                        .keys
                        .toList()
                        .sorted()

                // All sessions, not only allowed ones, go to the registration mapping; only
                // sessionDays is limited to allowed sessions.
                val allSessions = scheduleFeatures
                    .asSequence()
                    .flatMap { it.days().asSequence() }
                    .flatMap { it.sessions().asSequence() }

                // toList gives a concrete list, so distinctUntilChanged can compare emitted
                // Triples by equality.
                val sessions = scheduleProvider
                    .mapToRegistrationSessions(allSessions, ticketToRegister)
                    .toList()

                Triple(sessions, zones, sessionDays)
            })

        val sessionsSubscription = sessionsUpdates.subscribeOn(Schedulers.computation())
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (sessions, zones, sessionDays) ->
                // Show the time zone when it is not the only one or differs from the device's
                if (zones.size > 1 || ZoneId.systemDefault() != zones.first()) {
                    // A single feature in the device's own zone shows no label; two features, even
                    // in the same zone, show the first one's zone.
                    this.view?.onShowTimezone(zones.first())
                }

                this.view?.onUpdateSessions(sessionDays, sessions, zones.first())
            }

        subscription.add(sessionsSubscription)

        // Passes only a non-empty, fully registered list, then sends the first registration
        // config's tickets whose isRegisteredForSessions is false.
        val ticketsSubscription = scheduleProvider
            .getTicketsUpdates(registeringTicketID)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(AllTicketsRegisteredCheck.instance)
            .map {
                // observeOn precedes this map, so the lookup runs on the main thread; with no
                // registration config the view gets an empty list.
                val firstRegistration = scheduleConfigsProvider.firstRegistration()
                val ticketsList = firstRegistration?.tickets ?: return@map emptyList<RegistrationTicket>()
                ticketsList.filter {
                    it.isRegisteredForSessions == false
                }
            }
            .subscribe {
                this.view?.onRegistrationCompleted(it)
            }

        subscription.add(ticketsSubscription)

        // Loaded once now, since interval first fires only after its 10-second period.
        scheduleConfigsProvider.reloadSessionsStats()

        // Reload session stats every 10 seconds
        subscription.add(Observable.interval(10, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { scheduleConfigsProvider.reloadSessionsStats() }
        )
    }

    override fun attachView(view: TicketRegistrationPresenter.View, registeringTicketID: String) {
        this.registeringTicketID = registeringTicketID
        super.attachView(view)
    }

    /**
     * Keeps sessions whose id is in allowedSessions of any ticket from getTickets(ticketID), which
     * is fetched again for each session; no tickets means no sessions.
     */
    private fun List<ScheduleFeature>.getAllowedSessions(ticketID: String): Sequence<Session> =
        this.asSequence()
            .flatMap(FeatureDaysSequence.instance)
            .flatMap(DaySessionsSequence.instance)
            .filter { session ->
                val allTickets = scheduleProvider.getTickets(ticketID)
                allTickets.any { it.allowedSessions.contains(session.id()) }
            }

    override fun startRegistration(ticket: RegistrationTicket) {
        dispatcher.dispatchKt(TicketRegistrationAction.StartRegistration(ticket))
    }

    override fun completeRegistration(ticket: RegistrationTicket) {
        val registration = scheduleConfigsProvider.firstRegistration()
        // Completes directly only when modification is enabled; a missing config or disabled
        // modification asks the view to confirm first.
        if (registration?.modificationEnabled == true) {
            completeRegistrationConfirmed(ticket)
        } else {
            view?.onShowCompleteConfirmation { completeRegistrationConfirmed(ticket) }
        }
    }

    private fun completeRegistrationConfirmed(ticket: RegistrationTicket) {
        // ActionHashMatcher compares against this instance's hashCode, so this same object must be
        // the one dispatched.
        val registrationAction = TicketRegistrationAction.CompleteRegistration(ticket)

        // mapNotNull drops non-error statuses, and takeFirst ends the watch after the first error
        // whose actionHash matches.
        errorSubscription.set(
            ticketRegistrationProvider.statusUpdates()
                .mapNotNull(ErrorStatusCast.instance)
                .takeFirst(ActionHashMatcher(registrationAction))
                .subscribe { view?.onRegistrationError() }
        )

        // Dispatched after the watcher subscribes, so an error status emitted in response can be
        // caught.
        dispatcher.dispatchKt(registrationAction)
    }
}
