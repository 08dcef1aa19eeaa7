package com.brivivel.android.app.ui.navigation

import com.brivivel.android.app.activities.ContentHostActivity
import com.brivivel.android.app.activities.base.BaseAppActivity

/**
 * Opens content from an activity: each switch starts a ContentHostActivity of the same app stage
 * that shows the fragment of the content type (no caller asks for a result: requestCode is unused).
 */
class ContentSwitcher(private val activity: BaseAppActivity) {

    fun <P : ContentParams> switchContent(contentType: ContentType<P>, contentParams: P) {
        switchContent(SwitcherParams.create(contentType, contentParams))
    }

    fun switchContent(params: SwitcherParams<ContentParams>) {
        val intent = ContentHostActivity.createIntent(activity, activity.appId, activity.eventId,
                params.contentType, params.contentParams)
        activity.startActivity(intent)
    }
}
