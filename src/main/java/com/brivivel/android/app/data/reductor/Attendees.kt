/*
 * Reduces a stage's attendee slice. RELOAD and an accepted LOAD_MORE set the loading flags, LOADED
 * replaces or extends the list, and FAILED records the error. Rehydrate restores the stored
 * selection and sorting, and clear returns everything to defaults. LoadingEpics.attendees reads
 * this state through its cursor to choose the offset and sorting of each fetch, so the flags set
 * here decide which requests reach the server.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.data.reductor.meta.GlobalAppActions
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.AttendeesConfig
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.Reducer
import com.yheriatovych.reductor.annotations.ActionCreator

/**
 * The stage's attendee list, loaded a page at a time (LoadingEpics.attendees), and whether the
 * people list or the leaderboard is shown. Selection and sorting are kept in StorageKeys.ATTENDEES.
 */
object Attendees {

    const val SET_SELECTION = "ATTENDEES_SET_SELECTION"
    const val SET_SORTING = "ATTENDEES_SET_SORTING"
    const val RELOAD = "ATTENDEES_RELOAD"
    const val LOAD_MORE = "ATTENDEES_LOAD_MORE"
    const val LOADED = "ATTENDEES_LOADED"
    const val FAILED = "ATTENDEES_FAILED"

    /** A page shorter than this is the last one. */
    const val PAGE_SIZE = 30

    enum class Selection { people, leaderboard }

    @JvmField
    val actions: AttendeeActions = Actions.from(AttendeeActions::class.java)

    @ActionCreator
    interface AttendeeActions {
        @ActionCreator.Action(SET_SELECTION)
        fun setSelection(selection: Selection): Action

        @ActionCreator.Action(SET_SORTING)
        fun setSorting(sorting: AttendeesConfig.Sorting): Action

        /** Loads the first page again. */
        @ActionCreator.Action(RELOAD)
        fun reload(): Action

        /** Loads the next page, unless a load runs, nothing is loaded yet or the last page is in. */
        @ActionCreator.Action(LOAD_MORE)
        fun loadMore(): Action

        /** The page the server gave for offset. */
        @ActionCreator.Action(LOADED)
        fun loaded(offset: Int, attendees: List<Attendee>): Action

        @ActionCreator.Action(FAILED)
        fun failed(error: Throwable): Action
    }

    class AttendeeActions_AutoImpl : AttendeeActions {
        override fun setSelection(selection: Selection) = Action(SET_SELECTION, selection)
        override fun setSorting(sorting: AttendeesConfig.Sorting) = Action(SET_SORTING, sorting)
        override fun reload() = Action(RELOAD)
        override fun loadMore() = Action(LOAD_MORE)
        override fun loaded(offset: Int, attendees: List<Attendee>) = Action(LOADED, offset, attendees)
        override fun failed(error: Throwable) = Action(FAILED, error)
    }

    /** What StorageKeys.ATTENDEES stores. */
    data class Cache(val selection: Selection = Selection.people,
                     val sorting: AttendeesConfig.Sorting? = null)

    /**
     * hasData turns true with the first LOADED and stays true until clear; LOAD_MORE needs it.
     */
    data class ViewState(private val selection: Selection = Selection.people,
                         private val loading: Boolean = false,
                         private val loadingMore: Boolean = false,
                         private val hasData: Boolean = false,
                         private val error: Throwable? = null) {
        fun selection() = selection
        fun loading() = loading
        fun loadingMore() = loadingMore
        fun hasData() = hasData
        fun error() = error
    }

    /**
     * Sorting defaults to the first declared Sorting constant; rehydrate replaces it only with a
     * non-null stored sorting.
     */
    data class State(private val attendees: List<Attendee> = emptyList(),
                     private val sorting: AttendeesConfig.Sorting = AttendeesConfig.Sorting.values()[0],
                     private val endReached: Boolean = false,
                     private val viewState: ViewState = ViewState()) {
        fun attendees() = attendees
        fun sorting() = sorting
        fun endReached() = endReached
        fun viewState() = viewState
        /**
         * LoadingEpics.attendees saves this after each SET_SELECTION or SET_SORTING, and rehydrate
         * reads it back.
         */
        fun cache() = Cache(viewState.selection(), sorting)
    }

    object AtendeesReducer {
        @JvmStatic
        fun create(): Reducer<State> = Reducer { state, action ->
            val s = state ?: State()
            val v = s.viewState()
            when (action.type) {
                // The persister is the action's first value; with nothing stored, the state stays
                // unchanged.
                GlobalAppActions.META_ACTION_REHYDRATE ->
                    action.getValue<Persister>(0).load(StorageKeys.ATTENDEES)?.let {
                        s.copy(sorting = it.sorting ?: s.sorting(), viewState = v.copy(selection = it.selection))
                    } ?: s
                GlobalAppActions.META_ACTION_CLEAR -> State()
                SET_SELECTION -> s.copy(viewState = v.copy(selection = action.getValue(0)))
                SET_SORTING -> s.copy(sorting = action.getValue(0))
                // Keeps the list, endReached and hasData, so the old rows stay shown until a
                // LOADED with offset 0 replaces them.
                RELOAD -> s.copy(viewState = v.copy(loading = true, loadingMore = false, error = null))
                // LoadingEpics.attendees fetches a further page only when it finds loadingMore
                // set, so a request refused here never reaches the server.
                LOAD_MORE -> if (v.loading() || v.loadingMore() || !v.hasData() || s.endReached()) s
                             else s.copy(viewState = v.copy(loadingMore = true))
                LOADED -> {
                    val page = action.getValue<List<Attendee>>(1)
                    // Offset 0 replaces the list and any other offset appends. Example: after two
                    // full pages the epic asks at offset 60; a 12-item reply gives 72 attendees
                    // and sets endReached, while a 30-item reply does not.
                    s.copy(attendees = if (action.getValue<Int>(0) == 0) page else s.attendees() + page,
                            endReached = page.size < PAGE_SIZE,
                            viewState = v.copy(loading = false, loadingMore = false, hasData = true, error = null))
                }
                // The loaded rows and hasData stay, so load-more can be asked again; the error
                // lasts until the next RELOAD or LOADED.
                FAILED -> s.copy(viewState = v.copy(loading = false, loadingMore = false, error = action.getValue(0)))
                else -> s
            }
        }
    }
}
