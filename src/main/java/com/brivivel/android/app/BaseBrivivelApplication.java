package com.brivivel.android.app;

import android.app.Application;
import android.content.Context;

import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.dagger.components.DaggerAppComponent;
import com.brivivel.android.app.dagger.components.DaggerAppStageComponent;
import com.brivivel.android.app.data.reductor.meta.GlobalAppActions;
import com.squareup.picasso.Picasso;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Dispatcher;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: holds the application graph and one graph per app stage, each made on first
 * use.
 */
public class BaseBrivivelApplication extends Application {

    private AppComponent appComponent;

    private final Map<List<String>, AppStageComponent> appStageComponents = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The one Picasso instance PicassoProvider hands out loads with the application context.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // A later application object of the same process (each Robolectric test makes one)
            // keeps the first instance.
        }
    }

    public static BaseBrivivelApplication getApp(Context context) {
        return (BaseBrivivelApplication) context.getApplicationContext();
    }

    public synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .application(this)
                    .appId(getString(R.string.app_id))
                    .build();
        }
        return appComponent;
    }

    /**
     * The component of the stage of appId and eventId. A new stage has its epics started and its
     * state restored from its persister before the component is returned.
     */
    public synchronized AppStageComponent getOrCreateAppStageComponent(String appId, String eventId) {
        List<String> key = Arrays.asList(appId, eventId);
        AppStageComponent component = appStageComponents.get(key);
        if (component == null) {
            component = DaggerAppStageComponent.builder()
                    .appComponent(getAppComponent())
                    .appId(appId)
                    .eventId(eventId)
                    .build();
            appStageComponents.put(key, component);

            Dispatcher dispatcher = getAppComponent().getAppDispatcher();
            GlobalAppActions appActions = Actions.from(GlobalAppActions.class);
            // The epics run first, so they also see the rehydrate action.
            dispatcher.dispatch(appActions.runAppStageEpics(appId, eventId, component.getAppStageEpic()));
            dispatcher.dispatch(appActions.dispatchToAppStage(appId, eventId,
                    appActions.rehydrate(component.getPersister())));
        }
        return component;
    }

    /**
     * Drops every graph; the next use makes new ones, starting from what is persisted.
     */
    public synchronized void resetGraphs() {
        appStageComponents.clear();
        appComponent = null;
    }
}
