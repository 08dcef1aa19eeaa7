/*
 * Value holder behind ScheduleFeature. It stores what ScheduleFeature.create passes in, and by
 * then each session already carries the schedule's settings. The constructor rejects null for
 * every reference field except registration. equals and hashCode cover all nine fields: two null
 * registrations count as equal, and a null registration hashes as 0.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.model.registration.Registration;

import java.util.List;

/**
 * Value class for ScheduleFeature. registration is null for a schedule without registration.
 */
public final class AutoValue_ScheduleFeature extends ScheduleFeature {

  public final String id;
  public final String type;
  public final String name;
  public final Settings settings;
  public final List<Day> days;
  public final List<Track> tracks;
  /**
   * The only reference field allowed to be null, so equals and hashCode check it for null before
   * calling into it.
   */
  public final Registration registration;
  public final boolean forRegistration;
  public final boolean personalized;

  public AutoValue_ScheduleFeature(
      String id,
      String type,
      String name,
      Settings settings,
      List<Day> days,
      List<Track> tracks,
      Registration registration,
      boolean forRegistration,
      boolean personalized) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (settings == null) {
      throw new NullPointerException("Null settings");
    }
    this.settings = settings;
    if (days == null) {
      throw new NullPointerException("Null days");
    }
    // The list is stored as given, not copied, so a caller that later changes it also changes this
    // feature's equality and hash.
    this.days = days;
    if (tracks == null) {
      throw new NullPointerException("Null tracks");
    }
    this.tracks = tracks;
    this.registration = registration;
    this.forRegistration = forRegistration;
    this.personalized = personalized;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public Settings settings() {
    return settings;
  }

  @Override
  public List<Day> days() {
    return days;
  }

  @Override
  public List<Track> tracks() {
    return tracks;
  }

  @Override
  public Registration registration() {
    return registration;
  }

  @Override
  public boolean forRegistration() {
    return forRegistration;
  }

  /**
   * Backs isPersonalized(); the accessor's name differs from the field's.
   */
  @Override
  public boolean isPersonalized() {
    return personalized;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ScheduleFeature) {
      ScheduleFeature that = (ScheduleFeature) o;
      // The order of the checks only affects speed. A mismatch in any field, including either
      // flag, makes the features unequal.
      return (this.id.equals(that.id()))
           && (this.type.equals(that.type()))
           && (this.name.equals(that.name()))
           && (this.settings.equals(that.settings()))
           && (this.days.equals(that.days()))
           && (this.tracks.equals(that.tracks()))
           && (this.registration == null ? that.registration() == null : this.registration.equals(that.registration()))
           && (this.forRegistration == that.forRegistration())
           && (this.personalized == that.isPersonalized());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, after the first field h is 1000003 XOR id.hashCode(). Each later field
    // multiplies h by 1000003, wrapping on int overflow, and then XORs in its own hash.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.settings.hashCode();
    h *= 1000003;
    h ^= this.days.hashCode();
    h *= 1000003;
    h ^= this.tracks.hashCode();
    h *= 1000003;
    // A null registration contributes 0, in step with equals treating two nulls as equal.
    h ^= (registration == null) ? 0 : this.registration.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= this.forRegistration ? 1231 : 1237;
    h *= 1000003;
    h ^= this.personalized ? 1231 : 1237;
    return h;
  }

}
