package event;

/**
 * Asks a list to reload. The type names the list: 0 browse, 1 moments, 2 hook-ups, -1 all.
 */
public class LoadDataEvent {
    private final int type;

    public LoadDataEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return type;
    }
}
