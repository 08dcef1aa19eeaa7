/*
 * Dagger factory that builds SchedulePresenterImplKt from five providers: shared preferences, app
 * configs, schedule configs, schedule data and app metadata. get() resolves every provider and
 * constructs a new presenter on each call, so sharing one instance has to come from the component
 * that uses this factory. The static helpers let callers build either from providers or from
 * values already resolved.
 */
package com.brivivel.android.app.mvp.schedule;

import android.content.SharedPreferences;

import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulePresenterImplKt_Factory implements Factory<SchedulePresenterImplKt> {
  /**
   * Providers are held unresolved; nothing is fetched until get() runs.
   */
  public final Provider<SharedPreferences> sharedPrefsProvider;

  public final Provider<AppConfigsProvider> appConfigsProvider;

  public final Provider<ScheduleConfigsProvider> scheduleConfigsProvider;

  public final Provider<ScheduleProvider> scheduleProvider;

  public final Provider<AppMetadataHelper> appMetadataHelperProvider;

  public SchedulePresenterImplKt_Factory(
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<AppConfigsProvider> appConfigsProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
      Provider<ScheduleProvider> scheduleProvider,
      Provider<AppMetadataHelper> appMetadataHelperProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.appConfigsProvider = appConfigsProvider;
    this.scheduleConfigsProvider = scheduleConfigsProvider;
    this.scheduleProvider = scheduleProvider;
    this.appMetadataHelperProvider = appMetadataHelperProvider;
  }

  @Override
  public SchedulePresenterImplKt get() {
    return provideInstance(
        sharedPrefsProvider,
        appConfigsProvider,
        scheduleConfigsProvider,
        scheduleProvider,
        appMetadataHelperProvider);
  }

  public static SchedulePresenterImplKt_Factory create(
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<AppConfigsProvider> appConfigsProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
      Provider<ScheduleProvider> scheduleProvider,
      Provider<AppMetadataHelper> appMetadataHelperProvider) {
    return new SchedulePresenterImplKt_Factory(
        sharedPrefsProvider,
        appConfigsProvider,
        scheduleConfigsProvider,
        scheduleProvider,
        appMetadataHelperProvider);
  }

  /**
   * Builds the presenter straight from resolved dependencies, skipping the providers; argument
   * order follows the constructor.
   */
  public static SchedulePresenterImplKt newSchedulePresenterImplKt(
      SharedPreferences sharedPrefs,
      AppConfigsProvider appConfigsProvider,
      ScheduleConfigsProvider scheduleConfigsProvider,
      ScheduleProvider scheduleProvider,
      AppMetadataHelper appMetadataHelper) {
    return new SchedulePresenterImplKt(
        sharedPrefs,
        appConfigsProvider,
        scheduleConfigsProvider,
        scheduleProvider,
        appMetadataHelper);
  }

  public static SchedulePresenterImplKt provideInstance(
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<AppConfigsProvider> appConfigsProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
      Provider<ScheduleProvider> scheduleProvider,
      Provider<AppMetadataHelper> appMetadataHelperProvider) {
    // Each provider's get() is evaluated left to right in the constructor's parameter order:
    // preferences, app configs, schedule configs, schedule data, app metadata.
    return new SchedulePresenterImplKt(
        sharedPrefsProvider.get(),
        appConfigsProvider.get(),
        scheduleConfigsProvider.get(),
        scheduleProvider.get(),
        appMetadataHelperProvider.get());
  }
}
