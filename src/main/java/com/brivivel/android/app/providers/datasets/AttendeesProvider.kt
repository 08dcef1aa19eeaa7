package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.adapters.attendee.AttendeeSorting
import com.brivivel.android.app.data.reductor.Attendees
import com.brivivel.android.app.model.attendee.AttendeesConfig
import com.brivivel.android.app.utils.rx.RxUtils
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import rx.Observable

/** The stage's attendee list, read through the cursor; changes go through the stage dispatcher. */
class AttendeesProvider(val dispatcher: Dispatcher,
                        val attendeesCursor: Cursor<Attendees.State>) {

    private fun states() = RxUtils.asObservable(attendeesCursor)

    /**
     * The list and its sorting whenever either changes. The first page is loaded when a
     * subscriber comes while nothing is loaded or loading.
     */
    fun attendeesStateUpdates(): Observable<Attendees.State> = states()
            .doOnSubscribe {
                val viewState = attendeesCursor.state.viewState()
                if (!viewState.hasData() && !viewState.loading()) reload()
            }
            .distinctUntilChanged { old, new -> old.attendees() == new.attendees() && old.sorting() == new.sorting() }

    fun viewStates(): Observable<Attendees.ViewState> = states().map { it.viewState() }.distinctUntilChanged()

    fun selectedSortingObservable(): Observable<AttendeesConfig.Sorting> =
            states().map { it.sorting() }.distinctUntilChanged()

    /** The sorting of the same name. */
    fun setSorting(sorting: AttendeeSorting) =
            dispatcher.dispatch(Attendees.actions.setSorting(AttendeesConfig.Sorting.valueOf(sorting.name)))

    fun reload() = dispatcher.dispatch(Attendees.actions.reload())

    fun loadMore() = dispatcher.dispatch(Attendees.actions.loadMore())
}
