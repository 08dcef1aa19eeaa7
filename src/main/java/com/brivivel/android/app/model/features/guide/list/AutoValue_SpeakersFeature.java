/*
 * Value holder for a speakers feature. The constructor requires non-null id, type, name and
 * speakers, and equals and hashCode compare all four. The speakers list is compared element by
 * element through List.equals, so two features that differ only in speaker order are unequal.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Speaker;

import java.util.List;

/**
 * Value class for SpeakersFeature.
 */
public final class AutoValue_SpeakersFeature extends SpeakersFeature {

  public final String id;
  public final String type;
  public final String name;
  public final List<Speaker> speakers;

  public AutoValue_SpeakersFeature(
      String id,
      String type,
      String name,
      List<Speaker> speakers) {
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
    // SpeakersFeature.create turns a missing JSON list into an empty one, so this check fires only
    // when the constructor is called directly with null.
    if (speakers == null) {
      throw new NullPointerException("Null speakers");
    }
    // Kept by reference, not copied.
    this.speakers = speakers;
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
  public List<Speaker> speakers() {
    return speakers;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any SpeakersFeature with equal values matches, whatever its concrete class.
    if (o instanceof SpeakersFeature) {
      SpeakersFeature that = (SpeakersFeature) o;
      return (this.id.equals(that.id()))
           && (this.type.equals(that.type()))
           && (this.name.equals(that.name()))
           && (this.speakers.equals(that.speakers()));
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
    h ^= this.name.hashCode();
    h *= 1000003;
    // The list's hash follows List.hashCode, so it changes if the list is changed after
    // construction.
    h ^= this.speakers.hashCode();
    return h;
  }

}
