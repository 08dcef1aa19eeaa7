package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.dagger.annotations.AppId
import com.brivivel.android.app.dagger.annotations.EventId
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.data.reductor.meta.Briefcases
import com.brivivel.android.app.data.reductor.meta.GlobalAppActions
import com.brivivel.android.app.data.reductor.meta.UserProfile
import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.utils.rx.mapNotNull
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Actions
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.Dispatcher
import rx.Observable
import java.util.concurrent.TimeUnit

private val leaderboardActions: LeaderboardActions = Actions.from(LeaderboardActions::class.java)

/**
 * The stage epics that answer a dispatched reload with a server call, and keep what they fetched
 * in the persister. A later reload of the same kind cancels a call still running.
 */
class LoadingEpics(private val rpcApi: RpcApi,
                   @AppId private val appId: String,
                   @EventId private val eventId: String) {

    private fun Observable<Action>.ofType(vararg types: String) = filter { it.type in types }

    private fun <T> fetch(call: Observable<T>, success: (T) -> Action, failure: (Throwable) -> Action) =
            call.map(success).onErrorReturn(failure)

    /**
     * Fetches the event config on a reload, stores each fetched config as the stage's snapshot,
     * and on rehydrate restores the stored snapshot (APP_CONFIG_RESTORE). `persister` is the
     * stage's own, as handed to the stage's rehydrate.
     */
    fun appConfig(persister: Persister): AppStageEpic = AppStageEpic { actions, _ ->
        Observable.merge(
                actions.ofType(AppConfigs.APP_CONFIG_RELOAD).switchMap {
                    fetch(rpcApi.fetchAppStageConfig(appId, eventId), AppConfigs.actions::updated, AppConfigs.actions::failed)
                },
                actions.ofType(AppConfigs.APP_CONFIG_UPDATED)
                        .doOnNext { persister.save(StorageKeys.APP_STAGE_CONFIG, it.getValue(0)) }
                        .ignoreElements(),
                actions.ofType(GlobalAppActions.META_ACTION_REHYDRATE)
                        .mapNotNull { it.getValue<Persister>(0).load(StorageKeys.APP_STAGE_CONFIG) }
                        .map(AppConfigs.actions::restore))
    }

    /**
     * Fetches the hub settings on a reload and stores them, their appearance as the app's colours
     * (a global slice, so it goes through the dispatcher); a failed call leaves them as they are.
     */
    fun hubSettings(persister: Persister, dispatcher: Dispatcher): AppStageEpic = AppStageEpic { actions, _ ->
        actions.ofType(AppSettings.RELOAD).switchMap {
            rpcApi.fetchHubSettings(appId)
                    .doOnNext {
                        persister.save(StorageKeys.HUB_SETTINGS, it)
                        persister.save(StorageKeys.APP_APPEARANCE, it.appearance)
                        dispatcher.dispatch(AppearanceSettings.actions.updated(it.appearance))
                    }
                    .map(AppSettings.actions::updated)
                    .onErrorResumeNext(Observable.empty())
        }
    }

    /**
     * Fetches the first page on a reload and the next one on an accepted load-more, in the
     * selected sorting; stores selection and sorting when they change.
     */
    fun attendees(persister: Persister): AppStageEpic = AppStageEpic { actions, cursor ->
        Observable.merge(
                actions.ofType(Attendees.RELOAD, Attendees.LOAD_MORE)
                        .filter { it.type == Attendees.RELOAD || cursor.state.attendees().viewState().loadingMore() }
                        .switchMap {
                            val state = cursor.state.attendees()
                            val offset = if (it.type == Attendees.RELOAD) 0 else state.attendees().size
                            fetch(rpcApi.fetchAttendees(eventId, state.sorting().name, offset, Attendees.PAGE_SIZE),
                                    { page -> Attendees.actions.loaded(offset, page) }, Attendees.actions::failed)
                        },
                actions.ofType(Attendees.SET_SELECTION, Attendees.SET_SORTING)
                        .doOnNext { persister.save(StorageKeys.ATTENDEES, cursor.state.attendees().cache()) }
                        .ignoreElements())
    }

    fun leaderboard(): AppStageEpic = AppStageEpic { actions, _ ->
        actions.ofType(LeaderboardActions.RELOAD).switchMap {
            fetch(rpcApi.fetchLeaderboard(eventId), leaderboardActions::loaded, leaderboardActions::failed)
        }
    }

    /**
     * With every config reload the user's profile (a global slice, so it goes through the
     * dispatcher) and the user's attendee of this event are fetched too; a failed call is dropped.
     */
    fun user(dispatcher: Dispatcher): AppStageEpic = AppStageEpic { actions, _ ->
        actions.ofType(AppConfigs.APP_CONFIG_RELOAD).switchMap {
            Observable.merge<Any>(
                    rpcApi.fetchUserProfile()
                            .doOnNext { dispatcher.dispatch(UserProfile.actions.updated(it)) }
                            .ignoreElements()
                            .onErrorResumeNext(Observable.empty()),
                    rpcApi.fetchUserAttendee(eventId)
                            .map(UserAttendee.actions::loaded)
                            .onErrorResumeNext(Observable.empty()))
        }
    }

    /**
     * A second after the last added briefcase, stores all briefcases and tells the stage
     * (BriefcasesActions.briefcasesUpdated). `persister` is the app's, which RemindersEpics reads.
     */
    fun briefcases(persister: Persister, briefcasesCursor: Cursor<Briefcases.State>): AppStageEpic =
            AppStageEpic { actions, _ ->
                actions.ofType(Briefcases.BRIEFCASES_ADD)
                        .debounce(1, TimeUnit.SECONDS)
                        .map {
                            val briefcases = briefcasesCursor.state.briefcases()
                            persister.save(StorageKeys.BRIEFCASES, briefcases)
                            BriefcasesActions.briefcasesUpdated(briefcases)
                        }
            }
}
