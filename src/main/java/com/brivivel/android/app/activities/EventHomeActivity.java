/*
 * Binds the list, takes its providers from the stage component and follows config updates on the
 * main thread. Each update rebuilds the features list and the row labels together, and tapping a
 * row opens the feature at that position. Reloads are requested on every creation, but an opening
 * content type from the intent is switched to only on a first creation. The config subscription
 * lasts from onCreate to onDestroy.
 */
package com.brivivel.android.app.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.schedule.ScheduleFeatureParams;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.Feature;
import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.Empty;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The app's start: the event named by the app id and event id settings. It loads the event's
 * config and hub settings from the server and lists the features that open a screen (schedules
 * and the attendees).
 */
public class EventHomeActivity extends BaseAppActivity {

    /** A content type name (and its params in EXTRA_OPEN_CONTENT_PARAMS) to open at once. */
    public static final String EXTRA_OPEN_CONTENT_TYPE = "open_content_type";
    public static final String EXTRA_OPEN_CONTENT_PARAMS = "open_content_params";

    @Inject
    public AppConfigsProvider appConfigsProvider;
    @Inject
    public AppSettingsProvider appSettingsProvider;

    public ListView featuresView;
    public final List<Feature> features = new ArrayList<>();
    private Subscription configSubscription;

    /**
     * The stage comes from string resources rather than intent extras, so every instance, however
     * started, uses the same stage component.
     */
    @Override
    public String getAppId() {
        return getString(R.string.app_id);
    }

    @Override
    public String getEventId() {
        return getString(R.string.event_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_home);
        featuresView = findViewById(R.id.features);
        // The position indexes features directly; this works because showFeatures adds to features
        // and to the adapter's names in step.
        featuresView.setOnItemClickListener((parent, view, position, id) -> open(features.get(position)));

        // Injection has to come before the providers are read just below.
        getAppStageComponent().inject(this);
        // Updates are observed on the main thread because showFeatures sets the ListView's
        // adapter.
        configSubscription = appConfigsProvider.appStageConfigUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFeatures);
        appConfigsProvider.reload();
        appSettingsProvider.reload();

        String contentType = getIntent().getStringExtra(EXTRA_OPEN_CONTENT_TYPE);
        // A recreated activity skips this, so restored content is not opened a second time.
        if (savedInstanceState == null && contentType != null) {
            ContentParams params = getIntent().getParcelableExtra(EXTRA_OPEN_CONTENT_PARAMS);
            contentSwitcher().switchContent(SwitcherParams.create(ContentTypes.byName(contentType), params));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops updates from reaching showFeatures once the activity is gone.
        configSubscription.unsubscribe();
        super.onDestroy();
    }

    private void showFeatures(AppStageConfig config) {
        features.clear();
        List<String> names = new ArrayList<>();
        // A config without data leaves both lists empty.
        if (config.data() != null) {
            // Only schedule and attendee features are kept; for a config of [schedule A, other X,
            // attendee B], features is [A, B] and row 1 opens B.
            for (Feature feature : config.data().features()) {
                if (feature instanceof ScheduleFeature) {
                    features.add(feature);
                    names.add(feature.name());
                } else if (feature instanceof FakeAttendeeFeature) {
                    features.add(feature);
                    names.add(FakeAttendeeFeature.getFeatureName(appSettingsProvider.getHubSettings(), feature.name()));
                }
            }
        }
        // A new adapter on each update replaces all earlier rows.
        featuresView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void open(Feature feature) {
        if (feature instanceof ScheduleFeature) {
            contentSwitcher().switchContent(ContentTypes.SCHEDULE, new ScheduleFeatureParams(feature.id(), feature.name()));
        } else if (feature instanceof FakeAttendeeFeature) {
            // The attendee screen takes no params, unlike a schedule, which carries the feature's
            // id and name.
            contentSwitcher().switchContent(ContentTypes.ATTENDEES, Empty.create());
        }
    }
}
