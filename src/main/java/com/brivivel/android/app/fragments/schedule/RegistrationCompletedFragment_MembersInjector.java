/*
 * Supplies a RegistrationCompletedFragment with its UserProfileProvider through Dagger's
 * MembersInjector contract. injectMembers calls the Provider's get on every injection and passes
 * the result to the static helper. That helper writes the field and can also be called directly
 * with an existing value.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.providers.datasets.UserProfileProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationCompletedFragment_MembersInjector implements MembersInjector<RegistrationCompletedFragment> {
  public final Provider<UserProfileProvider> userProfileProvider;

  public RegistrationCompletedFragment_MembersInjector(
      Provider<UserProfileProvider> userProfileProvider) {
    this.userProfileProvider = userProfileProvider;
  }

  public static MembersInjector<RegistrationCompletedFragment> create(
      Provider<UserProfileProvider> userProfileProvider) {
    return new RegistrationCompletedFragment_MembersInjector(userProfileProvider);
  }

  @Override
  public void injectMembers(RegistrationCompletedFragment instance) {
    injectUserProfileProvider(instance, userProfileProvider.get());
  }

  public static void injectUserProfileProvider(RegistrationCompletedFragment instance,
      UserProfileProvider userProfileProvider) {
    instance.userProfileProvider = userProfileProvider;
  }
}
