/*
 * Builds BaseScheduleProvider for Dagger from two javax.inject Providers. get() resolves both
 * providers on every call and returns a new instance, so any sharing must come from the
 * surrounding scope.
 */
package com.brivivel.android.app.providers.datasets;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseScheduleProvider_Factory implements Factory<BaseScheduleProvider> {
  public final Provider<AppConfigsProvider> appConfigsProvider;

  public final Provider<ScheduleConfigsProvider> scheduleConfigsProvider;

  public BaseScheduleProvider_Factory(
      Provider<AppConfigsProvider> appConfigsProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider) {
    this.appConfigsProvider = appConfigsProvider;
    this.scheduleConfigsProvider = scheduleConfigsProvider;
  }

  @Override
  public BaseScheduleProvider get() {
    return provideInstance(appConfigsProvider, scheduleConfigsProvider);
  }

  /**
   * Static path for callers that hold providers. newBaseScheduleProvider does the same
   * construction with dependencies already resolved.
   */
  public static BaseScheduleProvider provideInstance(
      Provider<AppConfigsProvider> appConfigsProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider) {
    return new BaseScheduleProvider(appConfigsProvider.get(), scheduleConfigsProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static BaseScheduleProvider_Factory create(
      Provider<AppConfigsProvider> appConfigsProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider) {
    return new BaseScheduleProvider_Factory(appConfigsProvider, scheduleConfigsProvider);
  }

  public static BaseScheduleProvider newBaseScheduleProvider(
      AppConfigsProvider appConfigsProvider, ScheduleConfigsProvider scheduleConfigsProvider) {
    return new BaseScheduleProvider(appConfigsProvider, scheduleConfigsProvider);
  }
}
