/*
 * Supplies an AppStageEpic from SchedulesModificationEpics.addSessionToTicket. Each get() resolves
 * four providers, for the dispatcher, the RPC API, the app id and the event id, and passes their
 * values to the module in that order. The factory keeps no built epic, so each get() calls the
 * module method again. A null epic throws a NullPointerException.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Dispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchedulesModificationEpics_AddSessionToTicketFactory implements Factory<AppStageEpic> {
  public final SchedulesModificationEpics module;

  public final Provider<Dispatcher> dispatcherProvider;

  public final Provider<RpcApi> rpcApiProvider;

  /**
   * Both id providers have the type Provider<String>, so only constructor argument order tells
   * them apart; swapping them compiles but passes the event id as the app id.
   */
  public final Provider<String> appIdProvider;

  public final Provider<String> eventIdProvider;

  /**
   * Argument order must match the field roles: dispatcher, RPC API, app id, then event id.
   */
  public SchedulesModificationEpics_AddSessionToTicketFactory(SchedulesModificationEpics module, Provider<Dispatcher> dispatcherProvider, Provider<RpcApi> rpcApiProvider, Provider<String> appIdProvider, Provider<String> eventIdProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.rpcApiProvider = rpcApiProvider;
    this.appIdProvider = appIdProvider;
    this.eventIdProvider = eventIdProvider;
  }

  @Override
  public AppStageEpic get() {
    return provideInstance(module, dispatcherProvider, rpcApiProvider, appIdProvider, eventIdProvider);
  }

  public static SchedulesModificationEpics_AddSessionToTicketFactory create(SchedulesModificationEpics module, Provider<Dispatcher> dispatcherProvider, Provider<RpcApi> rpcApiProvider, Provider<String> appIdProvider, Provider<String> eventIdProvider) {
    return new SchedulesModificationEpics_AddSessionToTicketFactory(module, dispatcherProvider, rpcApiProvider, appIdProvider, eventIdProvider);
  }

  public static AppStageEpic provideInstance(SchedulesModificationEpics module, Provider<Dispatcher> dispatcherProvider, Provider<RpcApi> rpcApiProvider, Provider<String> appIdProvider, Provider<String> eventIdProvider) {
    // All four providers are queried on every call, in argument order, before the module method
    // runs.
    return proxyAddSessionToTicket(module, dispatcherProvider.get(), rpcApiProvider.get(), appIdProvider.get(), eventIdProvider.get());
  }

  /**
   * Takes values that are already resolved, so callers can build the epic without providers.
   */
  public static AppStageEpic proxyAddSessionToTicket(SchedulesModificationEpics module, Dispatcher dispatcher, RpcApi rpcApi, String appId, String eventId) {
    AppStageEpic epic = module.addSessionToTicket(dispatcher, rpcApi, appId, eventId);
    // A null from the module fails here with this message.
    Preconditions.checkNotNull(epic, "Cannot return null from a non-@Nullable @Provides method");
    return epic;
  }
}
