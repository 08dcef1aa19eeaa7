/*
 * Handles schedule items in one of two ways, chosen by kind. KIND_OPEN_TIMELINE acts only on a
 * null item, by opening the timeline. KIND_UPDATE_VIEW reads the ticket and the time zone and
 * updates the mode switcher. It then shows one of two registration states, or the full schedule
 * with the banner, menus and position restore. It reads and writes presenter state directly.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.utils.Utils

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

import rx.functions.Action1

internal class ScheduleUpdateAction(
    private val kind: Int,
    private val presenter: SchedulePresenterImplKt) : Action1<ScheduleFeature> {

  companion object {
    const val KIND_OPEN_TIMELINE = 0
    const val KIND_UPDATE_VIEW = 1
  }

  override fun call(scheduleFeature: ScheduleFeature?) {
    if (kind == KIND_OPEN_TIMELINE) {
      if (scheduleFeature == null) {
        presenter.view?.openTimeline()
      }
    } else if (kind == KIND_UPDATE_VIEW) {
      // attach subscribes this kind only after mapNotNull, so the cast does not meet null.
      scheduleFeature as ScheduleFeature

      val scheduleProvider = presenter.scheduleProvider

      val ticket = scheduleProvider.getSelectedTicketNullable(scheduleFeature)
      // ZoneId.of throws for an unknown or malformed zone id; UTC is the fallback.
      val scheduleTimeZone = Utils.errorSafeResult({ ZoneId.of(scheduleFeature.settings().timeZone()) }, ZoneId.of("UTC"))

      // show schedule related info
      presenter.view?.onShowSchedulePersonalInfo(
          scheduleTimeZone,
          if (scheduleProvider.hasMultipleTickets(scheduleFeature)) ticket else null
      )

      // Runs before the branches, so the mode is set even when the schedule is not shown.
      presenter.updateMode(scheduleFeature, ticket)

      if (ticket != null && presenter.isInSRDidNotLaunchedYetState(ticket)) {
        presenter.view?.onRegistrationDidNotLaunched()
        // Both registration-state branches push HIDDEN so the banner stream still gets a value.
        presenter.notificationUpdates.onNext(NotificationMode.HIDDEN)
      } else if (ticket?.sessionRegistrationLaunched == true && ticket.isRegisteredForSessions == false) {
        // A null flag matches neither branch and falls through to the full schedule.
        presenter.view?.onRegisterForSessionsState(ticket)
        presenter.notificationUpdates.onNext(NotificationMode.HIDDEN)
      } else {
        val hasDayToday = presenter.hasDayToday(scheduleFeature, scheduleTimeZone)
        presenter.view?.onShowSchedule(scheduleFeature.days())
        presenter.notificationUpdates.onNext(presenter.getNotificationMode(scheduleFeature, ticket))
        presenter.view?.onUpdateNowButton(hasDayToday)
        presenter.view?.onShowBookmarks(presenter.isRegistrationRequired(scheduleFeature))

        val allSessions = scheduleProvider.getAllSessions(scheduleFeature, ticket).toList()
        presenter.view?.updateSearchMenuItem(allSessions.isNotEmpty())
        presenter.view?.updateFilterMenuItem(allSessions, scheduleFeature)

        if (presenter.needRestoreViewPosition == true) {
          // Cleared before restoring so later updates in this attach do not restore again.
          presenter.needRestoreViewPosition = false

          val days = scheduleFeature.days()

          val position = presenter.restoredPosition(days)
          if (position != null) {
            presenter.view?.restorePosition(position, presenter.hasDayToday(scheduleFeature, scheduleTimeZone))
          } else {
            //no restorable position: select the day for the current time
            val day = presenter.selectDaySession(scheduleFeature.days(), LocalDateTime.now(scheduleTimeZone), false)
            // Only the chosen day is saved to the config here; the view is not called.
            if (day != null) {
              presenter.scheduleConfigsProvider.saveSelectedDay(presenter.scheduleId, day.id())
            }
          }
        }
      }
    }
  }
}
