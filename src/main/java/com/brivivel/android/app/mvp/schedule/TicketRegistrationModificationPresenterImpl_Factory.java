/*
 * Dagger factory for TicketRegistrationModificationPresenterImpl, built from schedule data and a
 * reductor Dispatcher; get() resolves both providers and returns a new presenter on each call.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.yheriatovych.reductor.Dispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketRegistrationModificationPresenterImpl_Factory implements Factory<TicketRegistrationModificationPresenterImpl> {
  public final Provider<ScheduleProvider> scheduleProvider;

  public final Provider<Dispatcher> dispatcherProvider;

  public TicketRegistrationModificationPresenterImpl_Factory(
      Provider<ScheduleProvider> scheduleProvider,
      Provider<Dispatcher> dispatcherProvider) {
    this.scheduleProvider = scheduleProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TicketRegistrationModificationPresenterImpl get() {
    // Same path as the static provideInstance, so callers holding only providers get identical
    // construction.
    return provideInstance(scheduleProvider, dispatcherProvider);
  }

  public static TicketRegistrationModificationPresenterImpl_Factory create(
      Provider<ScheduleProvider> scheduleProvider,
      Provider<Dispatcher> dispatcherProvider) {
    return new TicketRegistrationModificationPresenterImpl_Factory(
        scheduleProvider, dispatcherProvider);
  }

  /**
   * For callers that already hold the two resolved objects; no provider is involved.
   */
  public static TicketRegistrationModificationPresenterImpl newTicketRegistrationModificationPresenterImpl(
      ScheduleProvider scheduleProvider,
      Dispatcher dispatcher) {
    return new TicketRegistrationModificationPresenterImpl(scheduleProvider, dispatcher);
  }

  public static TicketRegistrationModificationPresenterImpl provideInstance(
      Provider<ScheduleProvider> scheduleProvider,
      Provider<Dispatcher> dispatcherProvider) {
    return new TicketRegistrationModificationPresenterImpl(
        scheduleProvider.get(), dispatcherProvider.get());
  }
}
