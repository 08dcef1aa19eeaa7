package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.ContentType;
import com.brivivel.android.app.ui.navigation.ContentTypes;

/**
 * Shows the fragment of the content type named in its intent, with the params from the intent,
 * for the app stage of the activity that opened it.
 */
public class ContentHostActivity extends BaseAppActivity {

    public static final String EXTRA_CONTENT_TYPE = "content_type";
    public static final String EXTRA_CONTENT_PARAMS = "content_params";

    public static Intent createIntent(Context context, String appId, String eventId,
                                      ContentType<?> contentType, ContentParams contentParams) {
        return new Intent(context, ContentHostActivity.class)
                .putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_EVENT_ID, eventId)
                .putExtra(EXTRA_CONTENT_TYPE, contentType.getName())
                .putExtra(EXTRA_CONTENT_PARAMS, contentParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            ContentType<ContentParams> contentType =
                    ContentTypes.byName(getIntent().getStringExtra(EXTRA_CONTENT_TYPE));
            ContentParams contentParams = getIntent().getParcelableExtra(EXTRA_CONTENT_PARAMS);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content,
                            ContentSwitcherCompat.asFragment(contentParams, contentType.getFragmentClass()))
                    .commit();
        }
    }
}
