/*
 * Declares the leaderboard screen's contract: the view asks for reloads, item clicks and the
 * points explanation. The presenter answers with items, loading and error states, the footer, the
 * rules dialog and navigation to an attendee by id.
 */
package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * Presenter of the leaderboard.
 */
public interface LeaderboardPresenter extends Presenter<LeaderboardPresenter.View> {

    void reloadLeaderboard();

    void onItemClicked(LeaderboardAttendee attendee);

    void onHowToGetPointsClicked();

    interface View {
        void setItems(List<LeaderboardAttendee> items);

        void setLoading(boolean loading, boolean initialized);

        void setError(boolean error);

        /**
         * The footer explains the points while the user is not listed.
         */
        void setExplanationFooterVisible(boolean visible);

        /**
         * The whole HubSettings is passed, whose ratingRules hold one rule per entry.
         */
        void showHowToGetPoints(HubSettings settings);

        void openAttendeeDetails(String attendeeId);
    }
}
