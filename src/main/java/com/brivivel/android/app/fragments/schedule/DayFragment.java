/*
 * Shows one day's sessions and lets the user act on registration from them. Two presenters attach
 * in onStart with the day and feature ids from the params. ScheduleDayPresenter answers through
 * showSessions, the empty-state callbacks, onIndicatePastSessions and onLogout. The modification
 * presenter answers through the confirmation, error and ticket callbacks. Scroll requests can
 * arrive before the first showSessions; whenLoaded keeps them in pendingScroll and showSessions
 * runs them. PastSessionsDecoration reads the adapter's items and the indicatePastSessions flag on
 * every draw.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.guide.schedule.DaySessionsAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.SessionExtensionsKt;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.ScheduleDayPresenter;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.ScheduleDayParams;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.helpers.LogoutHelper;
import com.brivivel.android.app.widget.ListPosition;
import com.brivivel.android.app.widget.RecyclerViewExtensionsKt;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.threeten.bp.ZonedDateTime;

import recycler.scroll.ScrollUtils;

import rx.functions.Action0;

/**
 * One day of a schedule, a page of SchedulePagerFragment: the day's sessions under time headers,
 * or a message when there are none. A session row opens the session. Its registration status
 * opens the session's tickets when the user has several, else changes the registration of the
 * selected ticket.
 */
