/*
 * Static helpers for attendee presenter and epic tests. They build attendees with a name badge and
 * HubSettings from four flags. They wrap the settings in an AppSettingsProvider over a store whose
 * reducer never changes its state. They make an RpcApi dynamic proxy that sends each call to a
 * lambda by method name, and idle runs main-looper tasks.
 */
package com.brivivel.android.app.mvp.attendees;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Store;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.function.BiFunction;

/** Attendees, settings and a server answering by method name, for the presenters' and epics' tests. */
public final class AttendeeFixtures {

    /**
     * Only static members, so it is never instantiated.
     */
    private AttendeeFixtures() {
    }

    /**
     * Not banned and not precreated, with empty other badge values.
     */
    public static Attendee attendee(String id, String name) {
        return Attendee.create(id, false, false, Attendee.Badge.create(Attendee.Badge.Attrs.create(name, "", "")));
    }

    public static Attendee attendee(String id, String name, boolean banned, boolean precreated) {
        return Attendee.create(id, banned, precreated, Attendee.Badge.create(Attendee.Badge.Attrs.create(name, "", "")));
    }

    public static HubSettings settings(boolean showLeaderboard, boolean showPrecreatedProfiles,
                                       boolean hideProfileCompany, String attendeesFeatureName) {
        // The flags not passed are false, with an empty list and an empty appearance cache.
        return new HubSettings(showLeaderboard, false, showPrecreatedProfiles, hideProfileCompany, false,
                attendeesFeatureName, Collections.emptyList(), new AppearanceSettings.Cache());
    }

    public static AppSettingsProvider settingsProvider(HubSettings settings) {
        // The reducer returns the state as given, so dispatched actions never change the settings;
        // the one store is passed for both arguments.
        Store<HubSettings> store = new Store<>((state, action) -> state, settings);
        return new AppSettingsProvider(store, store);
    }

    /** An RpcApi whose every call answers answer(method name, arguments). */
    public static RpcApi rpcApi(BiFunction<String, Object[], Object> answer) {
        // Proxy sends every call here, including equals, hashCode and toString. args is null for
        // methods without parameters. A null answer for a primitive return type throws a
        // NullPointerException.
        return (RpcApi) Proxy.newProxyInstance(RpcApi.class.getClassLoader(), new Class<?>[]{RpcApi.class},
                (proxy, method, args) -> answer.apply(method.getName(), args));
    }

    /** Runs what the presenters posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
