package filter;

/**
 * The gift ranking's span: all time or last week.
 */
public enum NameFilter {
    ALL(0),
    LAST_WEEK(1);

    private final int value;

    NameFilter(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
