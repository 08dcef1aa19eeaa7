/*
 * Value holder for the photo gallery feature. The constructor rejects a null id, type or name, and
 * equals and hashCode use all three fields. Two instances with the same three strings are
 * therefore interchangeable as map keys or set members.
 */
package com.brivivel.android.app.model.features.items;

/**
 * Value class for PhotoGalleryFeature.
 */
public final class AutoValue_PhotoGalleryFeature extends PhotoGalleryFeature {

  public final String id;
  public final String type;
  public final String name;

  public AutoValue_PhotoGalleryFeature(
      String id,
      String type,
      String name) {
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
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any PhotoGalleryFeature and reads the other object through its accessors, not its
    // fields.
    if (o instanceof PhotoGalleryFeature) {
      PhotoGalleryFeature that = (PhotoGalleryFeature) o;
      return (this.id.equals(that.id()))
           && (this.type.equals(that.type()))
           && (this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and XOR-ing its hash, so the order of the
    // fields changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    return h;
  }

}
