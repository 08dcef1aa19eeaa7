/*
 * Reduces one app stage's state by running nine sub-reducers, one per AppStageState slice, on
 * every action. It keeps the old state object when no slice changes and otherwise builds a new
 * AutoValue_AppStageState. Instances can only be obtained through Builder, whose build() refuses
 * to proceed while any sub-reducer is unset, so every field is non-null after construction.
 */
package com.brivivel.android.app.data.reductor;

import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Reducer;

/**
 * Combines the nine slice reducers by hand and shares one action with all of them; no slice
 * reducer sees another slice's state.
 */
public final class AppStageStateReducer implements Reducer<AppStageState> {

    /**
     * Assigned once by the private constructor from a validated Builder, so none of these fields
     * is null.
     */
    public final Reducer<Attendees.State> attendeesReducer;
    public final Reducer<Leaderboard.State> leaderboardReducer;
    public final Reducer<AppSettings.State> settingsReducer;
    public final Reducer<AppConfigs.State> configsReducer;
    public final Reducer<AppNavigation.State> navigationReducer;
    public final Reducer<UserAttendee.State> userAttendeeReducer;
    public final Reducer<SchedulesState> schedulesReducer;
    public final Reducer<TicketRegistration> ticketRegistrationReducer;
    public final Reducer<RemindersState> remindersReducer;

    public static Builder builder() {
        return new Builder();
    }

    private AppStageStateReducer(Reducer<Attendees.State> attendeesReducer,
                                 Reducer<Leaderboard.State> leaderboardReducer,
                                 Reducer<AppSettings.State> settingsReducer,
                                 Reducer<AppConfigs.State> configsReducer,
                                 Reducer<AppNavigation.State> navigationReducer,
                                 Reducer<UserAttendee.State> userAttendeeReducer,
                                 Reducer<SchedulesState> schedulesReducer,
                                 Reducer<TicketRegistration> ticketRegistrationReducer,
                                 Reducer<RemindersState> remindersReducer) {
        this.attendeesReducer = attendeesReducer;
        this.leaderboardReducer = leaderboardReducer;
        this.settingsReducer = settingsReducer;
        this.configsReducer = configsReducer;
        this.navigationReducer = navigationReducer;
        this.userAttendeeReducer = userAttendeeReducer;
        this.schedulesReducer = schedulesReducer;
        this.ticketRegistrationReducer = ticketRegistrationReducer;
        this.remindersReducer = remindersReducer;
    }

    /**
     * Every sub-reducer runs on every action, in the fixed order of the calls below, whether or
     * not the action concerns its slice.
     */
    @Override
    public AppStageState reduce(AppStageState state, Action action) {
        // Starting every slice at null means that on the first reduce, with no prior state, each
        // sub-reducer receives null and must produce its own initial value.
        Attendees.State attendees = null;
        Leaderboard.State leaderboard = null;
        AppSettings.State settings = null;
        AppConfigs.State configs = null;
        AppNavigation.State navigation = null;
        UserAttendee.State userAttendee = null;
        SchedulesState schedulesState = null;
        TicketRegistration ticketRegistration = null;
        RemindersState reminders = null;

        if (state != null) {
            attendees = state.attendees();
            leaderboard = state.leaderboard();
            settings = state.settings();
            configs = state.configs();
            navigation = state.navigation();
            userAttendee = state.userAttendee();
            schedulesState = state.schedules();
            ticketRegistration = state.ticketRegistration();
            reminders = state.reminders();
        }

        // Each sub-reducer is expected to return the same instance when the action does not affect
        // its slice, because the check below compares by reference.
        Attendees.State newAttendees = attendeesReducer.reduce(attendees, action);
        Leaderboard.State newLeaderboard = leaderboardReducer.reduce(leaderboard, action);
        AppSettings.State newSettings = settingsReducer.reduce(settings, action);
        AppConfigs.State newConfigs = configsReducer.reduce(configs, action);
        AppNavigation.State newNavigation = navigationReducer.reduce(navigation, action);
        UserAttendee.State newUserAttendee = userAttendeeReducer.reduce(userAttendee, action);
        SchedulesState newSchedulesState = schedulesReducer.reduce(schedulesState, action);
        TicketRegistration newTicketRegistration = ticketRegistrationReducer.reduce(ticketRegistration, action);
        RemindersState newReminders = remindersReducer.reduce(reminders, action);

        // Comparison is by reference, not equals, so the original object is returned only if every
        // sub-reducer returned the instance it was given. For example, an action that only changes
        // reminders leaves eight slices identical, but the new reminders instance forces a new
        // state object. A null state always takes the else branch.
        if (state != null &&
                attendees == newAttendees &&
                leaderboard == newLeaderboard &&
                settings == newSettings &&
                configs == newConfigs &&
                navigation == newNavigation &&
                userAttendee == newUserAttendee &&
                schedulesState == newSchedulesState &&
                ticketRegistration == newTicketRegistration &&
                reminders == newReminders) {
            return state;
        } else {
            // The constructor throws NullPointerException if any sub-reducer returned null, so on
            // the first reduce every sub-reducer has to turn its null input into a non-null value.
            return new AutoValue_AppStageState(
                    newAttendees,
                    newLeaderboard,
                    newSettings,
                    newConfigs,
                    newNavigation,
                    newUserAttendee,
                    newSchedulesState,
                    newTicketRegistration,
                    newReminders
            );
        }

    }

