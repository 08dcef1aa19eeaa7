package com.brivivel.android.app.fragments.attendees;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.attendee.AttendeeRowsAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.mvp.attendees.LeaderboardPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.widget.RatingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The leaderboard of the attendee host: attendees by rank with their points (each opens the
 * attendee), the explanation while the user is not listed, and how to get points.
 */
public class LeaderboardFragment extends BaseAppFragment implements AppStageInjectable, LeaderboardPresenter.View {

    public LeaderboardPresenter presenter;

    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView vList;
    public View vError;
    public View vExplanation;
    public AttendeeRowsAdapter adapter;
    public List<LeaderboardAttendee> items = new ArrayList<>();

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_leaderboard;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        vList = view.findViewById(R.id.leaderboard_list);
        vError = view.findViewById(R.id.leaderboard_error);
        vExplanation = view.findViewById(R.id.leaderboard_explanation);
        adapter = new AttendeeRowsAdapter(requireContext());
        vList.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(() -> presenter.reloadLeaderboard());
        vList.setOnItemClickListener((parent, itemView, position, id) -> presenter.onItemClicked(items.get(position)));
        view.findViewById(R.id.how_to_get_points).setOnClickListener(v -> presenter.onHowToGetPointsClicked());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        presenter.detachView();
        super.onStop();
    }

    @Override
    public void setItems(List<LeaderboardAttendee> items) {
        this.items = items;
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            LeaderboardAttendee attendee = items.get(i);
            rows.add(new String[]{getString(R.string.leaderboard_rank_d_s, i + 1, attendee.name()),
                    getResources().getQuantityString(R.plurals.points, attendee.points(), attendee.points())});
        }
        adapter.setRows(rows);
    }

    @Override
    public void setLoading(boolean loading, boolean initialized) {
        swipeRefreshLayout.setRefreshing(loading);
    }

    @Override
    public void setError(boolean error) {
        vError.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setExplanationFooterVisible(boolean visible) {
        vExplanation.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHowToGetPoints(HubSettings settings) {
        new RatingDialog(requireContext(), settings.ratingRules).show();
    }

    @Override
    public void openAttendeeDetails(String attendeeId) {
        contentSwitcher().switchContent(ContentTypes.ATTENDEE, new AttendeeParams(attendeeId));
    }
}
