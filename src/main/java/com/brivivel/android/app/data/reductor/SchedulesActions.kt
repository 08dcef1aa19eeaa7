/*
 * Declares the schedule action creators. Reductor builds each Action from the annotated type
 * string, with the call's arguments as its values in order. Every method except selectTicket takes
 * a scheduleId first, so a reducer can route the change to one schedule's config.
 */
package com.brivivel.android.app.data.reductor

import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.utils.Reminder
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

@ActionCreator
interface SchedulesActions {

  /**
   * Unlike the other creators, this one carries no scheduleId.
   */
  @ActionCreator.Action(value = SELECT_REGISTRATION_TICKET)
  fun selectTicket(ticketId: String): Action

  @ActionCreator.Action(value = SELECT_SCHEDULE_MODE)
  fun selectMode(scheduleId: String, mode: ScheduleMode): Action

  /**
   * Values arrive in order: scheduleId, dayID, position, offset.
   */
  @ActionCreator.Action(value = SAVE_VIEW_POSITION)
  fun saveViewPosition(scheduleId: String, dayID: String, position: Int, offset: Int): Action

  @ActionCreator.Action(value = SAVE_SELECTED_DAY)
  fun saveSelectedDay(scheduleId: String, dayID: String): Action

  @ActionCreator.Action(value = UPDATE_DEFAULT_REMINDER)
  fun updateDefaultReminder(scheduleId: String, reminder: Reminder): Action

  @ActionCreator.Action(value = HIDE_NO_TICKET_NOTIFICATION)
  fun hideNoTicketNotification(scheduleId: String): Action

  @ActionCreator.Action(value = HIDE_NO_MODIFICATION_NOTIFICATION)
  fun hideNoModification(scheduleId: String): Action

  @ActionCreator.Action(value = UPDATE_REGISTRATION)
  fun updateRegistration(scheduleId: String, registration: Registration): Action


  companion object {
    const val SELECT_REGISTRATION_TICKET = "SELECT_REGISTRATION_TICKET"
    const val SELECT_SCHEDULE_MODE = "SELECT_SCHEDULE_MODE"
    const val SAVE_VIEW_POSITION = "SAVE_VIEW_POSITION"
    /**
     * The type string differs from the constant's name. Reducers match on the string value, so it
     * must not change independently.
     */
    const val SAVE_SELECTED_DAY = "SAVE_VIEW_DAY"
    const val UPDATE_DEFAULT_REMINDER = "UPDATE_DEFAULT_REMINDER"
    const val HIDE_NO_TICKET_NOTIFICATION = "HIDE_NO_TICKET_NOTIFICATION"
    const val HIDE_NO_MODIFICATION_NOTIFICATION = "HIDE_NO_MODIFICATION_NOTIFICATION"
    const val UPDATE_REGISTRATION = "UPDATE_REGISTRATION"
  }

}
