/*
 * Shows the leaderboard held in reductor state, and toggles an explanation footer depending on
 * whether the current user is listed. attach builds one observable from the leaderboard cursor and
 * uses it twice. Combined with the user attendee stream, it computes whether the user is listed.
 * On its own, it pushes items, loading and error flags to the view and dispatches a reload while
 * the state is uninitialized. Clicks show point rules from hub settings, open an attendee's
 * details, or dispatch a reload.
 */
package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.data.reductor.Leaderboard;
import com.brivivel.android.app.data.reductor.LeaderboardActions;
import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class LeaderboardPresenterImpl extends BasePresenter<LeaderboardPresenter.View>
        implements LeaderboardPresenter {

    public final Cursor<Leaderboard.State> leaderboardCursor;
    /**
     * Built once and reused for every reload action this presenter dispatches.
     */
    public final LeaderboardActions actionCreator = Actions.from(LeaderboardActions.class);
    public final Dispatcher dispatcher;
    public final AppSettingsProvider appSettingsProvider;
    public final UserAttendeeProvider userAttendeeProvider;

    public LeaderboardPresenterImpl(Cursor<Leaderboard.State> leaderboardCursor,
                                    Dispatcher dispatcher,
                                    AppSettingsProvider appSettingsProvider,
                                    UserAttendeeProvider userAttendeeProvider) {
        this.leaderboardCursor = leaderboardCursor;
        this.dispatcher = dispatcher;
        this.appSettingsProvider = appSettingsProvider;
        this.userAttendeeProvider = userAttendeeProvider;
    }

    public void subscribeToLeaderboard(CompositeSubscription subscription) {
        Observable<Leaderboard.State> leaderboardObservable = RxUtils.asObservable(leaderboardCursor);
        // true when the current user appears among the leaderboard items
        subscription.add(Observable.combineLatest(
                userAttendeeProvider.attendeeObservable()
                        .map(attendee -> attendee == null ? null : attendee.id()),
                leaderboardObservable,
                (id, leaderboard) -> {
                    // No signed-in attendee counts as not listed. Otherwise a linear scan returns
                    // true on the first matching id; for example, user id "a" with item ids "b"
                    // and "a" gives true, so the footer is hidden.
                    if (id == null) {
                        return false;
                    }
                    for (LeaderboardAttendee item : leaderboard.items()) {
                        if (item.getId().equals(id)) {
                            return true;
                        }
                    }
                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listed -> withView(view -> view.setExplanationFooterVisible(!listed))));

        // This second subscription has no observeOn, so the view is updated on whatever thread the
        // cursor emits on.
        subscription.add(leaderboardObservable.subscribe(state -> {
            withView(view -> {
                view.setItems(state.items());
                view.setLoading(state.viewState().isLoading(), state.viewState().isInitialized());
                view.setError(state.viewState().error() != null);

                // Each emission with an uninitialized view state dispatches a reload, and only
                // while a view is attached. This is what starts the first fetch after attach.
                if (!state.viewState().isInitialized()) {
                    dispatcher.dispatch(actionCreator.reload());
                }
            });
        }));
    }

    @Override
    public void attach(View view, CompositeSubscription subscription) {
        subscribeToLeaderboard(subscription);
    }

    @Override
    public void onHowToGetPointsClicked() {
        // Settings are read at click time, so the dialog reflects the latest loaded hub settings.
        HubSettings hubSettings = appSettingsProvider.getHubSettings();
        withView(view -> view.showHowToGetPoints(hubSettings));
    }

    @Override
    public void onItemClicked(LeaderboardAttendee attendee) {
        withView(view -> view.openAttendeeDetails(attendee.id()));
    }

    @Override
    public void reloadLeaderboard() {
        dispatcher.dispatch(actionCreator.reload());
    }
}