    /**
     * Collects the nine sub-reducers through public fields or chained setters that return this;
     * nothing is checked until build().
     */
    public static class Builder {

        public Reducer<Attendees.State> attendeesReducer;
        public Reducer<Leaderboard.State> leaderboardReducer;
        public Reducer<AppSettings.State> settingsReducer;
        public Reducer<AppConfigs.State> configsReducer;
        public Reducer<AppNavigation.State> navigationReducer;
        public Reducer<UserAttendee.State> userAttendeeReducer;
        public Reducer<SchedulesState> schedulesReducer;
        public Reducer<TicketRegistration> ticketRegistrationReducer;
        public Reducer<RemindersState> remindersReducer;

        /**
         * Private, so builder() is the only way to obtain an instance.
         */
        private Builder() {
        }

        public Builder attendeesReducer(Reducer<Attendees.State> reducer) {
            this.attendeesReducer = reducer;
            return this;
        }

        public Builder leaderboardReducer(Reducer<Leaderboard.State> leaderboardReducer) {
            this.leaderboardReducer = leaderboardReducer;
            return this;
        }

        public Builder settingsReducer(Reducer<AppSettings.State> settingsReducer) {
            this.settingsReducer = settingsReducer;
            return this;
        }

        public Builder configsReducer(Reducer<AppConfigs.State> configsReducer) {
            this.configsReducer = configsReducer;
            return this;
        }

        public Builder navigationReducer(Reducer<AppNavigation.State> navigationReducer) {
            this.navigationReducer = navigationReducer;
            return this;
        }

        public Builder userAttendeeReducer(Reducer<UserAttendee.State> userAttendeeReducer) {
            this.userAttendeeReducer = userAttendeeReducer;
            return this;
        }

        public Builder schedulesReducer(Reducer<SchedulesState> schedulesReducer) {
            this.schedulesReducer = schedulesReducer;
            return this;
        }

        public Builder ticketRegistrationReducer(Reducer<TicketRegistration> ticketRegistrationReducer) {
            this.ticketRegistrationReducer = ticketRegistrationReducer;
            return this;
        }

        public Builder remindersReducer(Reducer<RemindersState> remindersReducer) {
            this.remindersReducer = remindersReducer;
            return this;
        }

        /**
         * Checks the fields in declaration order and throws IllegalStateException naming the first
         * one still unset. For example, a builder missing only remindersReducer fails with
         * "remindersReducer should not be null". Calling build() again returns another reducer
         * that shares the same sub-reducer instances.
         */
        public AppStageStateReducer build() {
            Reducer<Attendees.State> attendeesReducer = this.attendeesReducer;
            if (attendeesReducer == null) {
                throw new IllegalStateException("attendeesReducer should not be null");
            }
            Reducer<Leaderboard.State> leaderboardReducer = this.leaderboardReducer;
            if (leaderboardReducer == null) {
                throw new IllegalStateException("leaderboardReducer should not be null");
            }
            Reducer<AppSettings.State> settingsReducer = this.settingsReducer;
            if (settingsReducer == null) {
                throw new IllegalStateException("settingsReducer should not be null");
            }
            Reducer<AppConfigs.State> configsReducer = this.configsReducer;
            if (configsReducer == null) {
                throw new IllegalStateException("configsReducer should not be null");
            }
            Reducer<AppNavigation.State> navigationReducer = this.navigationReducer;
            if (navigationReducer == null) {
                throw new IllegalStateException("navigationReducer should not be null");
            }
            Reducer<UserAttendee.State> userAttendeeReducer = this.userAttendeeReducer;
            if (userAttendeeReducer == null) {
                throw new IllegalStateException("userAttendeeReducer should not be null");
            }
            Reducer<SchedulesState> schedulesReducer = this.schedulesReducer;
            if (schedulesReducer == null) {
                throw new IllegalStateException("schedulesReducer should not be null");
            }
            Reducer<TicketRegistration> ticketRegistrationReducer = this.ticketRegistrationReducer;
            if (ticketRegistrationReducer == null) {
                throw new IllegalStateException("ticketRegistrationReducer should not be null");
            }
            Reducer<RemindersState> remindersReducer = this.remindersReducer;
            if (remindersReducer == null) {
                throw new IllegalStateException("remindersReducer should not be null");
            }
            return new AppStageStateReducer(attendeesReducer, leaderboardReducer, settingsReducer,
                    configsReducer, navigationReducer, userAttendeeReducer, schedulesReducer,
                    ticketRegistrationReducer, remindersReducer);
        }

    }
}
