package com.brivivel.android.app.fragments.attendees;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.mvp.attendees.AttendeeHostPresenter;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;

/**
 * The attendees feature (ContentTypes.ATTENDEES): the people list or the leaderboard under a title
 * that, where the hub settings allow the leaderboard, offers to switch between the two.
 */
public class AttendeeHostFragment extends BaseAppFragment
        implements AppStageInjectable, AttendeeHostPresenter.View {

    public AttendeeHostPresenter presenter;

    public Toolbar toolbar;
    public TextView vTitle;

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_attendee_host;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        vTitle = view.findViewById(R.id.attendees_title);
        toolbar.setNavigationOnClickListener(v -> closeFragment());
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
    public String getDefaultScreenName() {
        return getString(R.string.attendees);
    }

    @Override
    public String getLeaderboardTitle() {
        return getString(R.string.leaderboard);
    }

    @Override
    public void setAppColors(AppearanceSettings.Colors colors) {
        toolbar.setBackgroundColor(colors.background());
        toolbar.setNavigationIcon(Utils.tintedDrawable(
                getContext(), R.drawable.abc_ic_ab_back_material, colors.foreground()));
        vTitle.setTextColor(colors.text());
    }

    @Override
    public void setLeaderboardSwitchEnabled(boolean enabled) {
        vTitle.setOnClickListener(enabled ? v -> presenter.onTitleClicked() : null);
        vTitle.setClickable(enabled);
    }

    @Override
    public void setTitle(String title) {
        vTitle.setText(title);
    }

    @Override
    public void showPeople() {
        showContent(new AttendeesFragment());
    }

    @Override
    public void showLeaderboard() {
        showContent(new LeaderboardFragment());
    }

    @Override
    public void showPeopleOrLeaderboardDialog(String peopleTitle, String leaderboardTitle, int selectedIndex) {
        new MaterialDialog.Builder(requireContext())
                .items(peopleTitle, leaderboardTitle)
                .itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) -> {
                    if (which == 1) {
                        presenter.switchToLeaderboard();
                    } else {
                        presenter.swithToPeople();
                    }
                    return true;
                })
                .show();
    }

    /**
     * Puts the content in place unless one of its kind is shown already.
     */
    private void showContent(Fragment content) {
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.attendees_content);
        if (shown == null || shown.getClass() != content.getClass()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.attendees_content, content)
                    .commit();
        }
    }
}
