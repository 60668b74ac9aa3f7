package enums;

/**
 * Send state of a chat message, stored in the message row's status column.
 */
public enum MessageStatus {
    Sending(1), SendSucc(2), SendFail(3);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
