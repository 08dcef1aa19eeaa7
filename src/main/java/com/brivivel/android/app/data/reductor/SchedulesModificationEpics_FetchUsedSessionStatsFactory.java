/*
 * Supplies an AppStageEpic from SchedulesModificationEpics.fetchUsedSessionStats. Each get()
 * resolves the RpcApi from its provider and passes it on. The factory caches nothing, so every
 * call builds a new epic. A null result is rejected by the precondition check.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.providers.retroapi.RpcApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchedulesModificationEpics_FetchUsedSessionStatsFactory implements Factory<AppStageEpic> {
  public final SchedulesModificationEpics module;
  public final Provider<RpcApi> rpcApiProvider;

  public SchedulesModificationEpics_FetchUsedSessionStatsFactory(SchedulesModificationEpics module, Provider<RpcApi> rpcApiProvider) {
    this.module = module;
    this.rpcApiProvider = rpcApiProvider;
  }

  @Override
  public AppStageEpic get() {
    return provideInstance(module, rpcApiProvider);
  }

  public static SchedulesModificationEpics_FetchUsedSessionStatsFactory create(SchedulesModificationEpics module, Provider<RpcApi> rpcApiProvider) {
    return new SchedulesModificationEpics_FetchUsedSessionStatsFactory(module, rpcApiProvider);
  }

  public static AppStageEpic provideInstance(SchedulesModificationEpics module, Provider<RpcApi> rpcApiProvider) {
    // The RpcApi is fetched anew for each epic that is built.
    return proxyFetchUsedSessionStats(module, rpcApiProvider.get());
  }

  public static AppStageEpic proxyFetchUsedSessionStats(SchedulesModificationEpics module, RpcApi rpcApi) {
    AppStageEpic epic = module.fetchUsedSessionStats(rpcApi);
    // Throws NullPointerException with this message if the module returns null.
    Preconditions.checkNotNull(epic, "Cannot return null from a non-@Nullable @Provides method");
    return epic;
  }
}
