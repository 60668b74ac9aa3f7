/*
 * Carries one tab index, fixed at construction and read through getIndex.
 */
package event;

public class MainTabEvent {
    private final int index;

    public MainTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
