package enums;

/**
 * The type codes of a message record, as stored and as carried in the JSON body of a stanza.
 */
public enum MessageType {
    Text(1), Image(2), Sound(3), Video(4), Gift(5), Match(6), RequestAlbum(7), AcceptAlbum(8),
    Custom(9), Location(10), OnlineSignaling(11), MatchSignaling(12), MeetSignaling(13),
    ServiceReceiptSignaling(14);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
