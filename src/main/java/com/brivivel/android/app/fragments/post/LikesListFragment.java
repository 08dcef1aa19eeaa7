package com.brivivel.android.app.fragments.post;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.attendee.AttendeeRowsAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.mvp.post.LikesListPresenter;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.LikesParams;
import com.brivivel.android.app.utils.AppStageInjectable;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendees who liked a timeline post or photo (ContentTypes.LIKES), fetched each time the
 * screen starts.
 */
public class LikesListFragment extends BaseAppFragment
        implements AppStageInjectable, ParametrizedFragment<LikesParams>, LikesListPresenter.View {

    public LikesListPresenter presenter;

    public View vProgress;
    public ListView vList;
    public AttendeeRowsAdapter adapter;

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_likes_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setTitle(R.string.likes);
        vProgress = view.findViewById(R.id.likes_progress);
        vList = view.findViewById(R.id.likes_list);
        adapter = new AttendeeRowsAdapter(requireContext());
        vList.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
        presenter.refresh(getParams().getThreadId(), getParams().isPhoto());
    }

    @Override
    public void onStop() {
        presenter.detachView();
        super.onStop();
    }

    @Override
    public void updateLikes(HubSettings settings, List<Attendee> likers) {
        hideProgress();
        List<String[]> rows = new ArrayList<>();
        for (Attendee liker : likers) {
            rows.add(AttendeeRowsAdapter.row(liker, settings.hideProfileCompany, settings.hideProfilePosition));
        }
        adapter.setRows(rows);
    }

    @Override
    public void hideProgress() {
        vProgress.setVisibility(View.GONE);
    }
}
