/*
 * Records named user actions, such as registration taps, reminder choices and the schedule's now
 * button, as debug log lines. Each public method passes one fixed event name to the private log
 * helper. The class keeps no state, so the calls may come in any order.
 */
package com.brivivel.android.app.analytics;

import timber.log.Timber;

/**
 * Stand-in for the analytics service: each user action is only logged through Timber.
 */
public final class Logbook {

    /**
     * The private constructor keeps the class static-only.
     */
    private Logbook() {
    }

    private static void log(String event) {
        // Timber writes nothing unless a tree has been planted, so these events appear only where
        // one is planted.
        Timber.d("Logbook: %s", event);
    }

    public static void logNowButtonClick() {
        log("schedule-now-button-click");
    }

    public static void logRegistrationTapAvailable() {
        log("registration-tap-available");
    }

    public static void logRegistrationTapIncluded() {
        log("registration-tap-included");
    }

    public static void logRegistrationTapRegistered() {
        log("registration-tap-registered");
    }

    public static void logRegistrationTapUnavailable() {
        log("registration-tap-unavailable");
    }

    public static void logRegistrationTapModificationDisabled() {
        log("registration-tap-modification-disabled");
    }

    public static void logRegistrationTapAlreadyRegistered() {
        log("registration-tap-already-registered");
    }

    public static void logRegistrationModify() {
        log("registration-modify");
    }

    public static void logRegistrationSetReminder10() {
        log("registration-set-reminder-10");
    }

    public static void logRegistrationSetReminder30() {
        log("registration-set-reminder-30");
    }

    public static void logRegistrationSetReminder60() {
        log("registration-set-reminder-60");
    }

    public static void logRegistrationSetReminderNone() {
        log("registration-set-reminder-none");
    }
}
