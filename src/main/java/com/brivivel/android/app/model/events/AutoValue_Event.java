/*
 * Holds an event's card, which must not be null, and whether the event is suggested. Both values
 * count for equality and the hash.
 */
package com.brivivel.android.app.model.events;

/**
 * Value class for Event.
 */
public final class AutoValue_Event extends Event {

  public final EventCard card;
  public final boolean suggested;

  public AutoValue_Event(
      EventCard card,
      boolean suggested) {
    if (card == null) {
      throw new NullPointerException("Null card");
    }
    this.card = card;
    this.suggested = suggested;
  }

  @Override
  public EventCard card() {
    return card;
  }

  @Override
  public boolean suggested() {
    return suggested;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event that = (Event) o;
      // The card is compared by its own value, so the same card with a different suggested flag
      // makes a different event.
      return (this.card.equals(that.card()))
           && (this.suggested == that.suggested());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.card.hashCode();
    h *= 1000003;
    h ^= this.suggested ? 1231 : 1237;
    return h;
  }

}
