/*
 * Builds TicketRegistrationProvider for Dagger from a single Provider of a reductor Cursor over
 * TicketRegistration state. get() resolves that provider each call and returns a new instance.
 */
package com.brivivel.android.app.providers.datasets;

import com.brivivel.android.app.data.reductor.TicketRegistration;
import com.yheriatovych.reductor.Cursor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketRegistrationProvider_Factory implements Factory<TicketRegistrationProvider> {
  public final Provider<Cursor<TicketRegistration>> ticketRegistrationCursorProvider;

  public TicketRegistrationProvider_Factory(Provider<Cursor<TicketRegistration>> ticketRegistrationCursorProvider) {
    this.ticketRegistrationCursorProvider = ticketRegistrationCursorProvider;
  }

  @Override
  public TicketRegistrationProvider get() {
    return provideInstance(ticketRegistrationCursorProvider);
  }

  /**
   * Resolves the Provider once and passes the Cursor straight to the constructor.
   */
  public static TicketRegistrationProvider provideInstance(Provider<Cursor<TicketRegistration>> ticketRegistrationCursorProvider) {
    return new TicketRegistrationProvider(ticketRegistrationCursorProvider.get());
  }

  /**
   * Stores the Provider only; resolution waits for get().
   */
  public static TicketRegistrationProvider_Factory create(Provider<Cursor<TicketRegistration>> ticketRegistrationCursorProvider) {
    return new TicketRegistrationProvider_Factory(ticketRegistrationCursorProvider);
  }

  /**
   * Direct construction for a caller already holding the Cursor, without going through a Provider.
   */
  public static TicketRegistrationProvider newTicketRegistrationProvider(Cursor<TicketRegistration> ticketRegistrationCursor) {
    return new TicketRegistrationProvider(ticketRegistrationCursor);
  }
}
