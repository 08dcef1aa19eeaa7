/*
 * Holds one boolean and compares by value against any Hidden, reading the other side through
 * status().
 */
package com.brivivel.android.app.model;

/**
 * Value class for Hidden.
 */
public final class AutoValue_Hidden extends Hidden {

  public final boolean status;

  public AutoValue_Hidden(
      boolean status) {
    this.status = status;
  }

  @Override
  public boolean status() {
    return status;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Hidden) {
      Hidden that = (Hidden) o;
      return (this.status == that.status());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // 1231 and 1237 match Boolean.hashCode, so status true hashes to 1000003 ^ 1231 = 1001100, and
    // false to 1001110.
    h ^= this.status ? 1231 : 1237;
    return h;
  }

}
