/*
 * Supplies the ticket-registration cursor through Dagger's Factory interface. Each get() asks the
 * provider for the current AppStageState cursor and passes it to
 * ReductorModule.ticketRegistrationCursor. Nothing is cached, so every call builds a new cursor.
 * The static proxy method takes an already resolved cursor. A null from the module is turned into
 * a NullPointerException.
 */
package com.brivivel.android.app.data.reductor;

import com.yheriatovych.reductor.Cursor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReductorModule_TicketRegistrationCursorFactory implements Factory<Cursor<TicketRegistration>> {
  public final ReductorModule module;
  public final Provider<Cursor<AppStageState>> appStateCursorProvider;

  public ReductorModule_TicketRegistrationCursorFactory(ReductorModule module, Provider<Cursor<AppStageState>> appStateCursorProvider) {
    this.module = module;
    this.appStateCursorProvider = appStateCursorProvider;
  }

  @Override
  public Cursor<TicketRegistration> get() {
    // The provider is queried on every call; the factory keeps no earlier result.
    return provideInstance(module, appStateCursorProvider);
  }

  public static ReductorModule_TicketRegistrationCursorFactory create(ReductorModule module, Provider<Cursor<AppStageState>> appStateCursorProvider) {
    return new ReductorModule_TicketRegistrationCursorFactory(module, appStateCursorProvider);
  }

  public static Cursor<TicketRegistration> provideInstance(ReductorModule module, Provider<Cursor<AppStageState>> appStateCursorProvider) {
    return proxyTicketRegistrationCursor(module, appStateCursorProvider.get());
  }

  /**
   * Skips the Provider step and passes the given cursor straight to the module method.
   */
  public static Cursor<TicketRegistration> proxyTicketRegistrationCursor(ReductorModule module, Cursor<AppStageState> appStateCursor) {
    Cursor<TicketRegistration> cursor = module.ticketRegistrationCursor(appStateCursor);
    // A null from the module throws here with this message instead of reaching the caller.
    Preconditions.checkNotNull(cursor, "Cannot return null from a non-@Nullable @Provides method");
    return cursor;
  }
}
