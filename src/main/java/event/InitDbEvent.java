/*
 * Carries one success flag, fixed at construction and read through isSuccess.
 */
package event;

public class InitDbEvent {
    private final boolean success;

    public InitDbEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
