/*
 * Adds Parcel reading and writing for Track on top of $$AutoValue_Track, which receives the five
 * values through the constructor. AutoValue_Session uses CREATOR to read a session's tracks back.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * The Parcelable layer over $$AutoValue_Track: the five fields are written in declaration order
 * and read back in the same order.
 */
public final class AutoValue_Track extends $$AutoValue_Track {

  /**
   * readHashMap returns a raw HashMap, so the cast to Map<String, Double> is unchecked, which the
   * suppression covers. Track's class loader is passed for reading the map's values.
   */
  public static final Parcelable.Creator<AutoValue_Track> CREATOR = new Parcelable.Creator<AutoValue_Track>() {
    @Override
    @SuppressWarnings("unchecked")
    public AutoValue_Track createFromParcel(Parcel in) {
      return new AutoValue_Track(
          in.readString(),
          in.readString(),
          in.readString(),
          in.readString(),
          (Map<String, Double>) in.readHashMap(Track.class.getClassLoader()));
    }

    @Override
    public AutoValue_Track[] newArray(int size) {
      return new AutoValue_Track[size];
    }
  };

  public AutoValue_Track(
      String color,
      String title,
      String type,
      String id,
      Map<String, Double> priority) {
    super(color, title, type, id, priority);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(color());
    dest.writeString(title());
    dest.writeString(type());
    dest.writeString(id());
    // The map is read back as a HashMap even if another Map type was written, so no ordering of
    // priority entries survives a round trip.
    dest.writeMap(priority());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
