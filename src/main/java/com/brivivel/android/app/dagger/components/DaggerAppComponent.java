/*
 * Builds the application-wide graph from an Application and an app id: preferences, JSON mapper,
 * persister, access manager, request headers, HTTP client, RPC client and the global store.
 * Bindings are made lazily, and a chain of dependencies is resolved on the first get. For example,
 * asking for the RPC client first also creates the HTTP client, headers, access manager, persister
 * and preferences. Each getter only reads its provider, and the dispatcher getter and the cursor
 * getter return the same store.
 */
package com.brivivel.android.app.dagger.components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivivel.android.app.data.reductor.AppReductorModule;
import com.brivivel.android.app.data.reductor.meta.FlavorAppStateReducer;
import com.brivivel.android.app.data.reductor.meta.GlobalAppEpic;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.persistance.AppPersister;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.providers.retroapi.NetworkModule;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.providers.retroapi.management.AccessManager;
import com.brivivel.android.app.rpc.RpcHeaders;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;
import com.yheriatovych.reductor.Store;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Hand-written in the form Dagger generates for the application component: every binding is made
 * once, on first use.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> appPreferencesProvider;

  private Provider<ObjectMapper> objectMapperProvider;

  private Provider<Persister> appPersisterProvider;

  private Provider<String> appIdProvider;

  private Provider<AccessManager> accessManagerProvider;

  private Provider<RpcHeaders> rpcHeadersProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<RpcApi> rpcApiProvider;

  private Provider<Set<GlobalAppEpic>> setOfGlobalAppEpicProvider;

  private Provider<Store<GlobalAppState>> provideMetaStoreProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The lambdas read the provider fields through this when get is called, not when they are
   * created. The assignment order below therefore matters only in that every field is set before
   * any getter runs, and the constructor ensures that.
   */
  private void initialize(final Builder builder) {
    final NetworkModule networkModule = builder.networkModule;
    final AppReductorModule appReductorModule = builder.appReductorModule;
    this.contextProvider = InstanceFactory.<Context>create(builder.application);
    // DoubleCheck keeps the first result under double-checked locking, so every later get, from
    // any thread, returns the same preferences object.
    this.appPreferencesProvider = DoubleCheck.provider(
        () -> PreferenceManager.getDefaultSharedPreferences(contextProvider.get()));
    this.objectMapperProvider = DoubleCheck.provider(networkModule::provideObjectMapper);
    this.appPersisterProvider = DoubleCheck.provider(
        () -> AppPersister.forApplication(appPreferencesProvider.get(), objectMapperProvider.get()));
    // InstanceFactory holds the value as it is; the builder has already rejected a null app id.
    this.appIdProvider = InstanceFactory.create(builder.appId);
    this.accessManagerProvider = DoubleCheck.provider(
        () -> new AccessManager(contextProvider.get(), appPersisterProvider.get(), objectMapperProvider.get()));
    // The headers depend on the app id and the access manager. The HTTP client below is built from
    // both, so the client and the headers use the same access manager.
    this.rpcHeadersProvider = DoubleCheck.provider(
        () -> networkModule.provideRpcHeaders(appIdProvider.get(), accessManagerProvider.get()));
    this.okHttpClientProvider = DoubleCheck.provider(
        () -> networkModule.provideOkHttpClient(contextProvider.get(), accessManagerProvider.get(), rpcHeadersProvider.get()));
    this.rpcApiProvider = DoubleCheck.provider(
        () -> networkModule.provideRpcApi(contextProvider.get(), okHttpClientProvider.get(), objectMapperProvider.get()));
    // SetFactory.builder(1, 0) reserves one single-element provider and no collection provider.
    // The set is not cached, but the store below asks for it only once.
    this.setOfGlobalAppEpicProvider = SetFactory.<GlobalAppEpic>builder(1, 0)
        .addProvider(appReductorModule::metaEpic)
        .build();
    // The store is the application's @AppScope binding; AppReductorModule.Bindings makes it the
    // @ForApplication dispatcher and the global cursor as well.
    this.provideMetaStoreProvider = DoubleCheck.provider(
        () -> Preconditions.checkNotNull(
            appReductorModule.provideMetaStore(setOfGlobalAppEpicProvider.get(),
                appPersisterProvider.get(), new FlavorAppStateReducer()),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public SharedPreferences getAppPreferences() {
    return appPreferencesProvider.get();
  }

  @Override
  public Persister getAppPersister() {
    return appPersisterProvider.get();
  }

  /**
   * Returns the store, the same object that getAppStateCursor returns, because the store serves as
   * both Dispatcher and Cursor.
   */
  @Override
  public Dispatcher getAppDispatcher() {
    return provideMetaStoreProvider.get();
  }

  @Override
  public Cursor<GlobalAppState> getAppStateCursor() {
    return provideMetaStoreProvider.get();
  }

  @Override
  public ObjectMapper getObjectMapper() {
    return objectMapperProvider.get();
  }

  @Override
  public RpcApi getRpcApi() {
    return rpcApiProvider.get();
  }

  public static final class Builder {
    private Application application;

    private String appId;

    private NetworkModule networkModule;

    private AppReductorModule appReductorModule;

    private Builder() {
    }

    /**
     * A null application throws NullPointerException at once, rather than at build time.
     */
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * The app's id, sent with every call to the server.
     */
    public Builder appId(String appId) {
      this.appId = Preconditions.checkNotNull(appId);
      return this;
    }

    /**
     * build throws IllegalStateException if application or appId was never set; the network and
     * reductor modules default to new instances.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(appId, String.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appReductorModule == null) {
        this.appReductorModule = new AppReductorModule();
      }
      // The constructor runs initialize, but no binding is created until a getter is called.
      return new DaggerAppComponent(this);
    }
  }
}
