/*
 * Supplies an AppStageEpic by calling SchedulesEpics.saveViewPosition. Each get() resolves a
 * Persister from its provider and passes it to the module method. Nothing is cached, so the module
 * method runs again on every call. A null epic is rejected with a NullPointerException.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.persistance.Persister;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchedulesEpics_SaveViewPositionFactory implements Factory<AppStageEpic> {
  public final SchedulesEpics module;
  public final Provider<Persister> persisterProvider;

  public SchedulesEpics_SaveViewPositionFactory(SchedulesEpics module, Provider<Persister> persisterProvider) {
    this.module = module;
    this.persisterProvider = persisterProvider;
  }

  @Override
  public AppStageEpic get() {
    return provideInstance(module, persisterProvider);
  }

  public static SchedulesEpics_SaveViewPositionFactory create(SchedulesEpics module, Provider<Persister> persisterProvider) {
    return new SchedulesEpics_SaveViewPositionFactory(module, persisterProvider);
  }

  public static AppStageEpic provideInstance(SchedulesEpics module, Provider<Persister> persisterProvider) {
    // The Persister is fetched anew for each epic that is built.
    return proxySaveViewPosition(module, persisterProvider.get());
  }

  public static AppStageEpic proxySaveViewPosition(SchedulesEpics module, Persister persister) {
    AppStageEpic epic = module.saveViewPosition(persister);
    // Fails fast with this message if the module method returns null.
    Preconditions.checkNotNull(epic, "Cannot return null from a non-@Nullable @Provides method");
    return epic;
  }
}
