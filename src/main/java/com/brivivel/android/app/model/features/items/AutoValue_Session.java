/*
 * Value holder for one schedule session that can also be written to a Parcel. Nine fields are
 * required, while settings may be null. toBuilder() and Builder.settings() produce a copy that
 * carries the schedule's settings, which is how ScheduleFeature.create attaches them.
 * writeToParcel and CREATOR must mirror each other field by field: an int flag comes before the
 * optional settings, and the settings' tracks are read through AutoValue_Track.CREATOR.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.util.ArrayList;
import java.util.List;

/**
 * Value class for Session. settings may be null until the schedule sets it through toBuilder();
 * the field is left out of JSON.
 */
public final class AutoValue_Session extends Session {

  public final String id;
  public final String type;
  public final String title;
  public final LocalDateTime startTime;
  public final LocalDateTime endTime;
  public final String description;
  public final String location;
  public final List<String> speakers;
  public final List<String> track;
  /**
   * Jackson skips this field; ScheduleFeature.create fills it on each session through the builder.
   */
  @JsonIgnore
  public final Settings settings;

  public AutoValue_Session(
      String id,
      String type,
      String title,
      LocalDateTime startTime,
      LocalDateTime endTime,
      String description,
      String location,
      List<String> speakers,
      List<String> track,
      Settings settings) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (startTime == null) {
      throw new NullPointerException("Null startTime");
    }
    this.startTime = startTime;
    if (endTime == null) {
      throw new NullPointerException("Null endTime");
    }
    this.endTime = endTime;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (location == null) {
      throw new NullPointerException("Null location");
    }
    this.location = location;
    if (speakers == null) {
      throw new NullPointerException("Null speakers");
    }
    this.speakers = speakers;
    if (track == null) {
      throw new NullPointerException("Null track");
    }
    this.track = track;
    // No null check here, because settings is the only optional field.
    this.settings = settings;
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
  public String title() {
    return title;
  }

  @Override
  public LocalDateTime startTime() {
    return startTime;
  }

  @Override
  public LocalDateTime endTime() {
    return endTime;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public String location() {
    return location;
  }

  @Override
  public List<String> speakers() {
    return speakers;
  }

  @Override
  public List<String> track() {
    return track;
  }

  @Override
  public Settings settings() {
    return settings;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Settings are part of equality, so the same session before and after ScheduleFeature.create
    // attaches its settings compares unequal.
    if (o instanceof Session) {
      Session that = (Session) o;
      return (this.id.equals(that.id()))
           && (this.type.equals(that.type()))
           && (this.title.equals(that.title()))
           && (this.startTime.equals(that.startTime()))
           && (this.endTime.equals(that.endTime()))
           && (this.description.equals(that.description()))
           && (this.location.equals(that.location()))
           && (this.speakers.equals(that.speakers()))
           && (this.track.equals(that.track()))
           && (this.settings == null ? that.settings() == null : this.settings.equals(that.settings()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.startTime.hashCode();
    h *= 1000003;
    h ^= this.endTime.hashCode();
    h *= 1000003;
    h ^= this.description.hashCode();
    h *= 1000003;
    h ^= this.location.hashCode();
    h *= 1000003;
    h ^= this.speakers.hashCode();
    h *= 1000003;
    h ^= this.track.hashCode();
    h *= 1000003;
    // Null settings hash as 0, in step with equals.
    h ^= (settings == null) ? 0 : this.settings.hashCode();
    return h;
  }

  /**
   * Reads in exactly the order writeToParcel writes. Moving a field on one side only shifts every
   * later value.
   */
  public static final Parcelable.Creator<AutoValue_Session> CREATOR = new Parcelable.Creator<AutoValue_Session>() {
    @Override
    public AutoValue_Session createFromParcel(Parcel in) {
      // Java evaluates these arguments left to right, so the Parcel reads happen in the order the
      // fields were written. The tracks list is copied into a new ArrayList.
      return new AutoValue_Session(
          in.readString(),
          in.readString(),
          in.readString(),
          (LocalDateTime) in.readSerializable(),
          (LocalDateTime) in.readSerializable(),
          in.readString(),
          in.readString(),
          in.createStringArrayList(),
          in.createStringArrayList(),
          // A 1/0 flag tells whether settings follow
          in.readInt() == 0 ? null : Settings.create(
              in.readString(),
              (ZoneId) in.readSerializable(),
              in.readInt() != 0,
              new ArrayList<Track>(in.createTypedArrayList(AutoValue_Track.CREATOR))));
    }

    @Override
    public AutoValue_Session[] newArray(int size) {
      return new AutoValue_Session[size];
    }
  };

  /**
   * Fields in declaration order; threetenbp times and zones go through Serializable.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(type);
    dest.writeString(title);
    dest.writeSerializable(startTime);
    dest.writeSerializable(endTime);
    dest.writeString(description);
    dest.writeString(location);
    dest.writeStringList(speakers);
    dest.writeStringList(track);
    // For null settings only a 0 is written. Otherwise it writes 1, then featureId, the zone, the
    // flag as 1 or 0, and the tracks, which is the order createFromParcel reads them back.
    if (settings == null) {
      dest.writeInt(0);
    } else {
      dest.writeInt(1);
      dest.writeString(settings.featureId());
      dest.writeSerializable(settings.zoneId());
      dest.writeInt(settings.multiTracks() ? 1 : 0);
      // writeTypedList calls each track's writeToParcel, the counterpart of
      // AutoValue_Track.CREATOR on the read side.
      dest.writeTypedList(settings.tracks());
    }
  }

  @Override
  public int describeContents() {
    // Nothing here needs special Parcel handling, so no content flags are set.
    return 0;
  }

  @Override
  public Session.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Starts from a copy of a session's fields; only the settings can be changed.
   */
  static final class Builder extends Session.Builder {
    /**
     * Read back through its accessors at build(); only the settings can differ from it.
     */
    private final Session source;
    private Settings settings;

    Builder(Session source) {
      this.source = source;
      // Starts from the source's settings, so calling build() without settings() gives an equal
      // session.
      this.settings = source.settings();
    }

    @Override
    public Session.Builder settings(Settings settings) {
      // Null is accepted and yields a session without settings.
      this.settings = settings;
      return this;
    }

    @Override
    public Session build() {
      // The lists are shared with the source, not copied, so both sessions see the same speakers
      // and track lists.
      return new AutoValue_Session(
          source.id(),
          source.type(),
          source.title(),
          source.startTime(),
          source.endTime(),
          source.description(),
          source.location(),
          source.speakers(),
          source.track(),
          this.settings);
    }
  }

}
