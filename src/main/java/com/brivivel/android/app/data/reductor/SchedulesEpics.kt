/*
 * Builds the schedule epics, which each filter the action stream by type and then read the state.
 * One saves configs, one turns the app config's schedule features into updateRegistration actions,
 * one saves view positions after a debounce, and one overwrites the saved configs with an empty
 * list on a clear action. Only the registration epic emits actions; the others return empty
 * streams after writing, so their effect lies in the persister call.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.persistance.Persister
import com.brivivel.android.app.persistance.StorageKeys
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Cursor
import com.yheriatovych.reductor.rx.ActionTypeFilter
import rx.Observable
import rx.functions.Func1
import java.util.concurrent.TimeUnit

class SchedulesEpics {

    fun save(persister: Persister) : AppStageEpic = SaveEpic(persister)

    fun updateRegistrationFromSnapshot() : AppStageEpic {
        return object : AppStageEpic {

            override fun run(filtered : Observable<Action>, cursor : Cursor<AppStageState>) : Observable<Any> {

                val actionsFilter = { action : Action -> listOf("APP_CONFIG_UPDATED", "APP_CONFIG_RESTORE").contains(action.type) }

                return filtered.filter(actionsFilter) .switchMap {
                    // schedules that have a registration, keyed by schedule id
                    val registrations = cursor.state.configs().appConfig()?.data()
                            ?.scheduleFeatures()?.associate { Pair(it.id(), it.registration()) }?.filterValues { it != null }

                    // registrations is null when the config, its data or its feature list is
                    // absent.
                    if (registrations != null) {
                        val actions = registrations
                                .map {
                                    // The filterValues step above keeps only non-null
                                    // registrations, so this value is set; three features with one
                                    // lacking a registration produce two actions.
                                    scheduleActions.updateRegistration(it.key, it.value!!)
                                }
                        Observable.from(actions)
                    } else {
                        Observable.empty()
                    }
                }

            }

        }
    }

    object SaveActionFilter : Func1<Action, Boolean> {

        /**
         * Gives callers, such as SaveEpic, a named field for passing this object as a filter.
         */
        val instance = this

        /**
         * These are the action types whose state changes SaveEpic writes out; SaveEpic saves no
         * other type.
         */
        private val types = listOf(
                "SELECT_REGISTRATION_TICKET",
                "SELECT_SCHEDULE_MODE",
                "HIDE_NO_MODIFICATION_NOTIFICATION",
                "HIDE_NO_TICKET_NOTIFICATION",
                "UPDATE_DEFAULT_REMINDER"
        )

        override fun call(action: Action) = types.contains(action.type)

    }

    fun saveViewPosition(persister: Persister) : AppStageEpic {
        return object : AppStageEpic {

            override fun run(filtered : Observable<Action>, cursor : Cursor<AppStageState>) : Observable<Any> {

                val actionsFilter = { action : Action -> listOf("SAVE_VIEW_POSITION", "SAVE_VIEW_DAY").contains(action.type) }

                // View changes less than three seconds apart collapse into one save of the latest
                // positions.
                return filtered.filter(actionsFilter)
                        .debounce(3, TimeUnit.SECONDS)
                        .switchMap {
                    persister.save(
                            StorageKeys.SCHEDULE_VIEW_POSITIONS,
                            cursor.state.schedules().viewPositions
                    )
                    Observable.empty()
                }

            }

        }
    }

    fun clear(persister: Persister) : AppStageEpic {
        return object : AppStageEpic {

            override fun run(filtered : Observable<Action>, cursor : Cursor<AppStageState>) : Observable<Any> {

                val actionsFilter = ActionTypeFilter("META_ACTION_CLEAR")

                return filtered.filter(actionsFilter)
                        .debounce(1, TimeUnit.SECONDS)
                        .switchMap {
                    // Only SCHEDULE_CONFIGS is overwritten here; stored view positions are left as
                    // they are.
                    persister.save(StorageKeys.SCHEDULE_CONFIGS, listOf<Any>())
                    Observable.empty()
                }

            }

        }
    }

}
