/*
 * Empty event class; the type itself is the signal.
 */
package event;

public class TokenErrorEvent {
}
