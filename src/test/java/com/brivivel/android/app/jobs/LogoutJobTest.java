package com.brivivel.android.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivivel.android.app.AppDriver;
import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.EventHomeActivity;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.persistance.AppPersister;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.HashSet;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user without tickets logs out from the schedule; the server session ends, the app's
 * state is cleared but for the device id and the appearance, and the app starts anew.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {
    @Rule
    public final AppDriver.ServerRule server = new AppDriver.ServerRule();

    @Test
    public void logoutFromTheScheduleClearsTheAppAndStartsItAnew() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The event's data with a user that holds no ticket.
        server.edit(data -> ((ObjectNode) data.path("user")).put("attendeeId", "a-6"));

        AppComponent app = BaseBrivivelApplication.getApp(context).getAppComponent();
        Persister persister = app.getAppPersister();
        Activity schedule = AppDriver.openSchedule().requireActivity();
        AppDriver.waitFor("the log out button", () -> AppDriver.findText(schedule.getWindow().getDecorView(), "Log out") != null);
        // The app stores its sessions' reminder settings (briefcases) a second after their last change.
        AppDriver.waitFor("the stored reminders", () -> app.getAppPreferences().contains("local_briefcases"));
        String deviceId = persister.load(StorageKeys.DEVICE_ID);
        AppearanceSettings.Cache appearance = persister.load(StorageKeys.APP_APPEARANCE); // the hub settings'
        assertNotNull(appearance);
        String sessionId = persister.load(StorageKeys.SESSION_ID);

        AppDriver.findText(schedule.getWindow().getDecorView(), "Log out").performClick();
        AppDriver.waitFor("the schedule to close", schedule::isFinishing);

        assertEquals(401, status(sessionId));
        assertEquals(new HashSet<>(Arrays.asList("deviceId", "app_appearance")), app.getAppPreferences().getAll().keySet());
        assertEquals(appearance, persister.load(StorageKeys.APP_APPEARANCE));
        // The state the schedule ran on: the event's stage and the user's events are cleared.
        assertNull(app.getAppStateCursor().getState().appStates().get("brivivel-demo:ev-2030").configs().appConfig());
        assertTrue(app.getAppStateCursor().getState().userEvents().events().isEmpty());
        // The stage's stored config snapshot is gone, so the next start restores none of it.
        assertNull(AppPersister.forAppStage(context, "brivivel-demo", "ev-2030", persister, app.getObjectMapper())
                .load(StorageKeys.APP_STAGE_CONFIG));

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventHomeActivity.class.getName(), start.getComponent().getClassName());
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        EventHomeActivity home = AppDriver.launchHome(start);
        assertEquals("Conference", home.featuresView.getItemAtPosition(0));
        AppComponent newApp = BaseBrivivelApplication.getApp(context).getAppComponent();
        assertNotEquals(app, newApp);
        assertEquals(deviceId, newApp.getAppPersister().load(StorageKeys.DEVICE_ID));
        assertNotEquals(sessionId, newApp.getAppPersister().load(StorageKeys.SESSION_ID));
    }

    /** The stand-in's answer to a call made with the given session. */
    private static int status(String sessionId) throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "api/profile";
        return new OkHttpClient().newCall(new Request.Builder().url(url).header("X-Session-Id", sessionId).build())
                .execute().code();
    }
}
