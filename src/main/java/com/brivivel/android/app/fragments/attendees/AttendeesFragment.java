package com.brivivel.android.app.fragments.attendees;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.attendee.AttendeeRowsAdapter;
import com.brivivel.android.app.adapters.attendee.AttendeeSorting;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.mvp.attendees.AttendeesPresenter;
import com.brivivel.android.app.utils.AppStageInjectable;

import java.util.ArrayList;
import java.util.List;

/**
 * The people list of the attendee host: its sorting (which opens the sort dialog), the attendees,
 * pull to reload, the next page once the end of the list shows, and sign-up.
 */
public class AttendeesFragment extends BaseAppFragment implements AppStageInjectable, AttendeesPresenter.View {

    public AttendeesPresenter presenter;

    public TextView vSortBy;
    public View vProgress;
    public View vError;
    public View vLoadingMore;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView vList;
    public AttendeeRowsAdapter adapter;

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_attendees;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vSortBy = view.findViewById(R.id.attendees_sort_by);
        vProgress = view.findViewById(R.id.attendees_progress);
        vError = view.findViewById(R.id.attendees_error);
        vLoadingMore = view.findViewById(R.id.attendees_loading_more);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        vList = view.findViewById(R.id.attendees_list);
        adapter = new AttendeeRowsAdapter(requireContext());
        vList.setAdapter(adapter);

        vSortBy.setOnClickListener(v -> presenter.sortByClicked());
        view.findViewById(R.id.attendees_sign_up).setOnClickListener(v -> presenter.onSignupClicked());
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refresh());
        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView list, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView list, int first, int visibleCount, int totalCount) {
                if (totalCount > 0 && first + visibleCount >= totalCount) {
                    presenter.onListEndReached();
                }
            }
        });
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
    public void showAttendeeList(List<Attendee> attendees, AttendeeSorting sorting,
                                 boolean hideProfileCompany, boolean hideProfilePosition) {
        vSortBy.setText(getString(R.string.sorted_by_s, getString(sorting.textRes)));
        List<String[]> rows = new ArrayList<>();
        for (Attendee attendee : attendees) {
            rows.add(AttendeeRowsAdapter.row(attendee, hideProfileCompany, hideProfilePosition));
        }
        adapter.setRows(rows);
    }

    /**
     * The first load shows the progress in place of the list; a reload over data shows the pull's.
     */
    @Override
    public void setReloading(boolean reloading, boolean hasData) {
        swipeRefreshLayout.setRefreshing(reloading && hasData);
        vProgress.setVisibility(reloading && !hasData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        vLoadingMore.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(boolean error) {
        vError.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSortByDialog(List<AttendeeSorting> variants, AttendeeSorting selected) {
        List<String> labels = new ArrayList<>();
        for (AttendeeSorting sorting : variants) {
            labels.add(getString(sorting.textRes));
        }
        new MaterialDialog.Builder(requireContext())
                .title(R.string.sort_by)
                .items(labels)
                .itemsCallbackSingleChoice(variants.indexOf(selected), (dialog, itemView, which, text) -> {
                    presenter.onAttendeeSortingChanged(variants.get(which));
                    return true;
                })
                .show();
    }

    @Override
    public void onLoginActionRequired(boolean loginRequired) {
        if (loginRequired) {
            new MaterialDialog.Builder(requireContext())
                    .content(R.string.attendees_sign_up_login)
                    .positiveText(android.R.string.ok)
                    .show();
        }
    }
}
