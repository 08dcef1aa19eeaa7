/*
 * Turns schedule-modification actions into RPC calls and follow-up actions, as three epics. Each
 * epic keeps only actions whose type string names the wrapped class, unwraps the first value and
 * casts it to that class. Each result stream goes through backToAction. Registering or
 * unregistering a session sends the ticket's whole optional-session list, dispatches a briefcase
 * reminder and emits UpdateSessionsStats. fetchUsedSessionStats consumes UpdateSessionsStats, so a
 * successful change is followed by a stats refresh.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.dagger.annotations.AppId
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId
import com.brivivel.android.app.data.reductor.meta.Briefcases
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.utils.Reminder
import com.brivivel.android.app.utils.rx.mapNotNull
import com.yheriatovych.reductor.Dispatcher
import rx.Observable

/**
 * Holds no fields; each factory returns a new AppStageEpic that captures the arguments passed to
 * it.
 */
class SchedulesModificationEpics {

    /**
     * On success emits toSuccess, UpdateSessionsStats and the updateAlarms result, in that order;
     * on any error emits only toFail.
     */
    fun addSessionToTicket(dispatcher: Dispatcher,
                           rpcApi: RpcApi,
                           @AppId appId: String,
                           @BriefcaseEventId eventId: String): AppStageEpic {
        return AppStageEpic { actions, cursor ->
            // Actions arrive wrapped; keep only the wrapped payload of the expected type
            actions.filter { it.type == "Wrapper of ${SchedulesModificationAction.RegisterSession::class.java.canonicalName}" }
                    .mapNotNull { it.values.firstOrNull() as? SchedulesModificationAction.RegisterSession }
                    .flatMap { action ->
                        with(action) {
                            // A ticket with a null access token produces no action at all, neither
                            // success nor fail, and no RPC call is made.
                            val accessToken = action.ticket.accessToken ?: return@flatMap Observable.empty<Any>()
                            // The new list is built by adding first and removing second, so
                            // overlapped sessions drop out even if already present. Example:
                            // current [a, b], session c, overlapped [b] gives [a, c]. If the
                            // session's own id is among the overlapped ids, it is removed again.
                            val newList = cursor.getTicketOptionalSessions(action.ticket.id)
                                    .toMutableList()
                                    .let { s ->
                                        s.add(action.session.id)
                                        val overlapped = action.overlappedSessions.map { it.id }
                                        s.removeAll(overlapped)
                                        s
                                    }
                            val schedulesConfig = cursor.state.schedules()
                                    .findConfig(action.scheduleID)
                            // The same default reminder is used for the briefcase entry and for
                            // the alarm update, so both carry the same setting.
                            val reminder = schedulesConfig.defaultReminder

                            // The full resulting list is sent rather than only the changed id.
                            // onErrorResumeNext sits after doOnNext and flatMap, so an exception
                            // thrown while dispatching or building the alarm update also ends in
                            // toFail.
                            rpcApi.modifySessionsForTicket(action.registrationEventID, action.ticket.id,
                                    accessToken, newList)
                                    .doOnNext { response ->
                                        dispatcher.dispatch(Briefcases.actionCreator.add(
                                                action.session.createReminderBriefcase(eventId, reminder)))
                                    }
                                    .flatMap { response ->
                                        val updateAlarms = remindersActions.updateAlarms(
                                                listOf(action.session.createReminderInfo(appId, eventId, reminder)))

                                        // UpdateSessionsStats is the action that
                                        // fetchUsedSessionStats below listens for.
                                        Observable.just<Any>(action.toSuccess(),
                                                SchedulesModificationAction.UpdateSessionsStats(action.registrationEventID),
                                                updateAlarms)
                                    }
                                    .onErrorResumeNext { throwable ->
                                        Observable.just(action.toFail())
                                    }
                        }
                    }
                    .backToAction()
        }
    }

    /**
     * Mirrors addSessionToTicket, but only removes the session id and uses Reminder.HIDDEN for
     * both the briefcase entry and the alarm update.
     */
    fun removeSessionFromTicket(dispatcher: Dispatcher,
                                rpcApi: RpcApi,
                                @AppId appId: String,
                                @BriefcaseEventId eventId: String): AppStageEpic {
        return AppStageEpic { actions, cursor ->
            // Actions arrive wrapped; keep only the wrapped payload of the expected type
            actions.filter { it.type == "Wrapper of ${SchedulesModificationAction.UnregisterSession::class.java.canonicalName}" }
                    .mapNotNull { it.values.firstOrNull() as? SchedulesModificationAction.UnregisterSession }
                    .flatMap { action ->
                        with(action) {
                            // As in addSessionToTicket, a missing access token silently emits
                            // nothing.
                            val accessToken = action.ticket.accessToken ?: return@flatMap Observable.empty<Any>()
                            // MutableList.remove drops only the first matching id. Example: [a, b,
                            // a] minus a gives [b, a]. An id not in the list leaves it unchanged,
                            // and the unchanged list is still sent.
                            val newList = cursor.getTicketOptionalSessions(action.ticket.id)
                                    .toMutableList()
                                    .let { s -> s.remove(action.session.id); s }

                            rpcApi.modifySessionsForTicket(action.registrationEventID, action.ticket.id,
                                    accessToken, newList)
                                    .doOnNext { response ->
                                        dispatcher.dispatch(Briefcases.actionCreator.add(
                                                action.session.createReminderBriefcase(eventId, Reminder.HIDDEN)))
                                    }
                                    .flatMap { response ->
                                        val updateAlarms = remindersActions.updateAlarms(
                                                listOf(action.session.createReminderInfo(appId, eventId, Reminder.HIDDEN)))

                                        Observable.just<Any>(action.toSuccess(),
                                                SchedulesModificationAction.UpdateSessionsStats(action.registrationEventID),
                                                updateAlarms)
                                    }
                                    .onErrorResumeNext { throwable ->
                                        Observable.just(action.toFail())
                                    }
                        }
                    }
                    .backToAction()
        }
    }

    /**
     * Fetches per-session usage for one registration event and emits it as a sessionId to used
     * map.
     */
    fun fetchUsedSessionStats(rpcApi: RpcApi): AppStageEpic {
        return AppStageEpic { actions, cursor ->
            // Actions arrive wrapped; keep only the wrapped payload of the expected type
            actions.filter { it.type == "Wrapper of ${SchedulesModificationAction.UpdateSessionsStats::class.java.canonicalName}" }
                    .mapNotNull { it.values.firstOrNull() as? SchedulesModificationAction.UpdateSessionsStats }
                    .flatMap { action ->

                        rpcApi.fetchUsedSessionsStats(action.registrationEventID)
                                .flatMap { infoResponse ->
                                    val stats = infoResponse.sessions
                                            .associateBy({ it.sessionId }, { it.used })

                                    // associateBy keeps the last entry for a repeated sessionId.
                                    // Example: entries (s1, 3) and (s1, 5) give {s1=5}. A failed
                                    // fetch emits nothing, so no success action follows an error.
                                    Observable.just(SchedulesModificationAction.OnUpdateSessionsStatsSuccess(stats))
                                }
                                .onErrorResumeNext { throwable ->
                                    Observable.empty<SchedulesModificationAction.OnUpdateSessionsStatsSuccess>()
                                }
                    }
                    .backToAction()
        }
    }
}
