/*
 * Value holder for the settings that ScheduleFeature.create attaches to each session. It holds the
 * owning feature's id, its time zone as a ZoneId, the multi-track flag and the schedule's tracks,
 * none of which may be null. Every session of one schedule receives the same settings object, so
 * they share one tracks list.
 */
package com.brivivel.android.app.model.features.items;

import org.threeten.bp.ZoneId;

import java.util.List;

/**
 * Value class for Session.Settings.
 */
public final class AutoValue_Session_Settings extends Session.Settings {

  public final String featureId;
  /**
   * Already parsed by ZoneId.of in ScheduleFeature.create, so an unknown zone id fails there, not
   * here.
   */
  public final ZoneId zoneId;
  public final boolean multiTracks;
  /**
   * The schedule's full track list, which is empty when its JSON had none.
   */
  public final List<Track> tracks;

  public AutoValue_Session_Settings(
      String featureId,
      ZoneId zoneId,
      boolean multiTracks,
      List<Track> tracks) {
    if (featureId == null) {
      throw new NullPointerException("Null featureId");
    }
    this.featureId = featureId;
    if (zoneId == null) {
      throw new NullPointerException("Null zoneId");
    }
    this.zoneId = zoneId;
    this.multiTracks = multiTracks;
    if (tracks == null) {
      throw new NullPointerException("Null tracks");
    }
    this.tracks = tracks;
  }

  @Override
  public String featureId() {
    return featureId;
  }

  @Override
  public ZoneId zoneId() {
    return zoneId;
  }

  @Override
  public boolean multiTracks() {
    return multiTracks;
  }

  @Override
  public List<Track> tracks() {
    return tracks;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Session.Settings) {
      Session.Settings that = (Session.Settings) o;
      // Tracks are compared element by element, so settings with the same id, zone and flag but
      // different tracks are unequal.
      return (this.featureId.equals(that.featureId()))
           && (this.zoneId.equals(that.zoneId()))
           && (this.multiTracks == that.multiTracks())
           && (this.tracks.equals(that.tracks()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.featureId.hashCode();
    h *= 1000003;
    h ^= this.zoneId.hashCode();
    h *= 1000003;
    h ^= this.multiTracks ? 1231 : 1237;
    h *= 1000003;
    h ^= this.tracks.hashCode();
    return h;
  }

}
