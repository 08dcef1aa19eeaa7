/*
 * Supplies the two presenters of SessionTicketsBottomSheetFragment from Dagger providers.
 * injectMembers takes one instance from each provider's get() and assigns it straight into the
 * fragment's public fields; Dagger field injection needs those fields to be non-private. The
 * static inject methods perform the same single assignment and can be used on their own.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.mvp.schedule.SessionTicketsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionTicketsBottomSheetFragment_MembersInjector implements MembersInjector<SessionTicketsBottomSheetFragment> {
  public final Provider<SessionTicketsPresenter> ticketsPresenterProvider;

  public final Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider;

  public SessionTicketsBottomSheetFragment_MembersInjector(
      Provider<SessionTicketsPresenter> ticketsPresenterProvider,
      Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider) {
    this.ticketsPresenterProvider = ticketsPresenterProvider;
    this.modificationPresenterProvider = modificationPresenterProvider;
  }

  public static MembersInjector<SessionTicketsBottomSheetFragment> create(
      Provider<SessionTicketsPresenter> ticketsPresenterProvider,
      Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider) {
    return new SessionTicketsBottomSheetFragment_MembersInjector(ticketsPresenterProvider, modificationPresenterProvider);
  }

  @Override
  public void injectMembers(SessionTicketsBottomSheetFragment instance) {
    // The tickets presenter is set first and then the modification presenter; neither assignment
    // depends on the other.
    injectTicketsPresenter(instance, ticketsPresenterProvider.get());
    injectModificationPresenter(instance, modificationPresenterProvider.get());
  }

  public static void injectTicketsPresenter(SessionTicketsBottomSheetFragment instance,
      SessionTicketsPresenter ticketsPresenter) {
    instance.ticketsPresenter = ticketsPresenter;
  }

  public static void injectModificationPresenter(SessionTicketsBottomSheetFragment instance,
      SessionRegistrationModificationPresenter modificationPresenter) {
    instance.modificationPresenter = modificationPresenter;
  }
}
