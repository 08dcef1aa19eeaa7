/*
 * Immutable value holder for a track's color, title, type, id and priority map, with a Builder
 * that gathers the same five properties and refuses to build until all are set. The constructor
 * and every builder setter reject null, so equals and hashCode can call methods on each field
 * without null checks. Equality reads the other object through the Track accessors, so any Track
 * with the same five values compares equal, whatever its concrete class.
 */
package com.brivivel.android.app.model.features.items;

import java.util.Map;

public abstract class $$AutoValue_Track extends Track {

  public final String color;
  public final String title;
  public final String type;
  public final String id;
  /**
   * Stored by reference as passed; equality uses Map.equals, so two maps with the same entries
   * match regardless of iteration order.
   */
  public final Map<String, Double> priority;

  public $$AutoValue_Track(
      String color,
      String title,
      String type,
      String id,
      Map<String, Double> priority) {
    if (color == null) {
      throw new NullPointerException("Null color");
    }
    this.color = color;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
  }

  @Override
  public String color() {
    return color;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public Map<String, Double> priority() {
    return priority;
  }

  /**
   * Compares against any Track through its accessors, field by field, and returns false for
   * non-Track objects, including null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Track) {
      Track that = (Track) o;
      return (this.color.equals(that.color()))
           && (this.title.equals(that.title()))
           && (this.type.equals(that.type()))
           && (this.id.equals(that.id()))
           && (this.priority.equals(that.priority()));
    }
    return false;
  }

  /**
   * Starts at 1, then for each field in a fixed order multiplies by 1000003 and XORs in that
   * field's hash, with int overflow wrapping. It uses the same five fields as equals, so equal
   * tracks get equal hashes; both must change together.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.color.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.priority.hashCode();
    return h;
  }

  /**
   * Fields stay null until their setter runs; each setter rejects null at once and returns this
   * for chaining.
   */
  public static final class Builder extends Track.Builder {
    public String color;
    public String title;
    public String type;
    public String id;
    public Map<String, Double> priority;
    @Override
    public Track.Builder color(String color) {
      if (color == null) {
        throw new NullPointerException("Null color");
      }
      this.color = color;
      return this;
    }
    @Override
    public Track.Builder title(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }
    @Override
    public Track.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Track.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public Track.Builder priority(Map<String, Double> priority) {
      if (priority == null) {
        throw new NullPointerException("Null priority");
      }
      this.priority = priority;
      return this;
    }
    @Override
    public Track build() {
      // Names of unset properties are appended in declaration order. For example, with only color
      // and id set, the exception reads "Missing required properties: title type priority".
      String missing = "";
      if (this.color == null) {
        missing += " color";
      }
      if (this.title == null) {
        missing += " title";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.id == null) {
        missing += " id";
      }
      if (this.priority == null) {
        missing += " priority";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reached only when all five fields are non-null, so the constructor's null checks cannot
      // fire from here.
      return new AutoValue_Track(
          this.color,
          this.title,
          this.type,
          this.id,
          this.priority);
    }
  }

}
