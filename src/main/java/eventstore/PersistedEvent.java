/*
 * Immutable record that pairs a stored event ID with its transport context and event. The
 * constructor rejects a null context or event, so equals, hashCode and toString can use both
 * fields without null checks.
 */
package eventstore;

import k3.o_2;

final class PersistedEvent extends EventRecord {
  private final long eventId;
  private final o_2 transportContext;
  private final k3.i_2 event;

  PersistedEvent(
      long eventId, o_2 transportContext, k3.i_2 event) {
    this.eventId = eventId;
    if (transportContext == null) {
      throw new NullPointerException("Null transportContext");
    }
    this.transportContext = transportContext;
    if (event == null) {
      throw new NullPointerException("Null event");
    }
    this.event = event;
  }

  @Override
  public k3.i_2 getEvent() {
    return event;
  }

  /**
   * 事件的ID值
   */
  @Override
  public long getEventId() {
    return eventId;
  }

  /**
   * 事件的传输上下文的对象
   */
  @Override
  public o_2 getTransportContext() {
    return transportContext;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any EventRecord can match, not only a PersistedEvent, so a record from another
    // implementation with the same ID, context and event counts as equal.
    if (o instanceof EventRecord) {
      EventRecord that = (EventRecord) o;
      return this.eventId == that.getEventId()
          && this.transportContext.equals(that.getTransportContext())
          && this.event.equals(that.getEvent());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is mixed in by multiplying by 1000003 and then XORing, so the order of the fields
    // changes the result.
    h *= 1000003;
    // Folds the 64-bit ID into 32 bits by XORing its high and low halves; for example, ID 5 gives
    // 5, and ID 2^32 gives 1.
    h ^= (int) ((eventId >>> 32) ^ eventId);
    h *= 1000003;
    h ^= transportContext.hashCode();
    h *= 1000003;
    h ^= event.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "PersistedEvent{"
        + "id=" + eventId + ", "
        + "transportContext=" + transportContext + ", "
        + "event=" + event
        + "}";
  }
}
