/*
 * A field-less event, identified by its class alone.
 */
package event;

public class PwdErrorEvent {
}
