/*
 * Carries one blocked flag fixed at construction; isBlocked, getBlockStatus and getByblocked all
 * return that same value.
 */
package event;

public class BlockedStatusEvent {
    private final boolean blocked;

    public BlockedStatusEvent(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean getBlockStatus() {
        return blocked;
    }

    public boolean getByblocked() {
        return blocked;
    }
}
