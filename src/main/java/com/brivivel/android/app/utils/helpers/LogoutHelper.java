/*
 * Clears all stored app state on logout. The constructor has the stage component inject the
 * dispatcher, persister, preferences, app id and events provider, so use the constructor or a
 * `create` overload. `clearAppState` first dispatches a clear action to the stage of each user
 * event id, each built with that stage's own persister. It then wipes the per-event and shared
 * preferences while keeping the device id and appearance cache, dispatches a global clear, and
 * finally resets the application graphs.
 */
package com.brivivel.android.app.utils.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.GlobalAppActions;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.brivivel.android.app.providers.datasets.EventsProvider;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Dispatcher;

import javax.inject.Inject;

public class LogoutHelper {

    @Inject
    @AppId
    public String appId;

    @Inject
    @ForApplication
    public SharedPreferences appPrefs;

    public Context context;

    @Inject
    @ForApplication
    public Dispatcher dispatcher;

    @Inject
    public EventsProvider eventsProvider;

    @Inject
    @ForApplication
    public Persister persister;

    public final BaseBrivivelApplication application;
    public final GlobalAppActions appActions;

    public LogoutHelper(BaseBrivivelApplication application,
                        AppStageComponent appStageComponent) {
        this.application = application;
        this.appActions = Actions.from(GlobalAppActions.class);
        // Injection runs last, so the `@Inject` fields stay null until this call returns.
        appStageComponent.inject(this);
    }

    public void clearAppState() {
        // `getOrCreateAppStageComponent` may build a stage that did not exist yet, so the clear
        // action can reach it and use that stage's persister.
        for (String id : eventsProvider.getUserEvents()) {
            AppStageComponent component = application.getOrCreateAppStageComponent(appId, id);

            Persister appStagePersister = component.getPersister();
            Action clearAction = appActions.clear(appStagePersister);

            dispatcher.dispatch(appActions.dispatchToAppStage(appId, id, clearAction));
        }

        // The graphs are reset only after the per-stage loop, the preference wipe and the global
        // clear have all run, because each of those steps uses the current components, dispatcher
        // and persister.
        clearPrefsData();

        dispatcher.dispatch(appActions.clear(persister));

        application.resetGraphs();
    }

    @Deprecated
    private void clearPrefsData() {
        // The preference file of every user event is cleared, plus the one built with a null event
        // id.
        for (String id : eventsProvider.getUserEvents()) {
            clearEventData(id);
        }
        clearEventData(null);

        // These two values are read before the wipe and written back after it, so they outlive the
        // logout.
        String deviceId = persister.load(StorageKeys.DEVICE_ID);
        AppearanceSettings.Cache appearanceCache = persister.load(StorageKeys.APP_APPEARANCE);
        appPrefs.edit()
                .clear()
                .apply();

        persister.save(StorageKeys.DEVICE_ID, deviceId);
        persister.save(StorageKeys.APP_APPEARANCE, appearanceCache);
    }

    @Deprecated
    private void clearEventData(String eventId) {
        // The name joins the app id and event id. For example, app id "a" with event "e1" gives
        // "storate_a_e1", and a null event gives "storate_a_null" because `%s` prints null as
        // "null".
        String prefsName = String.format("storate_%s_%s", appId, eventId);
        application.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }

    public static LogoutHelper create(BaseAppActivity activity) {
        return LogoutHelper.create(BaseBrivivelApplication.getApp(activity), activity.getAppStageComponent());
    }

    public static LogoutHelper create(BaseBrivivelApplication application,
                                      AppStageComponent appStageComponent) {
        return new LogoutHelper(application, appStageComponent);
    }
}
