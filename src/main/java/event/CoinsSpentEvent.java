/*
 * An empty event class: receivers match it by type, with nothing to read.
 */
package event;

public class CoinsSpentEvent {
}
