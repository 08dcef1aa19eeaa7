/*
 * Holds an event card's title, which must not be null, and a subtitle and image URL, which may be.
 * Equality and the hash both handle the two optional values when they are null.
 */
package com.brivivel.android.app.model.events;

/**
 * Value class for EventCard; subtitle and imageUrl may be null.
 */
public final class AutoValue_EventCard extends EventCard {

  public final String title;
  public final String subtitle;
  public final String imageUrl;

  public AutoValue_EventCard(
      String title,
      String subtitle,
      String imageUrl) {
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.subtitle = subtitle;
    this.imageUrl = imageUrl;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String subtitle() {
    return subtitle;
  }

  @Override
  public String imageUrl() {
    return imageUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventCard) {
      EventCard that = (EventCard) o;
      return (this.title.equals(that.title()))
           && (this.subtitle == null ? that.subtitle() == null : this.subtitle.equals(that.subtitle()))
           && (this.imageUrl == null ? that.imageUrl() == null : this.imageUrl.equals(that.imageUrl()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    // A null subtitle or image URL adds 0 here. A card with only a title thus hashes as though
    // both were empty-hashed values.
    h ^= (subtitle == null) ? 0 : this.subtitle.hashCode();
    h *= 1000003;
    h ^= (imageUrl == null) ? 0 : this.imageUrl.hashCode();
    return h;
  }

}
