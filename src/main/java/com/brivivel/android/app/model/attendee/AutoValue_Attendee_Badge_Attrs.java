package com.brivivel.android.app.model.attendee;

/**
 * Value class for Attendee.Badge.Attrs.
 */
public final class AutoValue_Attendee_Badge_Attrs extends Attendee.Badge.Attrs {

  public final String name;

  public AutoValue_Attendee_Badge_Attrs(
      String name) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Attendee.Badge.Attrs) {
      Attendee.Badge.Attrs that = (Attendee.Badge.Attrs) o;
      return (this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    return h;
  }

}
