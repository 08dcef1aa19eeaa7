package com.brivivel.android.app.data.reductor

/**
 * How a schedule with registration shows its sessions: HIDDEN is the mode switch's off state,
 * SHOW_REGISTERED_ONLY keeps the sessions of the selected ticket.
 */
enum class ScheduleMode {
    HIDDEN, SHOW_FULL, SHOW_REGISTERED_ONLY
}
