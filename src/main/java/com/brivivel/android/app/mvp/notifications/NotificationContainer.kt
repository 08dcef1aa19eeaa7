package com.brivivel.android.app.mvp.notifications

import androidx.annotation.DrawableRes

/**
 * The event a section of notifications belongs to, as its header shows it. stubIcon stands in
 * while eventIcon loads or when it is missing.
 */
data class NotificationContainer(
    val eventName: String,
    val eventIcon: String?,
    @DrawableRes val stubIcon: Int
)
