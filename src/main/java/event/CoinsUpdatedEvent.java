/*
 * Holds no state; posting an instance is the entire signal.
 */
package event;

public class CoinsUpdatedEvent {
}
