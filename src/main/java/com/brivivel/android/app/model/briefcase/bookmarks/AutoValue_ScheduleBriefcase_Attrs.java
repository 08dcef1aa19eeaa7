/*
 * Holds a session id, which must not be null, and a reminder as an int. Both are used for equality
 * and the hash.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

/**
 * Value class for ScheduleBriefcase.Attrs.
 */
public final class AutoValue_ScheduleBriefcase_Attrs extends ScheduleBriefcase.Attrs {

  public final String session;
  public final int reminder;

  public AutoValue_ScheduleBriefcase_Attrs(
      String session,
      int reminder) {
    if (session == null) {
      throw new NullPointerException("Null session");
    }
    this.session = session;
    // The reminder is kept as given, zero and negative values included.
    this.reminder = reminder;
  }

  @Override
  public String session() {
    return session;
  }

  @Override
  public int reminder() {
    return reminder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ScheduleBriefcase.Attrs) {
      ScheduleBriefcase.Attrs that = (ScheduleBriefcase.Attrs) o;
      return (this.session.equals(that.session()))
           && (this.reminder == that.reminder());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.session.hashCode();
    h *= 1000003;
    // The reminder is XORed in directly, so reminders 10 and 15 give different hashes for the same
    // session.
    h ^= this.reminder;
    return h;
  }

}
