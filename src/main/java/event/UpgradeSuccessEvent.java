/*
 * No fields; its class is all a receiver can check.
 */
package event;

public class UpgradeSuccessEvent {
}
