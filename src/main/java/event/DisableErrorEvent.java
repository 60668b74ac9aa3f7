/*
 * No fields or methods; only the event's class carries meaning.
 */
package event;

public class DisableErrorEvent {
}
