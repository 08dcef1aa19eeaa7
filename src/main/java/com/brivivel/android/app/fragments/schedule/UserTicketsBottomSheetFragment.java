/*
 * Bottom sheet that lists the user's tickets for one schedule feature and closes once a ticket is
 * chosen. The feature id travels in the arguments. The presenter is injected on attach, attached
 * with that id in onStart, and detached in onStop. Ticket taps go to selectTicket, and the sheet
 * dismisses itself on onTicketSelected or when the received list is empty.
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
import com.brivivel.android.app.adapters.schedule.UserTicketsAdapter;
import com.brivivel.android.app.mvp.schedule.UserTicket;
import com.brivivel.android.app.mvp.schedule.UserTicketsPresenter;

import java.util.List;

import javax.inject.Inject;

public class UserTicketsBottomSheetFragment extends BaseBottomSheetFragment implements UserTicketsPresenter.View {

    public static final String TAG = "tickets_bottom_sheet";
    public static final String ARG_FEATURE_ID = "schedule_feature_id";

    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @Inject
    public UserTicketsPresenter ticketsPresenter;

    public UserTicketsAdapter adapter;

    /**
     * Stores featureId in the arguments and shows the sheet under TAG. It uses the same layout
     * resource as the session tickets sheet.
     */
    public static UserTicketsBottomSheetFragment show(String featureId, FragmentManager fragmentManager) {
        UserTicketsBottomSheetFragment fragment = new UserTicketsBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FEATURE_ID, featureId);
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
        super.onAttach(context);
        ((BaseAppActivity)getActivity()).getAppStageComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        String featureId = getArguments().getString(ARG_FEATURE_ID);

        ticketsPresenter.attachView(this, featureId);
    }

    @Override
    public void onStop() {
        ticketsPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView.setText(R.string.select_ticket);

        adapter = new UserTicketsAdapter();
        adapter.setOnTicketSelectedListener(ticket -> {
            ticketsPresenter.selectTicket(ticket);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTicketsReceived(List<UserTicket> tickets) {
        adapter.setItems(tickets);

        // The adapter is given the list before the empty check. For zero tickets, the rows are
        // cleared and then the sheet is dismissed.
        if (tickets.isEmpty()) {
            dismiss();
        }
    }

    @Override
    public void onTicketSelected() {
        // The sheet does not close on the tap itself, only when the presenter reports the
        // selection through this callback.
        dismiss();
    }
}
