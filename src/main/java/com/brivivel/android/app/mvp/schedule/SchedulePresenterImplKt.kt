/*
 * Drives the schedule screen by wiring provider streams to the view while attached. Each schedule
 * update goes to two ScheduleUpdateAction subscribers, which call back into this presenter for the
 * notification mode, the mode switcher and position restore. Notification modes arrive through
 * notificationUpdates and empty-day reports through onSelectedDayEmpty, and the two streams are
 * merged to show or hide one banner. onCreate must run before the first schedule update, or the
 * saved position is not restored. Session statistics are reloaded on attach and then on a timer.
 */
package com.brivivel.android.app.mvp.schedule

import android.content.SharedPreferences
import android.os.Bundle

import com.brivivel.android.app.data.reductor.ScheduleMode
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.model.features.items.Day
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleProvider
import com.brivivel.android.app.utils.AppMetadataHelper
import com.brivivel.android.app.utils.rx.mapNotNull

import java.util.concurrent.TimeUnit

import org.threeten.bp.LocalDate

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription

class SchedulePresenterImplKt(
    sharedPrefs: SharedPreferences,
    appConfigsProvider: AppConfigsProvider,
    scheduleConfigsProvider: ScheduleConfigsProvider,
    scheduleProvider: ScheduleProvider,
    appMetadataHelper: AppMetadataHelper
) : SchedulePresenterImpl(sharedPrefs, appConfigsProvider, scheduleConfigsProvider, scheduleProvider, appMetadataHelper) {

  /**
   * Set true by onCreate and cleared by the first full schedule update, so a saved position is
   * restored at most once.
   */
  var needRestoreViewPosition: Boolean? = null
  /**
   * Neither subject starts with a value, so the banner subscriber gets nothing until both have
   * emitted.
   */
  var selectedDayIsEmptyUpdates = BehaviorSubject.create<Boolean>()
  var notificationUpdates = BehaviorSubject.create<NotificationMode>()

  /**
   * Returns HIDDEN unless the schedule is for registration and has a config. Example: no ticket
   * and noTicketNotificationHidden false gives NO_TICKET; a ticket whose modification is disabled
   * gives MODIFICATION_DISABLED only when noModificationNotificationHidden is false.
   */
  fun getNotificationMode(schedule: ScheduleFeature, ticket: RegistrationTicket?): NotificationMode {
    if (!schedule.forRegistration()) return NotificationMode.HIDDEN

    val config = scheduleConfigsProvider.getConfigOrNull(schedule.id()) ?: return NotificationMode.HIDDEN
    val registration = config.registration

    return when {
      ticket == null && config.noTicketNotificationHidden -> NotificationMode.HIDDEN
      ticket == null -> NotificationMode.NO_TICKET
      scheduleProvider.isRegistrationModificationDisabled(schedule, ticket, registration) && config.noModificationNotificationHidden.not() -> NotificationMode.MODIFICATION_DISABLED
      else -> NotificationMode.HIDDEN
    }
  }

  override fun attach(view: SchedulePresenter.View, subscription: CompositeSubscription) {
    // An error becomes one null item, which the open-timeline subscriber acts on; the view-update
    // subscriber filters nulls out.
    val scheduleUpdates = scheduleProvider.getScheduleUpdates(scheduleId).onErrorReturn { null }

    subscription.add(scheduleUpdates.observeOn(AndroidSchedulers.mainThread()).subscribe(ScheduleUpdateAction(ScheduleUpdateAction.KIND_OPEN_TIMELINE, this)))

    subscription.add(scheduleUpdates.mapNotNull { it }.observeOn(AndroidSchedulers.mainThread()).subscribe(ScheduleUpdateAction(ScheduleUpdateAction.KIND_UPDATE_VIEW, this)))

    // distinctUntilChanged compares whole configs, so the same mode can reach the view again when
    // other config fields change.
    subscription.add(scheduleConfigsProvider.scheduleConfigUpdates(scheduleId).distinctUntilChanged()
        .map { it.scheduleMode }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { mode -> this.view?.onUpdateScheduleRegistrationMode(mode) })

    subscription.add(appConfigsProvider.viewState().map(LoadingMapper).subscribe { loading -> this.view?.setLoading(loading) })

    subscription.add(
        Observable.combineLatest(
            selectedDayIsEmptyUpdates,
            notificationUpdates,
            PairCombiner
        ).subscribe { pair ->
          when {
            // An empty selected day hides the banner whatever the notification mode is.
            pair.first -> this.view?.onHideNotification()
            pair.second == NotificationMode.MODIFICATION_DISABLED -> this.view?.onShowModificationDisabledNotification()
            pair.second == NotificationMode.NO_TICKET -> this.view?.onShowNoTicketNotification()
            else -> this.view?.onHideNotification()
          }
        }
    )

    // Reloaded once here because interval first fires only after ten seconds.
    scheduleConfigsProvider.reloadSessionsStats()
    subscription.add(Observable.interval(10L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { scheduleConfigsProvider.reloadSessionsStats() })
  }

  fun isInSRDidNotLaunchedYetState(ticket: RegistrationTicket): Boolean {
    return ticket.sessionRegistrationLaunched == false && ticket.isRegisteredForSessions == false
  }

  override fun onCreate(savedState: Bundle?) {
    needRestoreViewPosition = true
  }

  override fun onSelectedDayEmpty(empty: Boolean) {
    selectedDayIsEmptyUpdates.onNext(empty)
  }

  /**
   * Example: a personalized schedule and a ticket with registration launched and registered shows
   * the switcher only if modification is allowed and allowedSessions is not empty. With no ticket,
   * it shows only for non-personalized schedules.
   */
  private fun isModeSwitcherVisible(scheduleFeature: ScheduleFeature, ticket: RegistrationTicket?): Boolean {
    val registration = scheduleProvider.getRegistration(scheduleFeature.id()) ?: return false
    return when {
      ticket == null -> registration.scheduleType != "personalized"
      isInSRDidNotLaunchedYetState(ticket) -> false
      ticket.sessionRegistrationLaunched == true && ticket.isRegisteredForSessions == false -> false
      registration.scheduleType != "personalized" -> true
      else -> when {
        scheduleProvider.isRegistrationModificationDisabled(scheduleFeature, ticket, registration) -> false
        ticket.allowedSessions.isEmpty() -> false
        else -> true
      }
    }
  }

  fun restoredPosition(days: List<Day>): ScheduleViewPosition? {
    val viewPositions = scheduleConfigsProvider.state.viewPositions
    val position = viewPositions[scheduleId] ?: return null

    // a saved position is only restored on the day it was saved
    val timestamp = position.timestamp
    // A null timestamp also fails, since null never equals today.
    if (timestamp?.toLocalDate() != LocalDate.now()) return null

    val dayId = position.selectedDayID ?: return null
    findDayById(days, dayId) ?: return null

    val dayPosition = position.dayPositionMap[dayId]
    // A day with no stored scroll entry restores to item 0, offset 0.
    return if (dayPosition != null) {
      ScheduleViewPosition(dayId, dayPosition.item, dayPosition.offset)
    } else ScheduleViewPosition(dayId, 0, 0)

  }

  /**
   * When visible, only HIDDEN is changed to SHOW_FULL, so a mode the user picked is kept;
   * otherwise the mode is forced to HIDDEN.
   */
  fun updateMode(scheduleFeature: ScheduleFeature, ticket: RegistrationTicket?) {
    if (isModeSwitcherVisible(scheduleFeature, ticket)) {
      val scheduleConfig = scheduleConfigsProvider.getConfig(scheduleId)
      if (scheduleConfig.scheduleMode == ScheduleMode.HIDDEN) {
        scheduleConfigsProvider.selectMode(scheduleId, ScheduleMode.SHOW_FULL)
      }
    } else {
      scheduleConfigsProvider.selectMode(scheduleId, ScheduleMode.HIDDEN)
    }
  }


}
