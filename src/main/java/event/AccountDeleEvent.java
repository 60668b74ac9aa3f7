/*
 * Has no fields; a receiver tells it apart by its class alone.
 */
package event;

public class AccountDeleEvent {
}
