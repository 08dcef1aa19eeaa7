/*
 * Value holder for one speaker: id, type, owning feature id, title, an optional icon URL and the
 * scheduleSessions list of strings. Every reference except iconUrl must be non-null. equals and
 * hashCode include every field: two null icons count as equal, and a null icon hashes as 0.
 */
package com.brivivel.android.app.model.features.items;

import java.util.List;

/**
 * Value class for Speaker.
 */
public final class AutoValue_Speaker extends Speaker {

  public final String id;
  public final String type;
  public final String featureId;
  /**
   * Exposed through getTitle(), not title(), so equals compares this field with that.getTitle().
   */
  public final String title;
  public final String iconUrl;
  public final List<String> scheduleSessions;

  public AutoValue_Speaker(
      String id,
      String type,
      String featureId,
      String title,
      String iconUrl,
      List<String> scheduleSessions) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (featureId == null) {
      throw new NullPointerException("Null featureId");
    }
    this.featureId = featureId;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    // No null check here, so a speaker without an icon keeps null, and callers of getIconUrl must
    // handle that.
    this.iconUrl = iconUrl;
    if (scheduleSessions == null) {
      throw new NullPointerException("Null scheduleSessions");
    }
    // Kept by reference, not copied.
    this.scheduleSessions = scheduleSessions;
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
  public String featureId() {
    return featureId;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getIconUrl() {
    return iconUrl;
  }

  @Override
  public List<String> scheduleSessions() {
    return scheduleSessions;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Speaker, reading the other side only through its accessors.
    if (o instanceof Speaker) {
      Speaker that = (Speaker) o;
      return (this.id.equals(that.id()))
           && (this.type.equals(that.type()))
           && (this.featureId.equals(that.featureId()))
           && (this.title.equals(that.getTitle()))
           && (this.iconUrl == null ? that.getIconUrl() == null : this.iconUrl.equals(that.getIconUrl()))
           && (this.scheduleSessions.equals(that.scheduleSessions()));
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
    h ^= this.featureId.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    // A null icon adds 0, matching how equals treats two nulls.
    h ^= (iconUrl == null) ? 0 : this.iconUrl.hashCode();
    h *= 1000003;
    h ^= this.scheduleSessions.hashCode();
    return h;
  }

}
