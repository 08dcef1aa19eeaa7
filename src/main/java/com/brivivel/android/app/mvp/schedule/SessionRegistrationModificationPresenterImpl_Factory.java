/*
 * Dagger factory for SessionRegistrationModificationPresenterImpl, which needs schedule data,
 * schedule configs, the user profile, app configs and a reductor Dispatcher. get() resolves all
 * five providers and constructs a new presenter every time. create wraps providers in a factory,
 * while newSessionRegistrationModificationPresenterImpl takes already resolved values.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.yheriatovych.reductor.Dispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRegistrationModificationPresenterImpl_Factory implements Factory<SessionRegistrationModificationPresenterImpl> {
  /**
   * Held as providers so each dependency is resolved only when a presenter is built.
   */
  public final Provider<ScheduleProvider> scheduleProvider;

  public final Provider<ScheduleConfigsProvider> scheduleConfigsProvider;

  public final Provider<UserProfileProvider> userProfileProvider;

  public final Provider<AppConfigsProvider> appConfigsProvider;

  public final Provider<Dispatcher> dispatcherProvider;

  public SessionRegistrationModificationPresenterImpl_Factory(
      Provider<ScheduleProvider> scheduleProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
      Provider<UserProfileProvider> userProfileProvider,
      Provider<AppConfigsProvider> appConfigsProvider,
      Provider<Dispatcher> dispatcherProvider) {
    this.scheduleProvider = scheduleProvider;
    this.scheduleConfigsProvider = scheduleConfigsProvider;
    this.userProfileProvider = userProfileProvider;
    this.appConfigsProvider = appConfigsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SessionRegistrationModificationPresenterImpl get() {
    return provideInstance(
        scheduleProvider,
        scheduleConfigsProvider,
        userProfileProvider,
        appConfigsProvider,
        dispatcherProvider);
  }

  /**
   * Only stores the providers; no dependency is resolved here.
   */
  public static SessionRegistrationModificationPresenterImpl_Factory create(
      Provider<ScheduleProvider> scheduleProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
      Provider<UserProfileProvider> userProfileProvider,
      Provider<AppConfigsProvider> appConfigsProvider,
      Provider<Dispatcher> dispatcherProvider) {
    return new SessionRegistrationModificationPresenterImpl_Factory(
        scheduleProvider,
        scheduleConfigsProvider,
        userProfileProvider,
        appConfigsProvider,
        dispatcherProvider);
  }

  /**
   * Bypasses the providers entirely and passes the given objects straight to the constructor in
   * the same order.
   */
  public static SessionRegistrationModificationPresenterImpl newSessionRegistrationModificationPresenterImpl(
      ScheduleProvider scheduleProvider,
      ScheduleConfigsProvider scheduleConfigsProvider,
      UserProfileProvider userProfileProvider,
      AppConfigsProvider appConfigsProvider,
      Dispatcher dispatcher) {
    return new SessionRegistrationModificationPresenterImpl(
        scheduleProvider,
        scheduleConfigsProvider,
        userProfileProvider,
        appConfigsProvider,
        dispatcher);
  }

  public static SessionRegistrationModificationPresenterImpl provideInstance(
      Provider<ScheduleProvider> scheduleProvider,
      Provider<ScheduleConfigsProvider> scheduleConfigsProvider,
      Provider<UserProfileProvider> userProfileProvider,
      Provider<AppConfigsProvider> appConfigsProvider,
      Provider<Dispatcher> dispatcherProvider) {
    // The providers' get() calls run in constructor parameter order, ending with the dispatcher.
    return new SessionRegistrationModificationPresenterImpl(
        scheduleProvider.get(),
        scheduleConfigsProvider.get(),
        userProfileProvider.get(),
        appConfigsProvider.get(),
        dispatcherProvider.get());
  }
}
