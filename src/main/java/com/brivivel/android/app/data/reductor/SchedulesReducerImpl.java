/*
 * Reduces SchedulesState by matching the action type string and passing the action's positional
 * values, cast by index, to the helper methods inherited from SchedulesReducer. A null state is
 * first replaced with the initial state. An unknown type returns the state unchanged. A value of
 * the wrong type at an index throws ClassCastException, so the casts must stay in step with the
 * values that SchedulesActions_AutoImpl builds.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.registration.Registration;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.Reminder;
import com.yheriatovych.reductor.Action;

public class SchedulesReducerImpl extends SchedulesReducer {

    @Override
    public SchedulesState reduce(SchedulesState state, Action action) {
        // Because of this replacement, the first action is applied on top of the defaults rather
        // than on null.
        if (state == null) {
            state = SchedulesReducer.initialState();
        }
        switch (action.type) {
            // Rehydrate and clear carry a Persister at index 0. In every other case the first
            // value is a schedule id (a ticket id for SELECT_REGISTRATION_TICKET).
            case "META_ACTION_REHYDRATE":
                return rehydrate(state, (Persister) action.getValue(0));
            case "META_ACTION_CLEAR":
                return clear(state, (Persister) action.getValue(0));
            case "UPDATE_REGISTRATION":
                return updateRegistration(state, (String) action.getValue(0), (Registration) action.getValue(1));
            case "SELECT_REGISTRATION_TICKET":
                return selectTicket(state, (String) action.getValue(0));
            case "SELECT_SCHEDULE_MODE":
                return selectMode(state, (String) action.getValue(0), (ScheduleMode) action.getValue(1));
            case "SAVE_VIEW_DAY":
                return saveSelectedDay(state, (String) action.getValue(0), (String) action.getValue(1));
            case "SAVE_VIEW_POSITION":
                // Indexes 2 and 3 hold the boxed position and offset that saveViewPosition puts
                // into the action.
                return saveViewPosition(state, (String) action.getValue(0), (String) action.getValue(1), (Integer) action.getValue(2), (Integer) action.getValue(3));
            case "HIDE_NO_MODIFICATION_NOTIFICATION":
                return hideNoModification(state, (String) action.getValue(0));
            case "HIDE_NO_TICKET_NOTIFICATION":
                return hideNoTicketNotification(state, (String) action.getValue(0));
            case "UPDATE_DEFAULT_REMINDER":
                return updateDefaultReminder(state, (String) action.getValue(0), (Reminder) action.getValue(1));
        }
        // The same instance comes back for types this reducer does not handle, such as actions for
        // other state slices.
        return state;
    }
}
