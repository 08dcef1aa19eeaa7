package com.brivivel.android.app.adapters.delegates

import org.threeten.bp.ZoneId

/**
 * A delegate that fills session rows through bindData: times are taken in timezone when it is
 * set, and hideLocation leaves the location out of the description.
 */
interface BaseSessionDelegate {
    val timezone: ZoneId?
    val hideLocation: Boolean
}
