/*
 * Holds a kept session for one event: the event id, the hidden flag and the session attrs, all
 * required. The kind is the constant "schedule", so it is not stored or compared. Two briefcases
 * are equal when all three values match.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.model.Hidden;

/**
 * Value class for ScheduleBriefcase.
 */
public final class AutoValue_ScheduleBriefcase extends ScheduleBriefcase {

  public final String eventId;
  public final Hidden hidden;
  public final Attrs attrs;

  public AutoValue_ScheduleBriefcase(
      String eventId,
      Hidden hidden,
      Attrs attrs) {
    // All three references are checked in order, so the first null among eventId, hidden and attrs
    // decides the message.
    if (eventId == null) {
      throw new NullPointerException("Null eventId");
    }
    this.eventId = eventId;
    if (hidden == null) {
      throw new NullPointerException("Null hidden");
    }
    this.hidden = hidden;
    if (attrs == null) {
      throw new NullPointerException("Null attrs");
    }
    this.attrs = attrs;
  }

  @Override
  public String getEventId() {
    return eventId;
  }

  @Override
  public Hidden hidden() {
    return hidden;
  }

  @Override
  public Attrs attrs() {
    return attrs;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ScheduleBriefcase) {
      ScheduleBriefcase that = (ScheduleBriefcase) o;
      // The hidden flag is part of equality, so the same session is unequal to itself once it is
      // hidden.
      return (this.eventId.equals(that.getEventId()))
           && (this.hidden.equals(that.hidden()))
           && (this.attrs.equals(that.attrs()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash mixes eventId, then hidden, then attrs, multiplying by 1000003 before each XOR.
    int h = 1;
    h *= 1000003;
    h ^= this.eventId.hashCode();
    h *= 1000003;
    h ^= this.hidden.hashCode();
    h *= 1000003;
    h ^= this.attrs.hashCode();
    return h;
  }

}
