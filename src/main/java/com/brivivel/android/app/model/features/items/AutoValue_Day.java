/*
 * Value holder for one schedule day: an id, a calendar date and its sessions, none of which may be
 * null. equals and hashCode include the sessions, and with them each session's settings. Two days
 * with the same id and date but sessions set up differently are therefore unequal.
 */
package com.brivivel.android.app.model.features.items;

import org.threeten.bp.LocalDate;

import java.util.List;

/**
 * Value class for Day.
 */
public final class AutoValue_Day extends Day {

  public final String id;
  public final LocalDate date;
  public final List<Session> sessions;

  public AutoValue_Day(
      String id,
      LocalDate date,
      List<Session> sessions) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (date == null) {
      throw new NullPointerException("Null date");
    }
    this.date = date;
    if (sessions == null) {
      throw new NullPointerException("Null sessions");
    }
    // Kept by reference, not copied.
    this.sessions = sessions;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public LocalDate date() {
    return date;
  }

  @Override
  public List<Session> sessions() {
    return sessions;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Day, reading the other day through its accessors.
    if (o instanceof Day) {
      Day that = (Day) o;
      return (this.id.equals(that.id()))
           && (this.date.equals(that.date()))
           && (this.sessions.equals(that.sessions()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashing uses the same multiply-by-1000003, XOR-in-field scheme as the other value classes.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.date.hashCode();
    h *= 1000003;
    h ^= this.sessions.hashCode();
    return h;
  }

}
