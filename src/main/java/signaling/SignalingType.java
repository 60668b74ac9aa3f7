/*
 * Each constant carries a fixed wire code from 1 to 16; value() returns it, which is one more than
 * ordinal(), e.g. CALL_IN gives 1 while its ordinal is 0.
 */
package signaling;

/**
 * Call signaling codes: SignalingEntity.signalingType, and the t of calluserevent.do.
 */
public enum SignalingType {
    CALL_IN(1), ACCEPT(2), STOP(3), CANCEL(4), OPEN_VIDEO(5), REJECTED_VIDEO(6), REQUEST_VIDEO(7),
    SPEND_COINS(8), GIFT_1(9), GIFT_2(10), GIFT_3(11), GIFT_4(12), GIFT_5(13), VIOLATION(14),
    INTERRUPT(15), LACK_COINS(16);

    private final int value;

    SignalingType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
