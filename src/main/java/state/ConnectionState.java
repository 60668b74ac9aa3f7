package state;

/**
 * State of the chat server login, carried by ImLoginEvent.
 */
public enum ConnectionState {
    START, SUCCESS, CONFLICT
}
