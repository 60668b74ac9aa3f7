/*
 * Connects to or disconnects from the XMPP server on a background job; the syncType extra chooses
 * which. Connecting first posts an ImLoginEvent START. It then asks ConnectionManager to connect
 * when no connection exists, or posts SUCCESS at once when the existing one is both connected and
 * authenticated. An existing connection that is not both gets no further call here.
 */
package android.datingcore.basiccore.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import org.greenrobot.eventbus.EventBus;
import app.config.ConfigKeys;
import event.ImLoginEvent;
import state.ConnectionState;
import org.jivesoftware.smack.AbstractXMPPConnection;
import xmpp.ConnectionManager;

/**
 * IM登录并建立链接服务
 */
public class IMLoginService extends JobIntentService {
    // 1 = connect, anything else = disconnect
    private int loginAction = 1;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    static synchronized void enqueue(Context context, Intent work) {
        enqueueWork(context, IMLoginService.class, 99988, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Reset on each job, so an intent without the extra means connect rather than repeating
        // the previous job's choice.
        loginAction = 1;
        if (intent != null) {
            if (intent.getExtras() != null) {
                loginAction = intent.getExtras().getInt(ConfigKeys.syncType, 1);
            }
        }
        if (loginAction == 1) {
            EventBus.getDefault().post(new ImLoginEvent(ConnectionState.START));
            AbstractXMPPConnection connection = ConnectionManager.getInstance().getConnection();
            if (connection == null) {
                ConnectionManager.getInstance().connect();
            } else {
                if (connection.isConnected()) {
                    if (connection.isAuthenticated()) {
                        EventBus.getDefault().post(new ImLoginEvent(ConnectionState.SUCCESS));
                    }
                }
            }
        } else {
            ConnectionManager.getInstance().disconnect();
        }
    }
}
