/*
 * Supplies an AppStageEpic from SchedulesEpics.updateRegistrationFromSnapshot, which takes no
 * dependencies. Each get() calls the module method again without caching, and a null result throws
 * a NullPointerException.
 */
package com.brivivel.android.app.data.reductor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulesEpics_UpdateRegistrationFromSnapshotFactory implements Factory<AppStageEpic> {
  public final SchedulesEpics module;

  public SchedulesEpics_UpdateRegistrationFromSnapshotFactory(SchedulesEpics module) {
    this.module = module;
  }

  @Override
  public AppStageEpic get() {
    return provideInstance(module);
  }

  public static SchedulesEpics_UpdateRegistrationFromSnapshotFactory create(SchedulesEpics module) {
    return new SchedulesEpics_UpdateRegistrationFromSnapshotFactory(module);
  }

  public static AppStageEpic provideInstance(SchedulesEpics module) {
    // There are no providers to resolve, so this only forwards to the proxy with the module.
    return proxyUpdateRegistrationFromSnapshot(module);
  }

  public static AppStageEpic proxyUpdateRegistrationFromSnapshot(SchedulesEpics module) {
    AppStageEpic epic = module.updateRegistrationFromSnapshot();
    // Rejects a null epic with this message.
    Preconditions.checkNotNull(epic, "Cannot return null from a non-@Nullable @Provides method");
    return epic;
  }
}
