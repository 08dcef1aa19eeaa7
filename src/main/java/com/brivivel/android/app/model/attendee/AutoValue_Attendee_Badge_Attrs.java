/*
 * Holds a badge's name, company and position, none of which may be null.
 * Attendee.Badge.Attrs.create turns a missing company or position into an empty string. So from
 * JSON, only a missing name makes creation fail here.
 */
package com.brivivel.android.app.model.attendee;

/**
 * Value class for Attendee.Badge.Attrs.
 */
public final class AutoValue_Attendee_Badge_Attrs extends Attendee.Badge.Attrs {

  public final String name;
  public final String company;
  public final String position;

  public AutoValue_Attendee_Badge_Attrs(
      String name,
      String company,
      String position) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (company == null) {
      throw new NullPointerException("Null company");
    }
    this.company = company;
    if (position == null) {
      throw new NullPointerException("Null position");
    }
    this.position = position;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String company() {
    return company;
  }

  @Override
  public String position() {
    return position;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Attendee.Badge.Attrs) {
      Attendee.Badge.Attrs that = (Attendee.Badge.Attrs) o;
      // All three strings are compared case-sensitively, so an empty company differs from any
      // non-empty one.
      return (this.name.equals(that.name()))
           && (this.company.equals(that.company()))
           && (this.position.equals(that.position()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each string's hash is mixed in turn, multiplying by 1000003 before each XOR, so the same
    // three strings in a different order give a different hash.
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.company.hashCode();
    h *= 1000003;
    h ^= this.position.hashCode();
    return h;
  }

}
