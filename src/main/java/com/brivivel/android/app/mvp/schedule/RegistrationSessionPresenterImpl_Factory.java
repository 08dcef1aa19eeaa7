/*
 * Builds RegistrationSessionPresenterImpl for dependency injection from four Providers, one per
 * constructor argument. get resolves every provider again on each call, so each call yields a new
 * presenter. create builds the factory itself, while newRegistrationSessionPresenterImpl skips the
 * providers and takes already resolved instances.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.providers.datasets.RemindersProvider;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.providers.datasets.TicketRegistrationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationSessionPresenterImpl_Factory
    implements Factory<RegistrationSessionPresenterImpl> {
  public final Provider<ScheduleProvider> scheduleProvider;

  public final Provider<ScheduleConfigsProvider> scheduleConfigsProvider;

  public final Provider<TicketRegistrationProvider> ticketRegistrationProvider;

  public final Provider<RemindersProvider> remindersProvider;

  public RegistrationSessionPresenterImpl_Factory(
      Provider<ScheduleProvider> scheduleProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
      Provider<TicketRegistrationProvider> ticketRegistrationProvider,
      Provider<RemindersProvider> remindersProvider) {
    this.scheduleProvider = scheduleProvider;
    this.scheduleConfigsProvider = scheduleConfigsProvider;
    this.ticketRegistrationProvider = ticketRegistrationProvider;
    this.remindersProvider = remindersProvider;
  }

  @Override
  public RegistrationSessionPresenterImpl get() {
    // Delegates to provideInstance, so the instance path and the static path build presenters the
    // same way.
    return provideInstance(
        scheduleProvider, scheduleConfigsProvider, ticketRegistrationProvider, remindersProvider);
  }

  public static RegistrationSessionPresenterImpl_Factory create(
      Provider<ScheduleProvider> scheduleProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
      Provider<TicketRegistrationProvider> ticketRegistrationProvider,
      Provider<RemindersProvider> remindersProvider) {
    return new RegistrationSessionPresenterImpl_Factory(
        scheduleProvider, scheduleConfigsProvider, ticketRegistrationProvider, remindersProvider);
  }

  public static RegistrationSessionPresenterImpl newRegistrationSessionPresenterImpl(
      ScheduleProvider scheduleProvider,
      ScheduleConfigsProvider scheduleConfigsProvider,
      TicketRegistrationProvider ticketRegistrationProvider,
      RemindersProvider remindersProvider) {
    return new RegistrationSessionPresenterImpl(
        scheduleProvider, scheduleConfigsProvider, ticketRegistrationProvider, remindersProvider);
  }

  /**
   * Resolves each provider exactly once per presenter, in constructor argument order.
   */
  public static RegistrationSessionPresenterImpl provideInstance(
      Provider<ScheduleProvider> scheduleProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
      Provider<TicketRegistrationProvider> ticketRegistrationProvider,
      Provider<RemindersProvider> remindersProvider) {
    return new RegistrationSessionPresenterImpl(
        scheduleProvider.get(),
        scheduleConfigsProvider.get(),
        ticketRegistrationProvider.get(),
        remindersProvider.get());
  }
}
