/*
 * Gathers static accessors for event store setup: the app package name, the SchemaManager schema
 * version, the default EventStoreConfig and a fixed events authority string.
 */
package eventstore;

import android.content.Context;

/** EventStoreConstants has scoped constants needed for an EventStore. */
public abstract class EventStoreConstants {

  static String packageNameOf(Context context) {
    return context.getPackageName();
  }

  static int schemaVersion() {
    return SchemaManager.SCHEMA_VERSION;
  }

  static EventStoreConfig defaultEncoder() {
    return EventStoreConfig.DEFAULT;
  }

  static String eventsAuthority() {
    return "com.google.android.datatransport.events";
  }
}
