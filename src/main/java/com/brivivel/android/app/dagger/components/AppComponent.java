package com.brivivel.android.app.dagger.components;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

/**
 * The application-wide graph: one global store, network client and persister, shared by the
 * components of every app stage.
 */
public interface AppComponent {

    Context getContext();

    @ForApplication
    SharedPreferences getAppPreferences();

    @ForApplication
    Persister getAppPersister();

    /**
     * The global store as a dispatcher.
     */
    @ForApplication
    Dispatcher getAppDispatcher();

    /**
     * The global store as a cursor.
     */
    Cursor<GlobalAppState> getAppStateCursor();

    ObjectMapper getObjectMapper();

    RpcApi getRpcApi();
}
