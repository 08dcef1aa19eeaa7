package com.brivivel.android.app.persistance;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.data.reductor.ScheduleConfig;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.List;

/**
 * The app's persister, made in two forms. The application one keeps app-wide values in the app's
 * preferences, which logout clears. The app stage one keeps one event's values: the event config
 * snapshot and small ones in the "storate_<appId>_<eventId>" preferences, which logout clears too,
 * the schedule configs in a file of their own; the app's hub settings and appearance it keeps
 * through the application persister.
 */
public class AppPersister extends BasePersisterImpl {

    public static AppPersister forApplication(SharedPreferences appPrefs, ObjectMapper mapper) {
        AppPersister persister = new AppPersister();
        persister.register(StorageKeys.DEVICE_ID, persister.sharedPreferencesDelegate(appPrefs));
        persister.register(StorageKeys.SESSION_ID, persister.sharedPreferencesDelegate(appPrefs));
        persister.register(StorageKeys.APP_APPEARANCE, persister.jsonPreferencesDelegate(
                mapper.constructType(AppearanceSettings.Cache.class), appPrefs, mapper));
        persister.register(StorageKeys.BRIEFCASES, persister.jsonPreferencesDelegate(
                mapper.getTypeFactory().constructCollectionType(List.class, Briefcase.class),
                appPrefs, mapper));
        persister.register(StorageKeys.HUB_SETTINGS, persister.jsonPreferencesDelegate(
                mapper.constructType(HubSettings.class), appPrefs, mapper));
        return persister;
    }

    public static AppPersister forAppStage(Context context, String appId, String eventId,
                                           Persister appPersister, ObjectMapper mapper) {
        AppPersister persister = new AppPersister();
        SharedPreferences stagePrefs = stagePreferences(context, appId, eventId);

        // The snapshot is saved with every config update; the cache skips writing an equal one.
        persister.register(StorageKeys.APP_STAGE_CONFIG, persister.cachingDelegate(
                persister.jsonPreferencesDelegate(mapper.constructType(AppStageConfig.class),
                        stagePrefs, mapper)));
        // Logout stores an empty list here, which reads back as nothing stored.
        persister.register(StorageKeys.SCHEDULE_CONFIGS, persister.fileDelegate(
                persister.mapType(mapper, String.class, ScheduleConfig.class),
                stageFile(context, "schedule_configs", appId, eventId), mapper));
        persister.register(StorageKeys.SCHEDULE_VIEW_POSITIONS, persister.jsonPreferencesDelegate(
                persister.mapType(mapper, String.class, SchedulesState.ViewPosition.class),
                stagePrefs, mapper));
        persister.register(StorageKeys.ATTENDEES, persister.jsonPreferencesDelegate(
                mapper.constructType(Attendees.Cache.class), stagePrefs, mapper));
        persister.register(StorageKeys.HUB_SETTINGS, persister.delegateTo(appPersister));
        persister.register(StorageKeys.APP_APPEARANCE, persister.delegateTo(appPersister));
        return persister;
    }

    /** The preferences of one event's stage, which logout clears. */
    public static SharedPreferences stagePreferences(Context context, String appId, String eventId) {
        return context.getSharedPreferences(String.format("storate_%s_%s", appId, eventId), Context.MODE_PRIVATE);
    }

    private static File stageFile(Context context, String name, String appId, String eventId) {
        return new File(context.getFilesDir(), String.format("%s_%s_%s.json", name, appId, eventId));
    }
}
