/*
 * Carries one int giftType, set once when the event is built.
 */
package event;

public class GiftSentEvent {
    private final int giftType;

    public GiftSentEvent(int giftType) {
        this.giftType = giftType;
    }
}
