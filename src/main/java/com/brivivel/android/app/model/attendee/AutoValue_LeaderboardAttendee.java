package com.brivivel.android.app.model.attendee;

/**
 * Value class for LeaderboardAttendee.
 */
public final class AutoValue_LeaderboardAttendee extends LeaderboardAttendee {

  public final String id;

  public AutoValue_LeaderboardAttendee(
      String id) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LeaderboardAttendee) {
      LeaderboardAttendee that = (LeaderboardAttendee) o;
      return (this.id.equals(that.id()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    return h;
  }

}