public class DayFragment extends BaseAppFragment implements ParametrizedFragment<ScheduleDayParams>,
        AppStageInjectable, ScheduleDayPresenter.View, SessionRegistrationModificationPresenter.View {

    @Inject
    public ScheduleDayPresenter presenter;
    @Inject
    public SessionRegistrationModificationPresenter modificationPresenter;
    /**
     * Handed to the adapter in onViewCreated, for the session rows.
     */
    @Inject
    public SessionReminderController reminderController;

    public RecyclerView recyclerView;
    public View emptyStateView;
    public TextView emptyStateTextView;
    public View logoutButton;

    public DaySessionsAdapter adapter;

    /**
     * False until the presenter shows the day's sessions for the first time.
     */
    public boolean sessionsLoaded;
    /**
     * Set by onIndicatePastSessions and read by PastSessionsDecoration on each draw.
     */
    public boolean indicatePastSessions;
    /**
     * A scroll asked for before the sessions arrived; it runs when they do.
     */
    public Action0 pendingScroll;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_schedule_day;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyStateView = view.findViewById(R.id.day_empty_state);
        emptyStateTextView = view.findViewById(R.id.day_empty_text);
        logoutButton = view.findViewById(R.id.day_logout_button);

        adapter = new DaySessionsAdapter(requireContext(), reminderController);
        // The item is a Session or a RegistrationSession; either opens the session's details.
        adapter.setSessionClickListener(item -> contentSwitcher().switchContent(
                ContentTypes.SESSION, SessionParams.create((Session) item)));
        recyclerView.setAdapter(adapter);
        // The decoration draws in onDrawOver, after the rows themselves, so its veil lies on top
        // of them.
        recyclerView.addItemDecoration(new PastSessionsDecoration());

        // The button is visible only in the no-tickets empty state; see showEmptyState.
        logoutButton.setOnClickListener(v -> presenter.logout());
    }

    @Override
    public void onStart() {
        super.onStart();
        ScheduleDayParams params = getParams();
        // Both presenters are attached only while the screen is started, and onStop detaches them,
        // so their callbacks reach views that exist.
        presenter.attachView(this, params.getDayId(), params.getFeatureId());
        modificationPresenter.attachView(this, params.getFeatureId());
    }

    @Override
    public void onStop() {
        presenter.detachView();
        modificationPresenter.detachView();
        super.onStop();
    }

    public String getDayId() {
        return getParams().getDayId();
    }

    /**
     * True when the day's sessions were shown and there are none.
     */
    public boolean isEmpty() {
        // The adapter is also empty before the first showSessions, so sessionsLoaded keeps a day
        // that has not loaded yet from counting as empty.
        return sessionsLoaded && adapter.getItemCount() == 0;
    }

    public boolean canScrollUp() {
        // Direction -1 asks whether the list can still move toward its top. The answer is false
        // before the view exists.
        return recyclerView != null && recyclerView.canScrollVertically(-1);
    }

    /**
     * The first visible item and its offset; null before the sessions are shown or while there
     * are none.
     */
    public ListPosition getListPosition() {
        if (!sessionsLoaded || recyclerView == null) return null;
        ListPosition position = RecyclerViewExtensionsKt.getListPosition(recyclerView);
        // A position whose item is negative is treated as no position.
        return position != null && position.getItem() >= 0 ? position : null;
    }

    /**
     * Brings the session's time header to the top; onScrolled runs after the list settled.
     */
    public void scrollToSession(Session session, boolean smooth, Action0 onScrolled) {
        whenLoaded(() -> {
            // Finds the first Session whose id matches. The instanceof check skips headers and
            // other items.
            int position = -1;
            for (int i = 0; i < adapter.items.size(); i++) {
                Object item = adapter.items.get(i);
                if (item instanceof Session && ((Session) item).id().equals(session.id())) {
                    position = i;
                    break;
                }
            }
            // A session that is not on this day still calls onScrolled, so the caller's follow-up
            // still runs.
            if (position < 0) {
                onScrolled.call();
                return;
            }
            // If the row just above is a section header, the scroll targets the header instead.
            // With items [header, s1, s2], s1 at 1 scrolls to 0. s2 at 2 stays at 2, because row 1
            // is not a header.
            if (position > 0 && adapter.isSectionHeader(position - 1)) {
                position--;
            }
            ScrollUtils.scrollToPosition(recyclerView, position, onScrolled, smooth);
        });
    }

    public void restoreListPosition(int item, int offset, Action0 onRestored) {
        whenLoaded(() -> {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(item, offset);
            // onRestored is posted to the list's queue, so it runs on the main thread after this
            // call has returned.
            recyclerView.post(onRestored::call);
        });
    }

    private void whenLoaded(Action0 scroll) {
        // Once the sessions have loaded, the scroll runs at once.
        if (sessionsLoaded) {
            scroll.call();
        } else {
            // Only one scroll is held. A second request before the sessions arrive replaces the
            // first, and the first's callback is not called.
            pendingScroll = scroll;
        }
    }

    @Override
    public void showSessions(List<Session> sessions) {
        adapter.setItems(sessions);
        // Set after setItems, so a pending scroll that runs below sees the new items.
        sessionsLoaded = true;
        // For an empty list one of the empty callbacks follows and shows its message.
        emptyStateView.setVisibility(View.GONE);
        recyclerView.setVisibility(sessions.isEmpty() ? View.GONE : View.VISIBLE);

        // The pager is told on every showSessions, not only the first.
        if (getParentFragment() instanceof SchedulePagerFragment) {
            ((SchedulePagerFragment) getParentFragment()).onDaySessionsShown(this);
        }
        if (pendingScroll != null) {
            // Cleared before the call, so a later showSessions does not run the same scroll again.
            Action0 scroll = pendingScroll;
            pendingScroll = null;
            scroll.call();
        }
    }

    /**
     * Without registration a status tap does nothing.
     */
    @Override
    public void onRegistrationEnabled(boolean enabled) {
        adapter.setModificationClickListener(enabled ? this::onRegistrationStatusClick : null);
    }

    private void onRegistrationStatusClick(Object item) {
        RegistrationSession session = (RegistrationSession) item;
        // If the parent is not a SchedulePagerFragment, this counts as a single ticket.
        boolean severalTickets = getParentFragment() instanceof SchedulePagerFragment
                && ((SchedulePagerFragment) getParentFragment()).hasSeveralTickets();
        if (severalTickets) {
            SessionTicketsBottomSheetFragment.show(session.id(), getChildFragmentManager());
        } else {
            // With one ticket, the presenter changes the registration directly and is given no
            // ticket (null).
            modificationPresenter.modifyRegistration(session, null);
        }
    }

    @Override
    public void onIndicatePastSessions(boolean indicate) {
        indicatePastSessions = indicate;
        // Forces a redraw, so the decoration adds or removes the veil at once rather than on the
        // next scroll.
        recyclerView.invalidate();
    }

    @Override
    public void onTicketsEmpty(String email) {
        // If the presenter has no email, a generic phrase takes its place. Only this message shows
        // the logout button.
        showEmptyState(getString(R.string.day_no_tickets,
                email != null ? email : getString(R.string.your_email)), true);
    }

    @Override
    public void onTicketSessionsEmpty(boolean modificationDisabled, RegistrationTicket ticket) {
        // The wording depends on whether the user may change the ticket's sessions. Both forms
        // name the ticket.
        showEmptyState(getString(modificationDisabled ? R.string.day_ticket_no_sessions
                : R.string.day_ticket_no_sessions_modifiable, ticket.getTicketName()), false);
    }

    @Override
    public void onSessionsEmpty() {
        showEmptyState(getString(R.string.day_no_sessions), false);
    }

    private void showEmptyState(String text, boolean withLogout) {
        emptyStateTextView.setText(text);
        // The logout button follows the message: it is shown for no tickets and hidden for the
        // other empty states.
        logoutButton.setVisibility(withLogout ? View.VISIBLE : View.GONE);
        emptyStateView.setVisibility(View.VISIBLE);
    }

    /**
     * The server session has ended: the app's stored state goes, and the app starts anew.
     */
    @Override
    public void onLogout() {
        // The stored state is cleared first. The launch intent then starts a new task that
        // replaces the old one. If the package has no launch intent, only this activity finishes.
        LogoutHelper.create(getBaseActivity()).clearAppState();
        Intent start = requireContext().getPackageManager()
                .getLaunchIntentForPackage(requireContext().getPackageName());
        if (start != null) {
            startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        requireActivity().finish();
    }

    @Override
    public void onShowModificationConfirmation(RegistrationSession session,
                                               RegistrationTicket ticket,
                                               List<? extends Session> overlappedSessions,
                                               Function0<Unit> onConfirmed) {
        // The Kotlin callback is passed on as a method reference; this call does not use the
        // ticket.
        SessionRegistrationDialogs.showModificationDialog(requireContext(), getChildFragmentManager(),
                session, overlappedSessions, onConfirmed::invoke);
    }

    @Override
    public void onShowTicketRegistrationConfirmation(RegistrationSession session,
                                                     RegistrationTicket ticket,
                                                     Function0<Unit> onConfirmed) {
        TicketRegistrationDialogsKt.showOpenConfirmation(requireContext(), session, onConfirmed::invoke);
    }

    @Override
    public void onModificationError(SchedulesState.ErrorType type) {
        // SESSION_FULL gets its own dialog. Every other error type gets the general error alert.
        if (type == SchedulesState.ErrorType.SESSION_FULL) {
            new MaterialDialog.Builder(requireContext())
                    .title(R.string.session_full)
                    .content(R.string.session_full_alert_message)
                    .negativeText(R.string.close)
                    .show();
        } else {
            Utils.showGeneralErrorAlert(requireContext());
        }
    }

    @Override
    public void onModificationDisabled(RegistrationSession session) {
        SessionRegistrationDialogs.showModificationDisabledDialog(requireContext(), session);
    }

    @Override
    public void openTicketRegistration(RegistrationTicket ticket) {
        // Switches to the registration screen for that ticket.
        contentSwitcher().switchContent(ContentTypes.TICKET_SESSION_REGISTRATION,
                new TicketRegistrationParams(ticket));
    }

    /**
     * Veils the rows of sessions that have ended while past sessions are to be indicated.
     */
    private class PastSessionsDecoration extends RecyclerView.ItemDecoration {

        private final Paint paint = new Paint();

        PastSessionsDecoration() {
            // Built in onViewCreated, while the fragment is attached, so requireContext succeeds
            // here.
            paint.setColor(ContextCompat.getColor(requireContext(), R.color.schedule_past_session_overlay));
        }

        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // While the flag is off, this returns before reading the clock.
            if (!indicatePastSessions) return;
            // The time is read once per draw, so a session that ends while the list is shown is
            // veiled on the next redraw.
            ZonedDateTime now = ZonedDateTime.now();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                // Rows being removed or not yet bound report NO_POSITION. They are skipped, as are
                // positions beyond the items list.
                if (position == RecyclerView.NO_POSITION || position >= adapter.items.size()) continue;
                Object item = adapter.items.get(position);
                // Only Session items are checked, so headers are never veiled. isBefore is strict:
                // a session ending at 10:00 is not veiled at exactly 10:00, only after it.
                if (item instanceof Session && SessionExtensionsKt.zonedEndTime((Session) item).isBefore(now)) {
                    canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), paint);
                }
            }
        }
    }
}
