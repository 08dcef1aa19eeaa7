/*
 * Supplies an AppStageEpic from TicketRegistrationEpics.completeRegistration. Each get() resolves
 * the RpcApi from its provider and calls the module again, with nothing cached. A null epic throws
 * a NullPointerException.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.providers.retroapi.RpcApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketRegistrationEpics_CompleteRegistrationFactory implements Factory<AppStageEpic> {
  public final TicketRegistrationEpics module;
  public final Provider<RpcApi> rpcApiProvider;

  public TicketRegistrationEpics_CompleteRegistrationFactory(TicketRegistrationEpics module, Provider<RpcApi> rpcApiProvider) {
    this.module = module;
    this.rpcApiProvider = rpcApiProvider;
  }

  @Override
  public AppStageEpic get() {
    return provideInstance(module, rpcApiProvider);
  }

  public static TicketRegistrationEpics_CompleteRegistrationFactory create(TicketRegistrationEpics module, Provider<RpcApi> rpcApiProvider) {
    return new TicketRegistrationEpics_CompleteRegistrationFactory(module, rpcApiProvider);
  }

  public static AppStageEpic provideInstance(TicketRegistrationEpics module, Provider<RpcApi> rpcApiProvider) {
    // The RpcApi is queried on every call.
    return proxyCompleteRegistration(module, rpcApiProvider.get());
  }

  public static AppStageEpic proxyCompleteRegistration(TicketRegistrationEpics module, RpcApi rpcApi) {
    AppStageEpic epic = module.completeRegistration(rpcApi);
    // Fails with this message if the module method returns null.
    Preconditions.checkNotNull(epic, "Cannot return null from a non-@Nullable @Provides method");
    return epic;
  }
}
