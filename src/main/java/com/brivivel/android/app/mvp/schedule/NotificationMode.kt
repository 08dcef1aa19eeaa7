/*
 * Declares three notification modes; no code here chooses among them.
 */
package com.brivivel.android.app.mvp.schedule

enum class NotificationMode {
    HIDDEN,
    MODIFICATION_DISABLED,
    NO_TICKET
}
