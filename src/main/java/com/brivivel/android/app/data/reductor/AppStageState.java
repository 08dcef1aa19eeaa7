/*
 * Declares the per-stage state as nine abstract slice accessors; AppStageStateReducer produces
 * instances and AutoValue_AppStageState holds the values.
 */
package com.brivivel.android.app.data.reductor;

public abstract class AppStageState {

    public abstract Attendees.State attendees();

    public abstract Leaderboard.State leaderboard();

    public abstract AppSettings.State settings();

    public abstract AppConfigs.State configs();

    public abstract AppNavigation.State navigation();

    public abstract UserAttendee.State userAttendee();

    public abstract SchedulesState schedules();

    public abstract TicketRegistration ticketRegistration();

    public abstract RemindersState reminders();
}
