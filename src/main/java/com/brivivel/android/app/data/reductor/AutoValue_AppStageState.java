/*
 * Concrete AppStageState that stores the nine slices in final fields. The constructor rejects any
 * null slice, the accessors return the stored fields, and equals and hashCode compare all nine
 * slices by value. AppStageStateReducer creates a new instance whenever any slice reference
 * changes.
 */
package com.brivivel.android.app.data.reductor;

public final class AutoValue_AppStageState extends AppStageState {

  public final Attendees.State attendees;
  public final Leaderboard.State leaderboard;
  public final AppSettings.State settings;
  public final AppConfigs.State configs;
  public final AppNavigation.State navigation;
  public final UserAttendee.State userAttendee;
  public final SchedulesState schedules;
  public final TicketRegistration ticketRegistration;
  public final RemindersState reminders;

  /**
   * Checks the arguments in parameter order and throws NullPointerException with "Null <name>" for
   * the first null one. Because of this check, equals and hashCode below can call methods on every
   * field without null checks.
   */
  public AutoValue_AppStageState(
      Attendees.State attendees,
      Leaderboard.State leaderboard,
      AppSettings.State settings,
      AppConfigs.State configs,
      AppNavigation.State navigation,
      UserAttendee.State userAttendee,
      SchedulesState schedules,
      TicketRegistration ticketRegistration,
      RemindersState reminders) {
    if (attendees == null) {
      throw new NullPointerException("Null attendees");
    }
    this.attendees = attendees;
    if (leaderboard == null) {
      throw new NullPointerException("Null leaderboard");
    }
    this.leaderboard = leaderboard;
    if (settings == null) {
      throw new NullPointerException("Null settings");
    }
    this.settings = settings;
    if (configs == null) {
      throw new NullPointerException("Null configs");
    }
    this.configs = configs;
    if (navigation == null) {
      throw new NullPointerException("Null navigation");
    }
    this.navigation = navigation;
    if (userAttendee == null) {
      throw new NullPointerException("Null userAttendee");
    }
    this.userAttendee = userAttendee;
    if (schedules == null) {
      throw new NullPointerException("Null schedules");
    }
    this.schedules = schedules;
    if (ticketRegistration == null) {
      throw new NullPointerException("Null ticketRegistration");
    }
    this.ticketRegistration = ticketRegistration;
    if (reminders == null) {
      throw new NullPointerException("Null reminders");
    }
    this.reminders = reminders;
  }

  @Override
  public Attendees.State attendees() {
    return attendees;
  }

  @Override
  public Leaderboard.State leaderboard() {
    return leaderboard;
  }

  @Override
  public AppSettings.State settings() {
    return settings;
  }

  @Override
  public AppConfigs.State configs() {
    return configs;
  }

  @Override
  public AppNavigation.State navigation() {
    return navigation;
  }

  @Override
  public UserAttendee.State userAttendee() {
    return userAttendee;
  }

  @Override
  public SchedulesState schedules() {
    return schedules;
  }

  @Override
  public TicketRegistration ticketRegistration() {
    return ticketRegistration;
  }

  @Override
  public RemindersState reminders() {
    return reminders;
  }

  @Override
  public String toString() {
    // Lists every slice in declaration order, using each slice's own toString.
    return "AppStageState{"
        + "attendees=" + attendees + ", "
        + "leaderboard=" + leaderboard + ", "
        + "settings=" + settings + ", "
        + "configs=" + configs + ", "
        + "navigation=" + navigation + ", "
        + "userAttendee=" + userAttendee + ", "
        + "schedules=" + schedules + ", "
        + "ticketRegistration=" + ticketRegistration + ", "
        + "reminders=" + reminders
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any AppStageState is accepted and read through its accessors, so an instance of another
    // subclass with equal slices also counts as equal. Slices are compared with equals, unlike the
    // reference check in AppStageStateReducer.
    if (o instanceof AppStageState) {
      AppStageState that = (AppStageState) o;
      return (this.attendees.equals(that.attendees()))
           && (this.leaderboard.equals(that.leaderboard()))
           && (this.settings.equals(that.settings()))
           && (this.configs.equals(that.configs()))
           && (this.navigation.equals(that.navigation()))
           && (this.userAttendee.equals(that.userAttendee()))
           && (this.schedules.equals(that.schedules()))
           && (this.ticketRegistration.equals(that.ticketRegistration()))
           && (this.reminders.equals(that.reminders()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each field multiplies the running value by 1000003 and XORs in the field's
    // hash, with int overflow wrapping silently. For example, if the first slice hashed to 5, h
    // would become 1000003 ^ 5 = 1000006 before the next step. Because of this, the order of
    // fields affects the result.
    int h = 1;
    h *= 1000003;
    h ^= attendees.hashCode();
    h *= 1000003;
    h ^= leaderboard.hashCode();
    h *= 1000003;
    h ^= settings.hashCode();
    h *= 1000003;
    h ^= configs.hashCode();
    h *= 1000003;
    h ^= navigation.hashCode();
    h *= 1000003;
    h ^= userAttendee.hashCode();
    h *= 1000003;
    h ^= schedules.hashCode();
    h *= 1000003;
    h ^= ticketRegistration.hashCode();
    h *= 1000003;
    h ^= reminders.hashCode();
    return h;
  }

}
