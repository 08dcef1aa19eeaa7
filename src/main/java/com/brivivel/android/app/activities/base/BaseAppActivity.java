package com.brivivel.android.app.activities.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.ui.navigation.ContentSwitcher;

/**
 * Base for the app's activities. Each shows one app stage, named by the app id and event id in
 * its intent, and takes that stage's component from the application.
 */
public abstract class BaseAppActivity extends AppCompatActivity {

    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_EVENT_ID = "event_id";

    public String getAppId() {
        return getIntent().getStringExtra(EXTRA_APP_ID);
    }

    public String getEventId() {
        return getIntent().getStringExtra(EXTRA_EVENT_ID);
    }

    /**
     * Asked from the application on each call, so it is a new one after the graphs were reset.
     */
    public AppStageComponent getAppStageComponent() {
        return BaseBrivivelApplication.getApp(this).getOrCreateAppStageComponent(getAppId(), getEventId());
    }

    public ContentSwitcher contentSwitcher() {
        return new ContentSwitcher(this);
    }

    /**
     * Shows the fragment in place of the current content; back returns to it.
     */
    public void switchContent(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }
}
