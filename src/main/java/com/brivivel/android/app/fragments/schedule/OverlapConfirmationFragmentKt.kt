/*
 * Keeps the do-not-ask-again flag in the default shared preferences and opens the overlap
 * confirmation sheet. showOverlapConfirmation packs its arguments into Params, sets onConfirm on
 * the new fragment and only then shows it under TAG, so the callback is already present when the
 * view is created.
 */
@file:JvmName("OverlapConfirmationFragmentKt")

package com.brivivel.android.app.fragments.schedule

import android.content.Context
import android.preference.PreferenceManager

import androidx.fragment.app.FragmentManager

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat

import org.threeten.bp.ZoneId

const val DO_NOT_ASK_AGAIN_PREF_KEY = "do_not_ask_again_for_overlap_confirmation"

/**
 * This only sets the flag to true and never clears it, and apply() writes it asynchronously.
 */
fun doNotAskAgainSelected(context: Context) {
    PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .apply {
                putBoolean(DO_NOT_ASK_AGAIN_PREF_KEY, true)
                apply()
            }
}

/**
 * A missing key reads as false, so the question is asked by default.
 */
fun isDoNotAskAgainSelected(context: Context) : Boolean {
    return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(DO_NOT_ASK_AGAIN_PREF_KEY, false)
}

const val TAG = "OverlapConfirmationFragment"

fun showOverlapConfirmation(
        session: Session,
        overlappedSessions: List<Session>,
        timezone: ZoneId? = null,
        fragmentManager: FragmentManager,
        onConfirm: () -> Unit
) : OverlapConfirmationFragment {
    return ContentSwitcherCompat
            .asFragment(Params(session, overlappedSessions, timezone), OverlapConfirmationFragment::class.java)
            .apply {
                this.onConfirm = onConfirm
            }
            .apply {
                this.show(fragmentManager, TAG)
            }
}
