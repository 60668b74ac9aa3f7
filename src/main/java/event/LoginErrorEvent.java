/*
 * Empty event; its class alone identifies it to receivers.
 */
package event;

public class LoginErrorEvent {
}
