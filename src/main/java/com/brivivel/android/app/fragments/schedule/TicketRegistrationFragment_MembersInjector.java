/*
 * Fills the injected fields of TicketRegistrationFragment from Dagger providers kept in final
 * fields. injectMembers draws one value from each provider in a fixed order and assigns it
 * directly, so the target fields must be non-private. The static per-field methods let one field
 * be set without touching the others.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenter;
import com.yheriatovych.reductor.Cursor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketRegistrationFragment_MembersInjector implements MembersInjector<TicketRegistrationFragment> {
  /**
   * The provider hands over a reductor Cursor over AppearanceSettings.Colors, not a colors value.
   */
  public final Provider<Cursor<AppearanceSettings.Colors>> appColorsCursorProvider;

  /**
   * TicketRegistrationPresenter has no import and so comes from this same package.
   */
  public final Provider<TicketRegistrationPresenter> presenterProvider;

  public final Provider<TicketRegistrationModificationPresenter> ticketModificationPresenterProvider;

  public final Provider<KeenHelper> keenHelperProvider;

  public TicketRegistrationFragment_MembersInjector(
      Provider<Cursor<AppearanceSettings.Colors>> appColorsCursorProvider,
      Provider<TicketRegistrationPresenter> presenterProvider,
      Provider<TicketRegistrationModificationPresenter> ticketModificationPresenterProvider,
      Provider<KeenHelper> keenHelperProvider) {
    this.appColorsCursorProvider = appColorsCursorProvider;
    this.presenterProvider = presenterProvider;
    this.ticketModificationPresenterProvider = ticketModificationPresenterProvider;
    this.keenHelperProvider = keenHelperProvider;
  }

  public static MembersInjector<TicketRegistrationFragment> create(
      Provider<Cursor<AppearanceSettings.Colors>> appColorsCursorProvider,
      Provider<TicketRegistrationPresenter> presenterProvider,
      Provider<TicketRegistrationModificationPresenter> ticketModificationPresenterProvider,
      Provider<KeenHelper> keenHelperProvider) {
    return new TicketRegistrationFragment_MembersInjector(appColorsCursorProvider, presenterProvider, ticketModificationPresenterProvider, keenHelperProvider);
  }

  @Override
  public void injectMembers(TicketRegistrationFragment instance) {
    // Each provider's get() is called once per injectMembers call. Injecting two fragments
    // therefore asks every provider twice, and whether they receive shared objects depends on how
    // the provider is bound.
    injectAppColorsCursor(instance, appColorsCursorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectTicketModificationPresenter(instance, ticketModificationPresenterProvider.get());
    injectKeenHelper(instance, keenHelperProvider.get());
  }

  public static void injectAppColorsCursor(TicketRegistrationFragment instance,
      Cursor<AppearanceSettings.Colors> appColorsCursor) {
    instance.appColorsCursor = appColorsCursor;
  }

  public static void injectPresenter(TicketRegistrationFragment instance,
      TicketRegistrationPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTicketModificationPresenter(TicketRegistrationFragment instance,
      TicketRegistrationModificationPresenter ticketModificationPresenter) {
    instance.ticketModificationPresenter = ticketModificationPresenter;
  }

  public static void injectKeenHelper(TicketRegistrationFragment instance, KeenHelper keenHelper) {
    instance.keenHelper = keenHelper;
  }
}
