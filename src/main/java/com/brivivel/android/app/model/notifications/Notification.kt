package com.brivivel.android.app.model.notifications

import java.util.Date

/**
 * A notification of an event; timeStamp is when it was sent.
 */
open class Notification(val timeStamp: Date)
