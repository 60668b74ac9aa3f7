package sort;

/**
 * The browse lists' sort order, sent to the server as "ob".
 */
public enum SortOrder {
    DISTANCE(0),
    NEWEST(1),
    LAST_ONLINE(2);

    private final int value;

    SortOrder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
