/*
 * Bottom sheet that lists the tickets attached to one session and turns taps on them into
 * registration changes. The session id travels in the fragment arguments. onStart attaches both
 * presenters and onStop detaches them. The ticket presenter fills the list through
 * onTicketsReceived. A tap in the adapter goes to the modification presenter, and the remaining
 * view methods let that presenter show a confirmation, a disabled notice or an error alert, or
 * open ticket registration in the parent fragment.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.schedule.SessionTicketsAdapter;
import com.brivivel.android.app.data.reductor.SchedulesState;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.schedule.RegistrationSession;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.mvp.schedule.SessionTicket;
import com.brivivel.android.app.mvp.schedule.SessionTicketsPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.utils.Utils;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SessionTicketsBottomSheetFragment extends BaseBottomSheetFragment implements
        SessionTicketsPresenter.View, SessionRegistrationModificationPresenter.View {

    /**
     * Tag under which show() adds the sheet to the FragmentManager.
     */
    public static final String TAG = "session_tickets_bottom_sheet";
    public static final String ARG_SESSION_ID = "schedule_session_id";

    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @Inject
    public SessionTicketsPresenter ticketsPresenter;
    @Inject
    public SessionRegistrationModificationPresenter modificationPresenter;

    public SessionTicketsAdapter adapter;

    /**
     * Puts sessionId into the arguments, where Android keeps it when the fragment is recreated,
     * and shows the sheet under TAG. The returned instance has already been handed to the
     * FragmentManager.
     */
    public static SessionTicketsBottomSheetFragment show(String sessionId, FragmentManager fragmentManager) {
        SessionTicketsBottomSheetFragment fragment = new SessionTicketsBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_tickets_bottom_sheet;
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens in onAttach, before onStart uses the presenters. It casts the host
        // activity to BaseAppActivity to reach its component.
        super.onAttach(context);
        ((BaseAppActivity)getActivity()).getAppStageComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The id is read from the arguments that show() stored.
        String sessionId = getArguments().getString(ARG_SESSION_ID);

        ticketsPresenter.attachView(this, sessionId);
        // Unlike the ticket presenter, which gets the session id, the modification presenter is
        // attached with null as its second argument.
        modificationPresenter.attachView(this, null);
    }

    @Override
    public void onStop() {
        // Both presenters are detached before super.onStop(), the reverse of the attach order in
        // onStart.
        ticketsPresenter.detachView();
        modificationPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView.setText(R.string.session_registration_status);

        adapter = new SessionTicketsAdapter();
        // Each tap passes the row's session and ticket to modifyRegistration. The presenters are
        // attached only in onStart, which follows onViewCreated, so this adapter already exists
        // when onTicketsReceived can first be called.
        adapter.setOnTicketModificationListener((item) -> {
            modificationPresenter.modifyRegistration(item.getSession(), item.getTicket());
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTicketsReceived(List<SessionTicket> tickets) {
        adapter.setItems(tickets);
    }

    @Override
    public void onModificationError(SchedulesState.ErrorType errorType) {
        // The error type is not inspected; every error gets the same general alert.
        Utils.showGeneralErrorAlert(requireContext());
    }

    @Override
    public void onShowModificationConfirmation(RegistrationSession session,
                                               RegistrationTicket ticket,
                                               List<? extends Session> overlappedSessions,
                                               Function0<Unit> callback) {
        // The Kotlin Function0 is adapted to the Action0 parameter through callback::invoke, so
        // confirming in the dialog runs the presenter's continuation.
        SessionRegistrationDialogs.showModificationDialog(
                getContext(),
                getFragmentManager(),
                session,
                overlappedSessions,
                callback::invoke
        );
    }

    @Override
    public void onShowTicketRegistrationConfirmation(RegistrationSession session,
                                                     RegistrationTicket ticket,
                                                     Function0<Unit> callback) {
        // Uses the same callback::invoke adaptation for the ticket-registration confirmation shown
        // by the Kotlin helper.
        TicketRegistrationDialogsKt.showOpenConfirmation(
                getContext(),
                session,
                callback::invoke
        );
    }

    @Override
    public void onModificationDisabled(RegistrationSession session) {
        SessionRegistrationDialogs.showModificationDisabledDialog(
                getContext(), session
        );
    }

    /**
     * Switches the parent fragment's content to the ticket registration screen for this ticket.
     * The parent fragment is cast to BaseAppFragment to reach its content switcher.
     */
    @Override
    public void openTicketRegistration(RegistrationTicket ticket) {
        ((BaseAppFragment)getParentFragment()).contentSwitcher().switchContent(
                ContentTypes.TICKET_SESSION_REGISTRATION,
                new TicketRegistrationParams(ticket)
        );
    }
}
