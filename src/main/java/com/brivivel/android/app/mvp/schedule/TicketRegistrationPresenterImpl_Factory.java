/*
 * Dagger factory for TicketRegistrationPresenterImpl, which takes schedule data, schedule configs,
 * a ticket-registration provider and a reductor Dispatcher. get() routes through provideInstance,
 * resolving every provider and constructing a new presenter each time. create and the direct
 * constructor helper cover callers holding providers or resolved values.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.providers.datasets.TicketRegistrationProvider;
import com.yheriatovych.reductor.Dispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketRegistrationPresenterImpl_Factory implements Factory<TicketRegistrationPresenterImpl> {
  /**
   * The four providers stay unresolved until a presenter is requested.
   */
  public final Provider<ScheduleProvider> scheduleProvider;

  public final Provider<ScheduleConfigsProvider> scheduleConfigsProvider;

  public final Provider<TicketRegistrationProvider> ticketRegistrationProvider;

  public final Provider<Dispatcher> dispatcherProvider;

  public TicketRegistrationPresenterImpl_Factory(
      Provider<ScheduleProvider> scheduleProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
      Provider<TicketRegistrationProvider> ticketRegistrationProvider,
      Provider<Dispatcher> dispatcherProvider) {
    this.scheduleProvider = scheduleProvider;
    this.scheduleConfigsProvider = scheduleConfigsProvider;
    this.ticketRegistrationProvider = ticketRegistrationProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TicketRegistrationPresenterImpl get() {
    // Each call yields a separate presenter; nothing is cached in this factory.
    return provideInstance(
        scheduleProvider,
        scheduleConfigsProvider,
        ticketRegistrationProvider,
        dispatcherProvider);
  }

  public static TicketRegistrationPresenterImpl_Factory create(
      Provider<ScheduleProvider> scheduleProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
      Provider<TicketRegistrationProvider> ticketRegistrationProvider,
      Provider<Dispatcher> dispatcherProvider) {
    return new TicketRegistrationPresenterImpl_Factory(
        scheduleProvider,
        scheduleConfigsProvider,
        ticketRegistrationProvider,
        dispatcherProvider);
  }

  /**
   * Takes resolved objects and passes them to the constructor unchanged, in the order schedule
   * data, schedule configs, ticket registration, dispatcher.
   */
  public static TicketRegistrationPresenterImpl newTicketRegistrationPresenterImpl(
      ScheduleProvider scheduleProvider,
      ScheduleConfigsProvider scheduleConfigsProvider,
      TicketRegistrationProvider ticketRegistrationProvider,
      Dispatcher dispatcher) {
    return new TicketRegistrationPresenterImpl(
        scheduleProvider, scheduleConfigsProvider, ticketRegistrationProvider, dispatcher);
  }

  public static TicketRegistrationPresenterImpl provideInstance(
      Provider<ScheduleProvider> scheduleProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
      Provider<TicketRegistrationProvider> ticketRegistrationProvider,
      Provider<Dispatcher> dispatcherProvider) {
    // Each provider is resolved once per presenter built.
    return new TicketRegistrationPresenterImpl(
        scheduleProvider.get(),
        scheduleConfigsProvider.get(),
        ticketRegistrationProvider.get(),
        dispatcherProvider.get());
  }
}
