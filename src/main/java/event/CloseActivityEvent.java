package event;

/**
 * Asks the pages to close: the target is a class name (MainActivity, ContactMemberActivity) or a
 * flow name ("Login", "Register"). The getters are one value under the names the pages use.
 */
public class CloseActivityEvent {
    private final String target;

    public CloseActivityEvent(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public String getActivityName() {
        return target;
    }

    public String getSource() {
        return target;
    }

    public String getFrom() {
        return target;
    }

    public String getTag() {
        return target;
    }
}
