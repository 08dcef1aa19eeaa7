/*
 * Immutable value for Profile, compared by email and settings. email may be null but settings may
 * not: the constructor throws a NullPointerException on a null map, which is why Profile.create
 * swaps a null map for an empty one.
 */
package com.brivivel.android.app.model.profile;

import java.util.Map;

/**
 * Value class for Profile; email may be null.
 */
public final class AutoValue_Profile extends Profile {

  public final String email;
  public final Map<String, Object> settings;

  public AutoValue_Profile(
      String email,
      Map<String, Object> settings) {
    this.email = email;
    if (settings == null) {
      throw new NullPointerException("Null settings");
    }
    this.settings = settings;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public Map<String, Object> settings() {
    return settings;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Profile) {
      Profile that = (Profile) o;
      // A null email equals only another null email; the settings maps compare by content.
      return (this.email == null ? that.email() == null : this.email.equals(that.email()))
           && (this.settings.equals(that.settings()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Both fields are mixed with the same multiplier, and a null email counts as 0.
    h *= 1000003;
    h ^= (email == null) ? 0 : this.email.hashCode();
    h *= 1000003;
    h ^= this.settings.hashCode();
    return h;
  }

}
