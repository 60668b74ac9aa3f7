/*
 * Carries no data, so its type by itself is the whole message.
 */
package event;

public class AccountNotExistEvent {
}
