/*
 * Shows how many polls a session has, with one numbered row per poll. newInstance puts the session
 * id in the arguments, and onViewCreated finds the title and list views. onStart hands this view
 * and that id to the presenter, and onStop takes the view away again, so updates arrive only while
 * the fragment is started. The presenter calls back onPollsUpdated, which rebuilds the whole list
 * each time.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.mvp.schedule.SessionPollsPresenter;
import com.brivivel.android.app.utils.AppStageInjectable;

import java.util.List;

/**
 * The polls of one session, one row each, under their count.
 */
public class SessionPollsFragment extends BaseAppFragment
        implements AppStageInjectable, SessionPollsPresenter.View {

    public static final String ARG_SESSION_ID = "session_id";

    /**
     * Must be set before onStart, which uses it without a null check; injectMembers is where the
     * component receives this fragment.
     */
    public SessionPollsPresenter pollsPresenter;

    public TextView vTitle;
    public ViewGroup vPollsList;

    /**
     * The id is kept in the arguments, so a recreated fragment shows the same session's polls.
     */
    public static SessionPollsFragment newInstance(String sessionId) {
        SessionPollsFragment fragment = new SessionPollsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_session_polls;
    }

    @Override
    public String getScreenName() {
        return "session-polls";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vTitle = view.findViewById(R.id.polls_title);
        vPollsList = view.findViewById(R.id.polls_list);
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireArguments throws when the fragment has no arguments, so create it through
        // newInstance. onStart runs after onViewCreated, so both views exist before any update
        // comes.
        pollsPresenter.attachView(this, requireArguments().getString(ARG_SESSION_ID));
    }

    @Override
    public void onStop() {
        pollsPresenter.detachView();
        super.onStop();
    }

    @Override
    public void onPollsUpdated(List<QuickPollTimeLineItem> polls) {
        vTitle.setText(getResources().getQuantityString(R.plurals.polls, polls.size(), polls.size()));
        // The old rows are dropped first, so each update shows just the list it gets: 3 polls
        // after 5 leave rows 1 to 3.
        vPollsList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < polls.size(); i++) {
            // The list supplies the layout params, but attachToRoot is false; with true, inflate
            // would return the list itself and the cast to TextView would fail.
            TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, vPollsList, false);
            row.setText(getString(R.string.poll_number_d, i + 1));
            vPollsList.addView(row);
        }
    }
}
