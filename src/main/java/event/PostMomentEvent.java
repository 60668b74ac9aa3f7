/*
 * Carries one int position read through getPosition; this class itself never assigns it.
 */
package event;

public class PostMomentEvent {
    private int position;

    public int getPosition() {
        return position;
    }
}
