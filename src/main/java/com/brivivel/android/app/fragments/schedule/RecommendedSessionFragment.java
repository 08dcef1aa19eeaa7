/*
 * Shows a recommended session's details and lets the user discard the recommendation with a
 * reason. The discard bottom bar is shown only when the session was not bookmarked at creation.
 * Discarding opens a single-choice dialog of reasons whose apply button stays disabled until a
 * reason is picked. Applying reports the reason and shows a feedback dialog for one second. The
 * activity then finishes with RESULT_OK and the discarded session id.
 */
package com.brivivel.android.app.fragments.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.WrapContentDialog;

import rx.functions.Action1;

public class RecommendedSessionFragment extends BaseSessionFragment<AppearanceSettings.Colors> {

    public View vBottomBar;

    public MaterialDialog discardConfirmationDialog;

    public boolean wasBookmarkedOnStart = false;

    @Override
    public void injectMembers(AppStageComponent injector) {
        injector.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is evaluated once in onCreate. This class does not update the bottom bar
        // afterwards.
        wasBookmarkedOnStart = menuController.getSessionReminderController().isBookmarked(session);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_recommended_session;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setBottomBarVisible(wasBookmarkedOnStart);

    }

    @Override
    public void setColors(AppearanceSettings.Colors colors) {
        super.setColors(colors);

        Drawable navIcon = Utils.tintedDrawable(getContext(), R.drawable.ic_close, colors.foreground());
        toolbar.setNavigationIcon(navIcon);
    }

    public void onDiscardClick() {
        final Context context = getContext();

        // The session id is passed in two argument slots, and the feature id comes from the
        // session's settings. After the report, the reason dialog closes and a non-cancelable
        // feedback dialog takes its place.
        Action1<RecommendedSessionDialogs.DiscardReason> onSelectedAction = reason -> {
            mKeenHelper.reportRecommendationsDiscard(
                    "schedule-session",
                    sessionId,
                    sessionId,
                    "schedule-session",
                    session.settings().featureId(),
                    reason.key);

            discardConfirmationDialog.dismiss();

            WrapContentDialog reasonAppliedDialog = new WrapContentDialog(getContext(), R.layout.dialog_discard_recommendation_feedback);
            reasonAppliedDialog.setCancelable(false);
            reasonAppliedDialog.show();

            //noinspection ResourceType
            getView().postDelayed(() -> {
                reasonAppliedDialog.dismiss();
                closeWithResult();
            }, 1000);
        };

        RecommendedSessionDialogs.DiscardReason[] reasons = RecommendedSessionDialogs.DiscardReason.values();
        String[] reasonTexts = new String[reasons.length];
        for (int i = 0; i < reasons.length; i++) {
            reasonTexts[i] = context.getString(reasons[i].textRes);
        }

        // No item is preselected (-1). alwaysCallSingleChoiceCallback makes every tap enable the
        // apply button. Because apply stays disabled until then, getSelectedIndex always points
        // into reasons when onPositive fires.
        discardConfirmationDialog = new MaterialDialog
                .Builder(context)
                .title(R.string.discard_session_recommendation_question)
                .items(reasonTexts)
                .itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> { dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true); return true; })
                .alwaysCallSingleChoiceCallback()
                .onPositive((materialDialog, dialogAction) -> onSelectedAction.call(reasons[materialDialog.getSelectedIndex()]))
                .positiveText(R.string.apply)
                .negativeText(android.R.string.cancel)
                .show();

        // This runs after show, so the apply button starts disabled.
        discardConfirmationDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
    }

    /**
     * The caller receives the discarded id under "discarded_session" together with RESULT_OK.
     */
    private void closeWithResult(){
        Intent data = new Intent();
        data.putExtra("discarded_session", sessionId);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    public void setBottomBarVisible(boolean isBookmarked) {
        vBottomBar.setVisibility(isBookmarked ? View.GONE : View.VISIBLE);
    }
}
