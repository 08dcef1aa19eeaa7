/*
 * Switches a host screen between a people list and a leaderboard, driven by the selection kept in
 * reductor attendee state. On attach it reads hub settings once for the people title and the
 * leaderboard permission, applies the current colors, then reacts to each change of selection.
 * Title clicks open a chooser dialog. The two switch methods dispatch setSelection actions, which
 * come back through the cursor subscription and update the view.
 */
package com.brivivel.android.app.mvp.attendees;

import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class AttendeeHostPresenterImpl extends BasePresenter<AttendeeHostPresenter.View> implements AttendeeHostPresenter {
    /**
     * Computed in attach and read later by the selection subscription and onTitleClicked; null
     * until the first attach.
     */
    public String peopleTitle;

    public final Dispatcher dispatcher;
    public final Cursor<Attendees.State> attendeeStateCursor;
    public final Cursor<AppearanceSettings.Colors> appColorsCursor;
    public final AppSettingsProvider appSettingsProvider;

    public AttendeeHostPresenterImpl(Dispatcher dispatcher,
                                     AppSettingsProvider appSettingsProvider,
                                     Cursor<Attendees.State> attendeeStateCursor,
                                     Cursor<AppearanceSettings.Colors> appColorsCursor) {
        this.dispatcher = dispatcher;
        this.appSettingsProvider = appSettingsProvider;
        this.attendeeStateCursor = attendeeStateCursor;
        this.appColorsCursor = appColorsCursor;
    }

    @Override
    public void attach(View view, CompositeSubscription subscription) {
        HubSettings settings = appSettingsProvider.getHubSettings();

        peopleTitle = FakeAttendeeFeature.getFeatureName(settings, view.getDefaultScreenName());
        // Captured once per attach, so later settings changes take effect only on the next attach.
        final boolean showLeaderboard = settings.showLeaderboard;

        // Colors are applied once from the cursor's current state; later color changes are not
        // followed here.
        view.setAppColors(appColorsCursor.getState());

        view.setLeaderboardSwitchEnabled(showLeaderboard);

        // distinctUntilChanged makes the view switch only when the selection itself changes, not
        // on every attendee state emission.
        subscription.add(RxUtils.asObservable(attendeeStateCursor)
                .map(state -> state.viewState().selection())
                .distinctUntilChanged()
                .subscribe(selection -> withView(new Action1<View>() {
                    @Override
                    public void call(View view) {
                        // The leaderboard appears only when settings allow it and the selection is
                        // leaderboard. Any other case, including a leaderboard selection with the
                        // leaderboard disabled, falls back to people.
                        if (showLeaderboard && selection == Attendees.Selection.leaderboard) {
                            view.setTitle(view.getLeaderboardTitle());
                            view.showLeaderboard();
                        } else {
                            view.setTitle(peopleTitle);
                            view.showPeople();
                        }
                    }
                })));
    }

    @Override
    public void onTitleClicked() {
        withView(view -> {
            final Attendees.Selection selection = attendeeStateCursor.getState().viewState().selection();
            // Passes index 1 for a leaderboard selection and 0 otherwise, matching the order of
            // the two titles passed before it.
            view.showPeopleOrLeaderboardDialog(peopleTitle, view.getLeaderboardTitle(),
                    selection == Attendees.Selection.leaderboard ? 1 : 0);
        });
    }

    @Override
    public void switchToLeaderboard() {
        dispatcher.dispatch(Actions.from(Attendees.AttendeeActions.class).setSelection(Attendees.Selection.leaderboard));
    }

    @Override
    public void swithToPeople() {
        dispatcher.dispatch(Actions.from(Attendees.AttendeeActions.class).setSelection(Attendees.Selection.people));
    }
}
