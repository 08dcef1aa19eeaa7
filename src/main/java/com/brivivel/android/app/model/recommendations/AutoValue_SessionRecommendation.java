/*
 * Immutable value for SessionRecommendation whose only field, sessionId, decides both equality and
 * hash. A null id is rejected with a NullPointerException at construction.
 */
package com.brivivel.android.app.model.recommendations;

/**
 * Value class for SessionRecommendation.
 */
public final class AutoValue_SessionRecommendation extends SessionRecommendation {

  public final String sessionId;

  public AutoValue_SessionRecommendation(
      String sessionId) {
    if (sessionId == null) {
      throw new NullPointerException("Null sessionId");
    }
    this.sessionId = sessionId;
  }

  @Override
  public String sessionId() {
    return sessionId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any SessionRecommendation through its sessionId(), not just against this
    // class.
    if (o instanceof SessionRecommendation) {
      SessionRecommendation that = (SessionRecommendation) o;
      return (this.sessionId.equals(that.sessionId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.sessionId.hashCode();
    return h;
  }

}
