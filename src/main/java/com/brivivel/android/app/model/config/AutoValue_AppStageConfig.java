/*
 * Holds an event's config, whose data may be null. Equality and the hash both treat null as a
 * value of its own.
 */
package com.brivivel.android.app.model.config;

/**
 * Value class for AppStageConfig; data may be null.
 */
public final class AutoValue_AppStageConfig extends AppStageConfig {

  public final ConfigDetails data;

  public AutoValue_AppStageConfig(
      ConfigDetails data) {
    this.data = data;
  }

  @Override
  public ConfigDetails data() {
    return data;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AppStageConfig) {
      AppStageConfig that = (AppStageConfig) o;
      // Two configs with null data are equal; null is never equal to non-null data.
      return (this.data == null ? that.data() == null : this.data.equals(that.data()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Null data adds 0, so a config without data hashes to 1000003.
    h ^= (data == null) ? 0 : this.data.hashCode();
    return h;
  }

}
