/*
 * Supplies an AppStageEpic from SchedulesModificationEpics.removeSessionFromTicket and takes the
 * same four inputs as the add-session factory. Each get() resolves the dispatcher, RPC API, app id
 * and event id providers and passes their values in that order. Nothing is cached, so the module
 * method runs on every call. A null epic throws a NullPointerException.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Dispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchedulesModificationEpics_RemoveSessionFromTicketFactory implements Factory<AppStageEpic> {
  public final SchedulesModificationEpics module;

  public final Provider<Dispatcher> dispatcherProvider;

  public final Provider<RpcApi> rpcApiProvider;

  /**
   * This field and eventIdProvider share the type Provider<String>, so a swapped constructor
   * argument compiles and quietly passes the wrong id.
   */
  public final Provider<String> appIdProvider;

  public final Provider<String> eventIdProvider;

  /**
   * The parameter order sets which string provider is the app id and which is the event id.
   */
  public SchedulesModificationEpics_RemoveSessionFromTicketFactory(SchedulesModificationEpics module, Provider<Dispatcher> dispatcherProvider, Provider<RpcApi> rpcApiProvider, Provider<String> appIdProvider, Provider<String> eventIdProvider) {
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

  public static SchedulesModificationEpics_RemoveSessionFromTicketFactory create(SchedulesModificationEpics module, Provider<Dispatcher> dispatcherProvider, Provider<RpcApi> rpcApiProvider, Provider<String> appIdProvider, Provider<String> eventIdProvider) {
    return new SchedulesModificationEpics_RemoveSessionFromTicketFactory(module, dispatcherProvider, rpcApiProvider, appIdProvider, eventIdProvider);
  }

  public static AppStageEpic provideInstance(SchedulesModificationEpics module, Provider<Dispatcher> dispatcherProvider, Provider<RpcApi> rpcApiProvider, Provider<String> appIdProvider, Provider<String> eventIdProvider) {
    // Each call resolves all four providers afresh before invoking the module.
    return proxyRemoveSessionFromTicket(module, dispatcherProvider.get(), rpcApiProvider.get(), appIdProvider.get(), eventIdProvider.get());
  }

  public static AppStageEpic proxyRemoveSessionFromTicket(SchedulesModificationEpics module, Dispatcher dispatcher, RpcApi rpcApi, String appId, String eventId) {
    AppStageEpic epic = module.removeSessionFromTicket(dispatcher, rpcApi, appId, eventId);
    // Rejects a null epic with this message.
    Preconditions.checkNotNull(epic, "Cannot return null from a non-@Nullable @Provides method");
    return epic;
  }
}
