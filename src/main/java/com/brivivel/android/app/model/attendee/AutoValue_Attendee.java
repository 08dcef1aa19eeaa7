/*
 * Holds an attendee's four values. Id and badge must not be null, while the two flags cannot be.
 * Equality and the hash both use all four fields.
 */
package com.brivivel.android.app.model.attendee;

/**
 * Value class for Attendee.
 */
public final class AutoValue_Attendee extends Attendee {

  public final String id;
  public final boolean banned;
  public final boolean precreated;
  public final Badge badge;

  public AutoValue_Attendee(
      String id,
      boolean banned,
      boolean precreated,
      Badge badge) {
    // Creation fails as soon as id or badge is null.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.banned = banned;
    this.precreated = precreated;
    if (badge == null) {
      throw new NullPointerException("Null badge");
    }
    this.badge = badge;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public boolean banned() {
    return banned;
  }

  @Override
  public boolean precreated() {
    return precreated;
  }

  @Override
  public Badge badge() {
    return badge;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Attendee) {
      Attendee that = (Attendee) o;
      // Compares through the other side's accessors, so any Attendee with the same four values is
      // equal. The badge is compared with its own equals, down to the name, company and position.
      return (this.id.equals(that.id()))
           && (this.banned == that.banned())
           && (this.precreated == that.precreated())
           && (this.badge.equals(that.badge()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in as h = h * 1000003 ^ fieldHash, in declaration order. The same values
    // therefore always give the same hash, and swapping the two flags changes it.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.banned ? 1231 : 1237;
    h *= 1000003;
    h ^= this.precreated ? 1231 : 1237;
    h *= 1000003;
    h ^= this.badge.hashCode();
    return h;
  }

}
