/*
 * Carries one name string, set once when the event is built.
 */
package event;

public class DialogEvent {
    private final String name;

    public DialogEvent(String name) {
        this.name = name;
    }
}
