package com.brivivel.android.app.persistance;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.data.reductor.ScheduleConfig;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.List;

/**
 * The app's persister, made in two forms. The application one keeps app-wide keys in the app's
 * preferences, which logout clears. The app stage one keeps one event's keys: view positions in
 * the "storate_<appId>_<eventId>" preferences, which logout clears too, and schedule configs in a
 * file of their own; app-wide keys it reads through the application persister.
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
        return persister;
    }

    public static AppPersister forAppStage(Context context, String appId, String eventId,
                                           Persister appPersister, ObjectMapper mapper) {
        AppPersister persister = new AppPersister();
        SharedPreferences stagePrefs = context.getSharedPreferences(
                String.format("storate_%s_%s", appId, eventId), Context.MODE_PRIVATE);
        File configsFile = new File(context.getFilesDir(),
                String.format("schedule_configs_%s_%s.json", appId, eventId));

        persister.register(StorageKeys.SCHEDULE_CONFIGS, persister.cachingDelegate(
                persister.fileDelegate(persister.mapType(mapper, String.class, ScheduleConfig.class),
                        configsFile, mapper)));
        persister.register(StorageKeys.SCHEDULE_VIEW_POSITIONS, persister.jsonPreferencesDelegate(
                persister.mapType(mapper, String.class, SchedulesState.ViewPosition.class),
                stagePrefs, mapper));
        persister.register(StorageKeys.BRIEFCASES, persister.delegateTo(appPersister));
        return persister;
    }
}
