/*
 * Turns a session's registration status into the matching response: an info dialog, a remove
 * confirmation, an overlap confirmation, or a direct call to the supplied action. A second entry
 * point explains why a change is blocked. A third offers reminder lead times in a bottom sheet and
 * hands the chosen Reminder back, and a fourth asks whether to set reminders for all registered
 * sessions. The methods are static and share no state; each builds and shows its own dialog and
 * reports the user's choice only through the callbacks it is given.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.utils.Reminder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;

import java.util.List;

import kotlin.Unit;

import rx.functions.Action0;
import rx.functions.Action1;

public class SessionRegistrationDialogs {

    /**
     * Picks the dialog from the session's registration status. A status without a case here,
     * UNAVAILABLE_MODIFICATION, shows nothing and never calls positive.
     */
    public static void showModificationDialog(Context context,
                                              FragmentManager fragmentManager,
                                              RegistrationSession session,
                                              List<? extends Session> existingSessions,
                                              Action0 positive) {
        // The builder is created for every status, but only the dialog cases use it; AVAILABLE and
        // AVAILABLE_OVERLAPPED never show it.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        switch (session.getStatus()) {
            // A REGISTERED session cannot be removed from here: the dialog has only a close button
            // and positive is never called.
            case REGISTERED:
                Logbook.logRegistrationTapIncluded();

                builder.title(R.string.included_session);
                builder.content(R.string.modify_included_session_message);
                builder.negativeText(R.string.close);
                builder.show();

                break;
            // REGISTERED_OPTIONAL is the only dialog case that can run positive, and only when the
            // user taps the remove button, which is tinted with R.color.salmon. The empty negative
            // handler adds no action to the cancel button.
            case REGISTERED_OPTIONAL:
                Logbook.logRegistrationTapRegistered();

                builder.title(R.string.registered_session);
                builder.content(R.string.modify_registered_session_message);
                builder.negativeText(android.R.string.cancel);
                builder.onNegative((dialog, which) -> { });
                builder.positiveText(R.string.remove);
                builder.positiveColor(ContextCompat.getColor(context, R.color.salmon));
                // show() is chained onto the builder that onPositive returns, which is the same
                // builder.
                builder.onPositive((dialog, which) -> positive.call()).show();

                break;
            // An open seat needs no confirmation: positive runs at once, then the modify event is
            // logged.
            case AVAILABLE:
                positive.call();
                Logbook.logRegistrationModify();

                break;
            // When the session overlaps others, the user confirms through showOverlapConfirmation,
            // unless isDoNotAskAgainSelected(context) reports the do-not-ask-again choice. Both
            // routes run positive and then log the same modify event as AVAILABLE.
            // existingSessions and the session's zone id are passed on to the confirmation. The
            // lambda returns Unit.INSTANCE because the Kotlin callback is declared to return Unit.
            case AVAILABLE_OVERLAPPED:
                if (OverlapConfirmationFragmentKt.isDoNotAskAgainSelected(context)) {
                    positive.call();
                    Logbook.logRegistrationModify();
                } else {
                    OverlapConfirmationFragmentKt.showOverlapConfirmation(
                            session, existingSessions, session.settings().zoneId(), fragmentManager, () -> {
                                positive.call();
                                Logbook.logRegistrationModify();
                                return Unit.INSTANCE;
                            }
                    );
                }

                break;
            // A full session only gets an informational dialog; this case logs nothing and never
            // runs positive.
            case AVAILABLE_FULL:
                builder.title(R.string.session_full);
                builder.content(R.string.session_full_alert_message);
                builder.negativeText(R.string.close);
                builder.show();

                break;
            case UNAVAILABLE:
                Logbook.logRegistrationTapUnavailable();

                builder.title(R.string.unavailable_session);
                builder.content(R.string.modify_unavailable_session_message);
                builder.negativeText(R.string.close);
                builder.show();

                break;
        }
    }

    /**
     * Shows a single close-only message and takes no callback, so nothing further happens after
     * the dialog.
     */
    public static void showModificationDisabledDialog(Context context,
                                                      RegistrationSession session) {
        // UNAVAILABLE_MODIFICATION and UNAVAILABLE get the generic "modification disabled" text.
        // Every other status is treated as already registered.
        switch (session.getStatus()) {
            case UNAVAILABLE_MODIFICATION:
            case UNAVAILABLE:
                Logbook.logRegistrationTapModificationDisabled();
                new MaterialDialog.Builder(context)
                        .content(R.string.modification_disabled_message)
                        .negativeText(R.string.close)
                        .show();
                break;
            default:
                Logbook.logRegistrationTapAlreadyRegistered();
                new MaterialDialog.Builder(context)
                        .content(R.string.registered_session_modification_disabled_message)
                        .negativeText(R.string.close)
                        .show();
                break;
        }
    }

    /**
     * Offers the entries of R.menu.menu_reminder in a list-mode bottom sheet. Each of the four
     * recognised item ids logs its own event and passes the matching Reminder to action. An item
     * id outside those four does nothing, and action runs only from an item click.
     */
    public static void showReminderDialog(Context context,
                                          Action1<Reminder> action) {
        new BottomSheetBuilder(context, R.style.BrivivelBottomSheetDialogTheme)
                .setMode(BottomSheetBuilder.MODE_LIST)
                .setMenu(R.menu.menu_reminder)
                .setItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.menu_reminder_60:
                            Logbook.logRegistrationSetReminder60();
                            action.call(Reminder.MIN_60);
                            break;
                        case R.id.menu_reminder_30:
                            Logbook.logRegistrationSetReminder30();
                            action.call(Reminder.MIN_30);
                            break;
                        case R.id.menu_reminder_10:
                            Logbook.logRegistrationSetReminder10();
                            action.call(Reminder.MIN_10);
                            break;
                        case R.id.menu_reminder_none:
                            Logbook.logRegistrationSetReminderNone();
                            action.call(Reminder.NONE);
                            break;
                    }
                })
                .createDialog().show();
    }

    /**
     * total is turned into text with String.valueOf before it is formatted into the message; for
     * example, total 5 puts "5" into the set_reminder_for_all_sessions string. The yes button runs
     * positive and the no button runs negative.
     */
    public static void showSetReminderForAllRegisteredSessionsDialog(Context context,
                                                                     int total,
                                                                     Action0 positive,
                                                                     Action0 negative) {
        new MaterialDialog.Builder(context)
                .content(context.getString(R.string.set_reminder_for_all_sessions, String.valueOf(total)))
                .positiveText(R.string.yes)
                .onPositive((dialog, which) -> positive.call())
                .negativeText(R.string.no)
                .onNegative((dialog, which) -> negative.call())
                .show();
    }
}
