package enums;

/**
 * Depth of an area in the city database (area_deep): countries are the top level, 2.
 */
public enum AreaLevel {
    Country(2),
    State(3),
    City(4);

    private final int value;

    AreaLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
