package com.brivivel.android.app.utils

/**
 * How long before a session its reminder fires. NONE (no reminder) and HIDDEN (a session the user
 * is not registered on) carry minutes that no real reminder has.
 */
enum class Reminder(val minutes: Int) {
    MIN_10(10),
    MIN_30(30),
    MIN_60(60),
    NONE(-1),
    HIDDEN(-2);

    companion object {
        /**
         * NONE for minutes that no reminder carries, null included.
         */
        @JvmStatic
        fun findByMinutes(minutes: Int?): Reminder = values().firstOrNull { it.minutes == minutes } ?: NONE
    }
}
