/*
 * Gives narrowed views of the store state and a dispatcher bound to one app stage. The cursors
 * form a chain: a GlobalAppState cursor is narrowed to one AppStageState by an AppStageSelector
 * built from the app and event ids, and most feature cursors are narrowed from that stage cursor.
 * Appearance settings and briefcases are read straight from GlobalAppState, not through the stage
 * selector. HubSettings and colors sit one level further down, under the settings and appearance
 * cursors. The dispatcher forwards every object to the application dispatcher and also sends a
 * stage-wrapped copy of each Action.
 */
package com.brivivel.android.app.data.reductor;

import app.client.shared.core.state.selectors.AppStageSelector;

import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.data.reductor.meta.GlobalAppActions;
import com.brivivel.android.app.data.reductor.meta.GlobalAppState;
import com.brivivel.android.app.model.requestademo.HubSettings;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.MappedCursor;

/**
 * Each cursor method wraps its parent cursor in a MappedCursor with one accessor, so the returned
 * cursor's state is the parent's state passed through that accessor.
 */
public class ReductorModule {

    public Cursor<TicketRegistration> ticketRegistrationCursor(Cursor<AppStageState> appStateCursor) {
        return new MappedCursor<>(appStateCursor, AppStageState::ticketRegistration);
    }

    public Cursor<Leaderboard.State> leaderboardCursor(Cursor<AppStageState> appStageStateCursor) {
        return new MappedCursor<>(appStageStateCursor, AppStageState::leaderboard);
    }

    public Cursor<UserAttendee.State> userAttendeeCursor(Cursor<AppStageState> appStageStateCursor) {
        return new MappedCursor<>(appStageStateCursor, AppStageState::userAttendee);
    }

    public Cursor<AppConfigs.State> appConfigCursor(Cursor<AppStageState> appStageStateCursor) {
        return new MappedCursor<>(appStageStateCursor,
                AppStageState::configs);
    }

    public Cursor<AppNavigation.State> navigationCursor(Cursor<AppStageState> appStageStateCursor) {
        return new MappedCursor<>(appStageStateCursor,
                AppStageState::navigation);
    }

    public Cursor<AppSettings.State> settingsCursor(Cursor<AppStageState> cursor) {
        return new MappedCursor<>(cursor,
                AppStageState::settings);
    }

    /**
     * Needs the result of settingsCursor as input, so HubSettings is two accessors below
     * AppStageState.
     */
    public Cursor<HubSettings> hubSettingsCursor(Cursor<AppSettings.State> cursor) {
        return new MappedCursor<>(cursor,
                AppSettings.State::settings);
    }

    public Cursor<AppearanceSettings.State> appAppearanceState(Cursor<GlobalAppState> cursor) {
        return new MappedCursor<>(cursor,
                GlobalAppState::appearanceSettings);
    }

    /**
     * Takes the appAppearanceState result, so colors come from global state rather than from a
     * stage.
     */
    public Cursor<AppearanceSettings.Colors> appColorsCursor(Cursor<AppearanceSettings.State> cursor) {
        return new MappedCursor<>(cursor,
                AppearanceSettings.State::colors);
    }

    /**
     * Reads from GlobalAppState directly, so this cursor does not depend on appId or eventId.
     */
    public Cursor<Briefcases.State> briefcasesCursor(Cursor<GlobalAppState> cursor) {
        return new MappedCursor<>(cursor,
                GlobalAppState::briefcases);
    }

    public Cursor<Attendees.State> attendeesCursor(Cursor<AppStageState> appStageStateCursor) {
        return new MappedCursor<>(appStageStateCursor,
                AppStageState::attendees);
    }

    public Cursor<SchedulesState> schedulesCursor(Cursor<AppStageState> appStageStateCursor) {
        return new MappedCursor<>(appStageStateCursor,
                AppStageState::schedules);
    }

    public Cursor<RemindersState> remindersStateCursor(Cursor<AppStageState> cursor) {
        return new MappedCursor<>(cursor,
                AppStageState::reminders);
    }

    public Cursor<AppStageState> provideAppStateCursor(@AppId String appId,
                                                       @EventId String eventId,
                                                       Cursor<GlobalAppState> globalAppStateCursor) {
        return new MappedCursor<>(globalAppStateCursor,
                new AppStageSelector(appId, eventId));
    }

    public Dispatcher provideDispatcher(@AppId String appId, @EventId String eventId,
                                        @ForApplication Dispatcher dispatcher) {

        // Built once per provideDispatcher call and reused by every dispatch of the returned
        // dispatcher.
        GlobalAppActions globalAppActions = Actions.from(GlobalAppActions.class);

        // Every dispatched object goes to the application dispatcher; plain actions are also wrapped for this app stage.
        return new Dispatcher() {
            @Override
            public void dispatch(Object action) {
                // The raw object goes out before the wrapped copy, so listeners on the application
                // dispatcher see each Action twice, in that order.
                dispatcher.dispatch(action);
                if (action instanceof Action) {
                    // The wrapper carries appId, eventId and the original Action, so one action
                    // yields two dispatches on the same dispatcher.
                    dispatcher.dispatch(globalAppActions.dispatchToAppStage(appId, eventId, (Action) action));
                }
            }
        };
    }
}
