/*
 * Builds ScheduleProvider for Dagger from three Providers: app configs, schedule configs and a
 * reductor Cursor over TicketRegistration state. It follows the same shape as
 * BaseScheduleProvider_Factory with one extra dependency. get() resolves all three providers per
 * call and constructs a fresh instance.
 */
package com.brivivel.android.app.providers.datasets;

import com.brivivel.android.app.data.reductor.TicketRegistration;
import com.yheriatovych.reductor.Cursor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleProvider_Factory implements Factory<ScheduleProvider> {
  public final Provider<AppConfigsProvider> appConfigsProvider;

  public final Provider<ScheduleConfigsProvider> scheduleConfigsProvider;

  /**
   * Yields a Cursor over TicketRegistration state, which is passed to ScheduleProvider unchanged.
   * No state is read here.
   */
  public final Provider<Cursor<TicketRegistration>> ticketRegistrationCursorProvider;

  public ScheduleProvider_Factory(Provider<AppConfigsProvider> appConfigsProvider,
                                  Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
                                  Provider<Cursor<TicketRegistration>> ticketRegistrationCursorProvider) {
    this.appConfigsProvider = appConfigsProvider;
    this.scheduleConfigsProvider = scheduleConfigsProvider;
    this.ticketRegistrationCursorProvider = ticketRegistrationCursorProvider;
  }

  @Override
  public ScheduleProvider get() {
    return provideInstance(appConfigsProvider, scheduleConfigsProvider, ticketRegistrationCursorProvider);
  }

  /**
   * Argument order must match the ScheduleProvider constructor: app configs, schedule configs,
   * then the cursor.
   */
  public static ScheduleProvider provideInstance(Provider<AppConfigsProvider> appConfigsProvider, Provider<ScheduleConfigsProvider> scheduleConfigsProvider, Provider<Cursor<TicketRegistration>> ticketRegistrationCursorProvider) {
    return new ScheduleProvider(appConfigsProvider.get(), scheduleConfigsProvider.get(), ticketRegistrationCursorProvider.get());
  }

  /**
   * Holds the providers without resolving them.
   */
  public static ScheduleProvider_Factory create(Provider<AppConfigsProvider> appConfigsProvider, Provider<ScheduleConfigsProvider> scheduleConfigsProvider, Provider<Cursor<TicketRegistration>> ticketRegistrationCursorProvider) {
    return new ScheduleProvider_Factory(appConfigsProvider, scheduleConfigsProvider, ticketRegistrationCursorProvider);
  }

  /**
   * Skips the Providers for callers that already hold all three dependencies.
   */
  public static ScheduleProvider newScheduleProvider(AppConfigsProvider appConfigsProvider, ScheduleConfigsProvider scheduleConfigsProvider, Cursor<TicketRegistration> ticketRegistrationCursor) {
    return new ScheduleProvider(appConfigsProvider, scheduleConfigsProvider, ticketRegistrationCursor);
  }
}
