package network;

/**
 * The kind of network the device is on; NONE when it has lost it.
 */
public enum NetType {
    NONE,
    WIFI,
    MOBILE,
    OTHER
}
