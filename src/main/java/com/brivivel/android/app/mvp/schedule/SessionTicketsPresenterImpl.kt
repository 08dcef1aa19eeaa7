/*
 * Streams the registration status of one session across the tickets of its schedule to the view.
 * attachView stores the session id and resolves its schedule id, which attach then uses to
 * subscribe to schedule updates. Each update is pushed into a BehaviorSubject, and switchMap drops
 * the status query for the previous schedule in favour of one for the newest. Both subscriptions
 * join the view's CompositeSubscription.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ScheduleProvider
import com.brivivel.android.app.utils.rx.mapNotNull

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

class SessionTicketsPresenterImpl(
    val scheduleProvider: ScheduleProvider
) : BasePresenter<SessionTicketsPresenter.View>(), SessionTicketsPresenter {

    /**
     * Holds the latest schedule so the status query restarts on each update.
     */
    private val scheduleObservable: BehaviorSubject<ScheduleFeature> = BehaviorSubject.create()
    private lateinit var sessionId: String
    private lateinit var scheduleId: String

    override fun attach(view: SessionTicketsPresenter.View?,
                        subscription: CompositeSubscription) {
        subscription.add(scheduleProvider.getScheduleUpdates(scheduleId)
            .subscribe { scheduleObservable.onNext(it) })
        subscription.add(scheduleObservable
            .observeOn(Schedulers.computation())
            .mapNotNull { it }
            .switchMap { scheduleProvider.getSessionStatusForTickets(it, sessionId) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view?.onTicketsReceived(it) })
    }

    override fun attachView(view: SessionTicketsPresenter.View, sessionId: String) {
        this.sessionId = sessionId
        // An unknown session leaves scheduleId empty rather than unassigned, so the lateinit read
        // in attach does not fail.
        scheduleId = scheduleProvider.getScheduleForSession(sessionId)?.id().orEmpty()
        super.attachView(view)
    }

}
