/*
 * Builds the registration dialogs for schedule sessions with the Material Dialogs builder, picking
 * title, message and buttons from a session's RegistrationStatus. The open and modify helpers
 * either run the caller's Action0, ask before running it, or show a close-only notice when the
 * session cannot be changed. The modify path may instead hand off to an overlap prompt hosted by
 * the given FragmentManager. The leave and complete helpers show a fixed cancel/confirm pair and
 * run their callback only from the positive button. No state is kept between calls; each call
 * builds its own dialog.
 */
package com.brivivel.android.app.fragments.schedule

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.RegistrationStatus

import org.threeten.bp.ZoneId

import rx.functions.Action0

/**
 * Open path: both available states log the tap and ask before calling onPositiveClick, so an
 * overlapping session gets the same prompt as a free one. Every other status only shows a notice
 * and never calls the action.
 */
fun showOpenConfirmation(context: Context, session: RegistrationSession, onPositiveClick: Action0) {
    com.afollestad.materialdialogs.MaterialDialog.Builder(context).apply {
        when (session.status) {
            RegistrationStatus.AVAILABLE_OVERLAPPED,
            RegistrationStatus.AVAILABLE -> {
                Logbook.logRegistrationTapAvailable()
                title(R.string.available_session)
                content(R.string.complete_registration_for_available_session_message)
                negativeText(android.R.string.cancel)
                // An empty callback: cancelling just closes the dialog without running anything.
                onNegative(com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback { _, _ -> })
                positiveText(R.string.complete_registration)
                onPositive({ _, _ -> onPositiveClick.call() }).show()
            }
            RegistrationStatus.AVAILABLE_FULL -> {
                title(R.string.session_full)
                content(R.string.session_full_alert_message)
                negativeText(R.string.close)
                show()
            }
            // Unlike the modify path, an optional registration here gets the same close-only
            // notice as a required one.
            RegistrationStatus.REGISTERED_OPTIONAL, RegistrationStatus.REGISTERED -> {
                title(R.string.included_session)
                content(R.string.modify_included_session_message)
                negativeText(R.string.close)
                show()
            }
            RegistrationStatus.UNAVAILABLE -> {
                Logbook.logRegistrationTapUnavailable()
                title(R.string.unavailable_session)
                content(R.string.modify_unavailable_session_message)
                negativeText(R.string.close)
                show()
            }
        }
    }
}

/**
 * Modify path: free and optional sessions run onPositiveClick at once with no dialog, and only the
 * blocked statuses reach show(). The timezone and overlappedSessions are used only to build the
 * overlap prompt.
 */
fun showModifyConfirmation(context: Context, fragmentManager: FragmentManager, session: RegistrationSession, overlappedSessions: List<Session>, timezone: ZoneId?, onPositiveClick: Action0) {
    com.afollestad.materialdialogs.MaterialDialog.Builder(context).apply {
        when (session.status) {
            RegistrationStatus.AVAILABLE, RegistrationStatus.REGISTERED_OPTIONAL -> {
                onPositiveClick.call()
            }
            RegistrationStatus.AVAILABLE_OVERLAPPED -> {
                // A stored do-not-ask-again choice skips the overlap prompt, so the action runs
                // straight away; otherwise it runs only from the prompt's callback.
                if (isDoNotAskAgainSelected(context)) {
                    onPositiveClick.call()
                } else {
                    showOverlapConfirmation(session, overlappedSessions, timezone, fragmentManager) {
                        onPositiveClick.call()
                    }
                }
            }
            RegistrationStatus.REGISTERED -> {
                title(R.string.included_session)
                content(R.string.modify_included_session_message)
                negativeText(R.string.close)
                show()
            }
            RegistrationStatus.AVAILABLE_FULL -> {
                title(R.string.session_full)
                content(R.string.session_full_alert_message)
                negativeText(R.string.close)
                show()
            }
            RegistrationStatus.UNAVAILABLE -> {
                title(R.string.unavailable_session)
                content(R.string.modify_unavailable_session_message)
                negativeText(R.string.close)
                show()
            }
        }
    }
}

fun showLeaveConfirmation(context: Context, onConfirm: () -> Unit) {
    MaterialDialog.Builder(context).run {
        title(R.string.leave_session_registration_title)
        content(R.string.leave_session_registration_message)
        negativeText(android.R.string.cancel)
        positiveText(R.string.leave)
        // The leave button uses the salmon color resource, unlike the positive buttons of the
        // other dialogs here.
        positiveColorRes(R.color.salmon)
        onPositive({ _, _ -> onConfirm() }).show()
    }
}

fun showCompleteConfirmation(context: Context, onConfirm: () -> Unit) {
    MaterialDialog.Builder(context).run {
        title(R.string.complete_registration_confirm_title)
        content(R.string.complete_registration_confirm_message)
        negativeText(android.R.string.cancel)
        positiveText(R.string.register)
        onPositive({ _, _ -> onConfirm() }).show()
    }
}
