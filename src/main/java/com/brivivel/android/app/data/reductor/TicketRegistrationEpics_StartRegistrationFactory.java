/*
 * Supplies an AppStageEpic from TicketRegistrationEpics.startRegistration, which takes no
 * dependencies. Each get() calls the module again, and a null result is rejected with a
 * NullPointerException.
 */
package com.brivivel.android.app.data.reductor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketRegistrationEpics_StartRegistrationFactory implements Factory<AppStageEpic> {
  public final TicketRegistrationEpics module;

  public TicketRegistrationEpics_StartRegistrationFactory(TicketRegistrationEpics module) {
    this.module = module;
  }

  @Override
  public AppStageEpic get() {
    return provideInstance(module);
  }

  public static TicketRegistrationEpics_StartRegistrationFactory create(TicketRegistrationEpics module) {
    return new TicketRegistrationEpics_StartRegistrationFactory(module);
  }

  public static AppStageEpic provideInstance(TicketRegistrationEpics module) {
    // With no providers to resolve, this only forwards the module to the proxy.
    return proxyStartRegistration(module);
  }

  public static AppStageEpic proxyStartRegistration(TicketRegistrationEpics module) {
    AppStageEpic epic = module.startRegistration();
    // Rejects a null epic with this message.
    Preconditions.checkNotNull(epic, "Cannot return null from a non-@Nullable @Provides method");
    return epic;
  }
}
