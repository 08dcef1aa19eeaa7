package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.registration.Registration;
import com.brivivel.android.app.utils.Reminder;
import com.yheriatovych.reductor.Action;

/**
 * Type strings and payload order must match SchedulesReducerImpl, which reads each value by index
 * and casts it. Reordering an array here breaks the matching case there.
 */
public final class SchedulesActions_AutoImpl implements SchedulesActions {
  @Override
  public Action hideNoModification(String appId) {
    // The type string is HIDE_NO_MODIFICATION_NOTIFICATION, which differs from the method name.
    return new Action("HIDE_NO_MODIFICATION_NOTIFICATION", new Object[]{appId});
  }

  @Override
  public Action hideNoTicketNotification(String appId) {
    return new Action("HIDE_NO_TICKET_NOTIFICATION", new Object[]{appId});
  }

  @Override
  public Action saveSelectedDay(String appId, String day) {
    return new Action("SAVE_VIEW_DAY", new Object[]{appId, day});
  }

  @Override
  public Action saveViewPosition(String appId, String day, int pos, int offset) {
    // pos and offset are autoboxed to Integer; the reducer reads them at indexes 2 and 3.
    return new Action("SAVE_VIEW_POSITION", new Object[]{appId, day, pos, offset});
  }

  @Override
  public Action selectMode(String appId, ScheduleMode mode) {
    return new Action("SELECT_SCHEDULE_MODE", new Object[]{appId, mode});
  }

  @Override
  public Action selectTicket(String appId) {
    return new Action("SELECT_REGISTRATION_TICKET", new Object[]{appId});
  }

  @Override
  public Action updateDefaultReminder(String appId, Reminder reminder) {
    return new Action("UPDATE_DEFAULT_REMINDER", new Object[]{appId, reminder});
  }

  @Override
  public Action updateRegistration(String appId, Registration registration) {
    return new Action("UPDATE_REGISTRATION", new Object[]{appId, registration});
  }
}
