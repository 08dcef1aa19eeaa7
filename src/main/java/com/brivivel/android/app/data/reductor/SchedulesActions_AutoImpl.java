/*
 * Builds schedule Actions from a type string and an array of positional values. The type and the
 * order of the values must match the cases in SchedulesReducerImpl.reduce, which casts each value
 * by its index. For example, saveSelectedDay("s1", "d2") yields SAVE_VIEW_DAY with ["s1", "d2"],
 * and the reducer reads these as schedule id 0 and day id 1.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.registration.Registration;
import com.brivivel.android.app.utils.Reminder;
import com.yheriatovych.reductor.Action;

public final class SchedulesActions_AutoImpl implements SchedulesActions {
  @Override
  public Action hideNoModification(String scheduleId) {
    // The type string here is HIDE_NO_MODIFICATION_NOTIFICATION, which is longer than the method
    // name; the reducer matches that full string.
    return new Action("HIDE_NO_MODIFICATION_NOTIFICATION", new Object[]{scheduleId});
  }

  @Override
  public Action hideNoTicketNotification(String scheduleId) {
    return new Action("HIDE_NO_TICKET_NOTIFICATION", new Object[]{scheduleId});
  }

  @Override
  public Action saveSelectedDay(String scheduleId, String dayID) {
    return new Action("SAVE_VIEW_DAY", new Object[]{scheduleId, dayID});
  }

  @Override
  public Action saveViewPosition(String scheduleId, String dayID, int position, int offset) {
    // position and offset are autoboxed to Integer; the reducer reads them at indexes 2 and 3.
    return new Action("SAVE_VIEW_POSITION", new Object[]{scheduleId, dayID, position, offset});
  }

  @Override
  public Action selectMode(String scheduleId, ScheduleMode mode) {
    return new Action("SELECT_SCHEDULE_MODE", new Object[]{scheduleId, mode});
  }

  @Override
  public Action selectTicket(String ticketId) {
    // The only value is a ticket id, not a schedule id; the reducer reads it at index 0.
    return new Action("SELECT_REGISTRATION_TICKET", new Object[]{ticketId});
  }

  @Override
  public Action updateDefaultReminder(String scheduleId, Reminder reminder) {
    return new Action("UPDATE_DEFAULT_REMINDER", new Object[]{scheduleId, reminder});
  }

  @Override
  public Action updateRegistration(String scheduleId, Registration registration) {
    return new Action("UPDATE_REGISTRATION", new Object[]{scheduleId, registration});
  }
}
