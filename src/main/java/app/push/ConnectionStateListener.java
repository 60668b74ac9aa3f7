/*
 * Reacts to Smack connection lifecycle callbacks. Authentication, fresh or resumed, sets presence
 * through PresenceHelper with 1 and posts ImLoginEvent with SUCCESS on EventBus. A normal close
 * and a close on error take the same path: only while App.reservedFlag is set, the shared
 * ConnectionManager is disconnected and IM login is relaunched through ServiceLauncher; otherwise
 * the close is only logged or ignored.
 */
package app.push;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.service.ServiceLauncher;

import event.ImLoginEvent;

import state.ConnectionState;

import org.greenrobot.eventbus.EventBus;
import xmpp.ConnectionManager;
import xmpp.PresenceHelper;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.xutils.common.util.LogUtil;

public class ConnectionStateListener implements ConnectionListener {

    @Override
    public void connected(XMPPConnection connection) {
        LogUtil.i("connected");
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        LogUtil.i("authenticated"+resumed);
        PresenceHelper.setPresence(1);
        EventBus.getDefault().post(new ImLoginEvent(ConnectionState.SUCCESS));
    }

    @Override
    public void connectionClosed() {
        LogUtil.i("连接关闭");
        if(App.reservedFlag){
            ConnectionManager.getInstance().disconnect();
            ServiceLauncher.startImLogin(1);
        }
    }

    @Override
    public void connectionClosedOnError(Exception e) {

        if(App.reservedFlag){
            ConnectionManager.getInstance().disconnect();
            ServiceLauncher.startImLogin(1);
        }
    }
}
