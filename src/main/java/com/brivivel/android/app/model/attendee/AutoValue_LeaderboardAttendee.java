/*
 * Holds a leaderboard entry: id and name, which must not be null, and an int of points. Equality
 * compares all three values, and the hash mixes them in that order.
 */
package com.brivivel.android.app.model.attendee;

/**
 * Value class for LeaderboardAttendee.
 */
public final class AutoValue_LeaderboardAttendee extends LeaderboardAttendee {

  public final String id;
  public final String name;
  public final int points;

  public AutoValue_LeaderboardAttendee(
      String id,
      String name,
      int points) {
    // Creation fails when id or name is null; points has no check, so zero or negative values are
    // kept.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.points = points;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public int points() {
    return points;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LeaderboardAttendee) {
      LeaderboardAttendee that = (LeaderboardAttendee) o;
      return (this.id.equals(that.id()))
           && (this.name.equals(that.name()))
           && (this.points == that.points());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    // Points are XORed in as they are. For points 0 this last step leaves h as it was after the
    // multiply.
    h ^= this.points;
    return h;
  }

}
