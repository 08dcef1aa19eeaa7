/*
 * Folds the outcome of schedule session changes into SchedulesState. It reads only the first value
 * carried by the action. Register and unregister successes add or remove a session. Either failure
 * sets an error status tagged with the action hash, and a stats success replaces the
 * registered-member data.
 */
package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Reducer

class SchedulesModificationReducer : Reducer<SchedulesState> {

    override fun reduce(state: SchedulesState?, action: Action): SchedulesState {
        // A null state is replaced by a default SchedulesState, so the result is never null.
        var curState = state ?: SchedulesState()

        // An action with no values, or whose first value is another type, yields null and leaves
        // the state unchanged.
        val modificationAction = action.values.run { if (isEmpty()) null else(get(0) as? SchedulesModificationAction) }


        if (modificationAction != null) {

            if (modificationAction is SchedulesModificationAction.OnRegisterSessionSuccess) {

                curState = curState.addSession(modificationAction.scheduleID, modificationAction.session, modificationAction.ticket, modificationAction.overlappedSessions)

            } else if (modificationAction is SchedulesModificationAction.OnUnregisterSessionSuccess) {

                curState = curState.removeSession(modificationAction.scheduleID, modificationAction.session, modificationAction.ticket)


            } else if (modificationAction is SchedulesModificationAction.OnRegisterSessionFailed) {

                curState = curState.copy(status = SchedulesState.Status.Error(actionHash = modificationAction.actionHash))

            } else if (modificationAction is SchedulesModificationAction.OnUnregisterSessionFailed) {

                curState = curState.copy(status = SchedulesState.Status.Error(actionHash = modificationAction.actionHash))

            } else if (modificationAction is SchedulesModificationAction.OnUpdateSessionsStatsSuccess) {

                curState = curState.copy(sessionsRegisteredMembers = modificationAction.registeredMembers)

            }


        }

        return curState
    }

}
