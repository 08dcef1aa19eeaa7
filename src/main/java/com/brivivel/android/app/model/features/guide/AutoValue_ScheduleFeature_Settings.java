/*
 * Value holder for a schedule's settings as read from JSON: a time zone id string that may not be
 * null, and a multi-track flag. equals and hashCode use both values.
 */
package com.brivivel.android.app.model.features.guide;

/**
 * Value class for ScheduleFeature.Settings.
 */
public final class AutoValue_ScheduleFeature_Settings extends ScheduleFeature.Settings {

  public final String timeZone;
  public final boolean multiTracks;

  public AutoValue_ScheduleFeature_Settings(
      String timeZone,
      boolean multiTracks) {
    // ScheduleFeature.create later passes this string to ZoneId.of, so a null is stopped here
    // before it gets that far.
    if (timeZone == null) {
      throw new NullPointerException("Null timeZone");
    }
    this.timeZone = timeZone;
    this.multiTracks = multiTracks;
  }

  @Override
  public String timeZone() {
    return timeZone;
  }

  @Override
  public boolean multiTracks() {
    return multiTracks;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ScheduleFeature.Settings) {
      ScheduleFeature.Settings that = (ScheduleFeature.Settings) o;
      return (this.timeZone.equals(that.timeZone()))
           && (this.multiTracks == that.multiTracks());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.timeZone.hashCode();
    h *= 1000003;
    // The flag hashes as 1231 for true and 1237 for false.
    h ^= this.multiTracks ? 1231 : 1237;
    return h;
  }

}
