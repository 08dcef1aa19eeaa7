/*
 * Builds the reminder actions as a type string with a positional payload array, and filters that
 * match actions by type alone.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.utils.Reminder;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.rx.ActionTypeFilter;

import java.util.List;

import rx.functions.Func1;

/**
 * Payload order is what RemindersEpics and RemindersReducerImpl read by index.
 */
public final class RemindersActions_AutoImpl implements RemindersActions {
  @Override
  public Action setSessionReminder(String scheduleFeatureId, String sessionId, Reminder reminder) {
    // Payload: 0 schedule feature id, 1 session id, 2 reminder.
    return new Action("SET_SESSION_REMINDER", new Object[]{scheduleFeatureId, sessionId, reminder});
  }

  @Override
  public Func1<Action, Boolean> setSessionReminder() {
    // The literal must equal RemindersActions.SET_SESSION_REMINDER, or the epics' filter and the
    // reducer stop matching.
    return new ActionTypeFilter("SET_SESSION_REMINDER");
  }

  @Override
  public Action setRegisteredSessionsReminders(String scheduleFeatureId, Reminder reminder) {
    // Payload: 0 schedule feature id, 1 reminder.
    return new Action("SET_REGISTERED_SESSIONS_REMINDERS", new Object[]{scheduleFeatureId, reminder});
  }

  @Override
  public Func1<Action, Boolean> setRegisteredSessionsReminders() {
    return new ActionTypeFilter("SET_REGISTERED_SESSIONS_REMINDERS");
  }

  @Override
  public Action updateAlarms(List<ReminderInfo> reminders) {
    // The whole list is the single payload value, read with getValue(0).
    return new Action("UPDATE_ALARMS", new Object[]{reminders});
  }

  @Override
  public Func1<Action, Boolean> updateAlarms() {
    return new ActionTypeFilter("UPDATE_ALARMS");
  }

  @Override
  public Action clear() {
    // The type is REMINDERS_CLEAR, the value of RemindersActions.CLEAR, with an empty payload.
    return new Action("REMINDERS_CLEAR", new Object[]{});
  }
}
