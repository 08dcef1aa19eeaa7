package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.Presenter;

/**
 * Presenter of the screen that shows either the people list or the leaderboard.
 */
public interface AttendeeHostPresenter extends Presenter<AttendeeHostPresenter.View> {

    void onTitleClicked();

    void switchToLeaderboard();

    void swithToPeople();

    interface View {
        String getDefaultScreenName();

        String getLeaderboardTitle();

        void setAppColors(AppearanceSettings.Colors colors);

        void setLeaderboardSwitchEnabled(boolean enabled);

        void setTitle(String title);

        void showPeople();

        void showLeaderboard();

        /**
         * selectedIndex is 0 for people and 1 for the leaderboard.
         */
        void showPeopleOrLeaderboardDialog(String peopleTitle, String leaderboardTitle, int selectedIndex);
    }
}
