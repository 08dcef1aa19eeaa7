/*
 * Wraps the badge's attrs, which must not be null. Two badges are equal exactly when their attrs
 * are, and the hash follows only the attrs.
 */
package com.brivivel.android.app.model.attendee;

/**
 * Value class for Attendee.Badge.
 */
public final class AutoValue_Attendee_Badge extends Attendee.Badge {

  public final Attrs attrs;

  public AutoValue_Attendee_Badge(
      Attrs attrs) {
    if (attrs == null) {
      throw new NullPointerException("Null attrs");
    }
    this.attrs = attrs;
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
    if (o instanceof Attendee.Badge) {
      Attendee.Badge that = (Attendee.Badge) o;
      return (this.attrs.equals(that.attrs()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Gives 1000003 ^ attrs.hashCode(), so equal attrs give equal badge hashes.
    h ^= this.attrs.hashCode();
    return h;
  }

}
