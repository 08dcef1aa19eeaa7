/*
 * Holds the event's features in list order. The list must not be null, and ConfigDetails.create
 * supplies an empty list when JSON has none.
 */
package com.brivivel.android.app.model.config;

import com.brivivel.android.app.model.features.Feature;

import java.util.List;

/**
 * Value class for ConfigDetails.
 */
public final class AutoValue_ConfigDetails extends ConfigDetails {

  public final List<Feature> features;

  public AutoValue_ConfigDetails(
      List<Feature> features) {
    if (features == null) {
      throw new NullPointerException("Null features");
    }
    this.features = features;
  }

  @Override
  public List<Feature> features() {
    return features;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConfigDetails) {
      ConfigDetails that = (ConfigDetails) o;
      // List equality compares element by element in order, so the same features listed in another
      // order are not equal.
      return (this.features.equals(that.features()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The list's hash also depends on order, matching the equality above.
    h ^= this.features.hashCode();
    return h;
  }

}
