package event;

/**
 * A profile was liked (3) or passed (5) at this index of the list that opened it.
 */
public class ProfileActionEvent {
    private final int index;
    private final int action;

    public ProfileActionEvent(int index, int action) {
        this.index = index;
        this.action = action;
    }
}
