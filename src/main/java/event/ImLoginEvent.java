/*
 * Carries one ConnectionState, fixed at construction and read back through getState.
 */
package event;

import state.ConnectionState;

public class ImLoginEvent {
    private final ConnectionState state;

    public ImLoginEvent(ConnectionState state) {
        this.state = state;
    }

    public ConnectionState getState() {
        return state;
    }
}
