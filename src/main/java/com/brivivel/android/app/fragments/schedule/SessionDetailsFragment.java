/*
 * Shows one session's details and adds its registration status for the user's ticket, its reminder
 * and the sessions recommended with it. A RegistrationSessionPresenter drives the status row and
 * the reminder, and a RecommendedSessionListPesenter drives the recommended list; both attach in
 * onStart with the session id and detach in onStop. showSession must come before
 * onRegistrationEnabled can show the status row, since that row is shown only once sessionShown is
 * set. A recommended session opens in its own activity, and a discard reported back through
 * onActivityResult is passed to the presenter and the list is asked for again.
 */
package com.brivivel.android.app.fragments.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ContentHostActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RecommendedSessionListPesenter;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenter;
import com.brivivel.android.app.mvp.schedule.RegistrationStatus;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.utils.Reminder;
import com.brivivel.android.app.widget.behavior.animators.SessionDetailsTitleAnimatorImpl;

import java.util.HashSet;
import java.util.List;

/**
 * The session details screen (ContentTypes.SESSION): besides the session's details, its
 * registration status for the user's ticket, its reminder and the sessions recommended with it.
 */
public class SessionDetailsFragment extends BaseSessionFragment<AppearanceSettings.Colors>
        implements RegistrationSessionPresenter.View, RecommendedSessionListPesenter.View {

    /**
     * Request code of the recommended session activity, matched again in onActivityResult.
     */
    public static final int REQUEST_RECOMMENDED_SESSION = 1;

    public RegistrationSessionPresenter registrationPresenter;
    public RecommendedSessionListPesenter recommendedSessionsPresenter;

    public View vRegistrationLayout;
    public SessionStatusViewHolder statusViewHolder;
    public TextView vReminder;
    public ViewGroup vRecommendedSessionsLayout;

    /**
     * Whether showSession has bound the status row.
     */
    public boolean sessionShown;
    /**
     * The sessions of the ticket of the last showSession, which one reminder may cover.
     */
    public int registeredSessionsCount;

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getDetailsLayoutResource() {
        return R.layout.layout_session_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The section header is inserted at index 0 so it sits above the status row already in the
        // layout.
        ViewGroup registrationLayout = view.findViewById(R.id.session_registration_layout);
        registrationLayout.addView(getSectionHeaderView(
                getString(R.string.session_registration_status), registrationLayout), 0);
        vRegistrationLayout = registrationLayout;
        // The row is clickable only with several tickets; it then lists the status per ticket.
        statusViewHolder = new SessionStatusViewHolder(view.findViewById(R.id.session_status),
                v -> SessionTicketsBottomSheetFragment.show(sessionId, getChildFragmentManager()));
        vReminder = view.findViewById(R.id.session_reminder);
        vReminder.setOnClickListener(v -> onReminderClick());
        vRecommendedSessionsLayout = view.findViewById(R.id.recommended_sessions_layout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The ticket to register with comes from the screen's params.
        registrationPresenter.attachView(this, sessionId, getParams().getRegisteringTicketID());
        recommendedSessionsPresenter.attachView(this);
        // Recommendations are asked for on every start, so coming back to the screen refreshes
        // them.
        recommendedSessionsPresenter.updateRecommendedSessions(sessionId);
    }

    @Override
    public void onStop() {
        registrationPresenter.detachView();
        recommendedSessionsPresenter.detachView();
        super.onStop();
    }

    //region Registration
    @Override
    public void showSession(RegistrationSession session, RegistrationTicket ticket, boolean hasMultipleTickets) {
        sessionShown = true;
        // Duplicates in the ticket's session list count once; a list of a, b, a gives 2.
        registeredSessionsCount = new HashSet<>(ticket.getAttendeeSessions()).size();
        statusViewHolder.bindData(session, hasMultipleTickets, ticket, isRegistrationPreview());
        // Shown even when hidden before, as the session's status is now bound.
        vRegistrationLayout.setVisibility(View.VISIBLE);
        // Only a registered session has a reminder.
        if (session.getStatus() != RegistrationStatus.REGISTERED
                && session.getStatus() != RegistrationStatus.REGISTERED_OPTIONAL) {
            vReminder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRegistrationEnabled(boolean enabled) {
        // Stays hidden when registration is enabled before showSession has run, and shows once
        // both hold.
        vRegistrationLayout.setVisibility(enabled && sessionShown ? View.VISIBLE : View.GONE);
        if (!enabled) {
            vReminder.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReminder(Reminder reminder) {
        vReminder.setText(getString(R.string.session_reminder_s, getString(getReminderText(reminder))));
        vReminder.setVisibility(View.VISIBLE);
    }

    /**
     * Maps MIN_60, MIN_30 and MIN_10 to their texts; any other value shows the no-reminder text.
     */
    private static int getReminderText(Reminder reminder) {
        switch (reminder) {
            case MIN_60:
                return R.string.reminder_60;
            case MIN_30:
                return R.string.reminder_30;
            case MIN_10:
                return R.string.reminder_10;
            default:
                return R.string.reminder_none;
        }
    }

    /**
     * With more than one registered session the picked reminder may be set for all of them.
     */
    public void onReminderClick() {
        // registeredSessionsCount comes from the last showSession, so before that it is 0 and the
        // reminder is set for this session only.
        SessionRegistrationDialogs.showReminderDialog(getContext(), reminder -> {
            // With 3 registered sessions, the second dialog sets the reminder for all 3 (true) or
            // for this session only (false).
            if (registeredSessionsCount > 1) {
                SessionRegistrationDialogs.showSetReminderForAllRegisteredSessionsDialog(
                        getContext(), registeredSessionsCount,
                        () -> registrationPresenter.updateReminder(reminder, true),
                        () -> registrationPresenter.updateReminder(reminder, false));
            } else {
                registrationPresenter.updateReminder(reminder, false);
            }
        });
    }
    //endregion

    //region Recommendations
    @Override
    public void onRecommendationsUpdated(List<Session> sessions) {
        // Old rows and header are removed first, so repeated updates don't stack up.
        vRecommendedSessionsLayout.removeAllViews();
        vRecommendedSessionsLayout.setVisibility(sessions.isEmpty() ? View.GONE : View.VISIBLE);
        if (sessions.isEmpty()) {
            return;
        }
        vRecommendedSessionsLayout.addView(getSectionHeaderView(
                getString(R.string.recommended_sessions), vRecommendedSessionsLayout));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Session session : sessions) {
            // Inflated without attaching, then added explicitly below with its text and click set.
            View row = inflater.inflate(android.R.layout.simple_list_item_2, vRecommendedSessionsLayout, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(session.title());
            ((TextView) row.findViewById(android.R.id.text2)).setText(
                    SessionDetailsTitleAnimatorImpl.extractSubtitle(getContext(), session, null));
            row.setOnClickListener(v -> recommendedSessionsPresenter.onRecommendedSessionClicked(session));
            vRecommendedSessionsLayout.addView(row);
            // The presenter reports each session's view once.
            recommendedSessionsPresenter.onRecommendedSessionShown(session);
        }
        setBackgroundDrawable();
    }

    /**
     * The recommended session opens in its own activity, which answers with the id of a session
     * the user discarded.
     */
    @Override
    public void openSession(Session session) {
        // Passes the host activity's app and event ids so the new activity opens within the same
        // event.
        startActivityForResult(ContentHostActivity.createIntent(requireContext(),
                getBaseActivity().getAppId(), getBaseActivity().getEventId(),
                ContentTypes.RECOMMENDED_SESSION, SessionParams.create(session)),
                REQUEST_RECOMMENDED_SESSION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data reports a discard; a cancelled activity leaves the list as
        // it is.
        if (requestCode == REQUEST_RECOMMENDED_SESSION && resultCode == Activity.RESULT_OK && data != null) {
            // getStringExtra gives null when the activity put no "discarded_session" extra.
            recommendedSessionsPresenter.onRecommendedSessionDiscarded(data.getStringExtra("discarded_session"));
            // Shows the list again without the discarded session.
            recommendedSessionsPresenter.updateRecommendedSessions(sessionId);
        }
    }
    //endregion
}
