/*
 * Receives Smack ping-failure callbacks and ignores them, so a failed ping triggers nothing.
 */
package app.push;

import org.jivesoftware.smackx.ping.PingFailedListener;

public class PingFailedHandler implements PingFailedListener {
    @Override
    public void pingFailed() {

    }
}
