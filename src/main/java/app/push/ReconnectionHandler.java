/*
 * Handles Smack automatic-reconnection callbacks. Countdown ticks are ignored, and a failed
 * reconnection disconnects the shared ConnectionManager and relaunches IM login through
 * ServiceLauncher with argument 1.
 */
package app.push;

import org.jivesoftware.smack.ReconnectionListener;
import org.xutils.common.util.LogUtil;

import xmpp.ConnectionManager;
import android.datingcore.basiccore.service.ServiceLauncher;

public class ReconnectionHandler implements ReconnectionListener {
    @Override
    public void reconnectingIn(int seconds) {

    }

    @Override
    public void reconnectionFailed(Exception e) {
        LogUtil.i("reconnectionFailed");
        ConnectionManager.getInstance().disconnect();
        ServiceLauncher.startImLogin(1);
    }
}
