/*
 * Owns one process-wide XMPP-over-TCP connection, held in a static field, and handles connecting,
 * logging in with the current user's code and session id, and tearing down. connect always begins
 * by calling disconnect, then tries up to maxRetries times, attaching receipt, reconnection, ping
 * and stanza listeners to each fresh connection. disconnect detaches those same listener instances
 * before dropping the connection. Authentication failures hand off to a relogin service instead of
 * retrying. isConnectedAndAuthenticated asks the login service to start whenever it finds no
 * usable session, so any caller that checks the state may trigger a login.
 */
package xmpp;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;

import app.config.ServerConfig;
import app.push.ConnectionStateListener;
import app.push.PingFailedHandler;
import app.push.PushStanzaHandler;
import app.push.ReconnectionHandler;
import app.push.StanzaLogger;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;
import org.xutils.common.util.LogUtil;

public class ConnectionManager
{
    /**
     * Created eagerly at class load, so getInstance never has to construct it.
     */
    private static ConnectionManager instance = new ConnectionManager();
    private final String tag = ConnectionManager.class.getName();
    /**
     * Static and shared with PresenceHelper, which reads it through getConnection.
     */
    private static XMPPTCPConnection connection = null;

    private int port = ServerConfig.port;
    private String host = ServerConfig.host;

    private boolean loggedIn = false;

    private String resource = "android";

    private ConnectionStateListener connectionListener;
    private ReconnectionHandler reconnectionListener;
    private PingFailedHandler pingFailedListener = new PingFailedHandler();

    /**
     * Upper bound on attempts per connect call. For example, 8 consecutive non-authentication
     * failures end the loop with no connection.
     */
    private int maxRetries = 8;

    private PushStanzaHandler syncStanzaListener = new PushStanzaHandler();
    private StanzaLogger ackListener = new StanzaLogger();

    public static synchronized ConnectionManager getInstance()
    {
        return instance;
    }

    public void disconnect()
    {
        LogUtil.i("\u53d1\u9001\u79bb\u7ebf\u5224\u65ad\u8fde\u63a5\u5bf9\u8c61\u662f\u5426\u5b58\u5728");
        if (connection != null)
        {
            LogUtil.i("\u5f00\u59cb\u53d1\u9001\u79bb\u7ebf");
            // Presence code 5 sends an unavailable presence (see PresenceHelper.setPresence). It
            // is sent only while a logged-in session can still deliver it.
            if (connection.isConnected() && connection.isAuthenticated())
            {
                PresenceHelper.setPresence(5);
            }
            LogUtil.i("\u79bb\u7ebf\u53d1\u9001\u7ed3\u675f");
            // Reconnection and all listeners are detached before closing, so none stay registered
            // on the discarded connection.
            ReconnectionManager.getInstanceFor(connection).disableAutomaticReconnection();
            ReconnectionManager.getInstanceFor(connection).removeReconnectionListener(reconnectionListener);
            PingManager.getInstanceFor(connection).unregisterPingFailedListener(pingFailedListener);
            connection.removeSyncStanzaListener(syncStanzaListener);
            connection.removeConnectionListener(connectionListener);
            if (connection.isConnected())
            {
                connection.disconnect();
            }
            // Cleared even when the socket was already closed, so later callers see no connection
            // at all.
            connection = null;
        }
        LogUtil.i("\u5173\u95ed\u8fde\u63a5");
    }

    public Chat getChat(String jid)
    {
        Chat chat = null;
        try
        {
            // When there is no authenticated session, getAuthenticatedConnection returns null and
            // requests a login, and this method returns null. A malformed jid also yields null.
            if (getAuthenticatedConnection() != null)
            {
                chat = ChatManager.getInstanceFor(getAuthenticatedConnection()).chatWith(JidCreate.entityBareFrom(jid));
            }
        }
        catch (XmppStringprepException e)
        {
            e.printStackTrace();
        }
        return chat;
    }

    public AbstractXMPPConnection getAuthenticatedConnection()
    {
        return isConnectedAndAuthenticated() ? connection : null;
    }

    public AbstractXMPPConnection getConnection()
    {
        return connection;
    }

    public boolean isConnectedAndAuthenticated()
    {
        boolean isConnectedAndAuthenticated =
                connection != null && connection.isConnected() && connection.isAuthenticated();
        if (!isConnectedAndAuthenticated)
        {
            // Side effect: every negative check starts the IM login service with argument 1.
            ServiceLauncher.startImLogin(1);
        }
        return isConnectedAndAuthenticated;
    }

    public void connect()
    {
        // Drops any previous connection and its listeners so a reconnect does not leave two
        // connections registered.
        disconnect();
        for (int retryCount = 0; retryCount < maxRetries; retryCount++)
        {
            // Nickname and session id must both be non-empty; otherwise the loop stops at once and
            // relogin is started without any network attempt.
            if (App.getCurrentUser() != null
                    && !TextUtils.isEmpty(App.getCurrentUser().getNickname())
                    && !TextUtils.isEmpty(App.getCurrentUser().getSessionid()))
            {

                String usercode = App.getCurrentUser().getUsercode();
                String sessionid = App.getCurrentUser().getSessionid();

                try
                {
                    SmackConfiguration.DEBUG = App.debugMode;
                    // This setting is global to Smack, and the connection below sets the same
                    // 20000 ms reply timeout on itself.
                    SmackConfiguration.setDefaultReplyTimeout(20000);

                    XMPPTCPConnectionConfiguration.Builder builder =
                            XMPPTCPConnectionConfiguration.builder();

                    // The host is resolved for the socket address and also used as the XMPP
                    // domain.
                    builder.setHostAddress(InetAddress.getByName(host));
                    builder.setXmppDomain(host);
                    builder.setResource(resource);
                    builder.setPort(port);

                    builder.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                            .setCompressionEnabled(true);

                    // No initial presence is sent on login; presence is set explicitly through
                    // PresenceHelper.
                    builder.setSendPresence(false);

                    builder.setConnectTimeout(30000);
                    builder.setUsernameAndPassword(usercode, sessionid);

                    // Excluded globally, so SASL negotiation uses another mechanism the server
                    // offers, with the session id as the password.
                    SASLAuthentication.blacklistSASLMechanism("SCRAM-SHA-1");
                    SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5");

                    connection = new XMPPTCPConnection(builder.build());

                    // Stream management with resumption lets the session continue after a short
                    // network drop without a fresh login.
                    connection.setUseStreamManagement(true);
                    connection.setUseStreamManagementResumption(true);

                    connection.setReplyTimeout(20000);

                    connection.connect();

                    if (connection != null)
                    {
                        DeliveryReceiptManager.getInstanceFor(connection).autoAddDeliveryReceiptRequests();

                        connectionListener  = new ConnectionStateListener();
                        reconnectionListener = new ReconnectionHandler();

                        // The connection listener and reconnection handling are attached before
                        // login, so they also cover the login phase. The 10-second ping and the
                        // ping-failure listener start only after login succeeds.
                        connection.addConnectionListener(connectionListener);
                        ReconnectionManager.getInstanceFor(connection).setReconnectionPolicy(
                                ReconnectionManager.ReconnectionPolicy.RANDOM_INCREASING_DELAY);
                        ReconnectionManager.getInstanceFor(connection).setFixedDelay(3);
                        ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
                        ReconnectionManager.getInstanceFor(connection).addReconnectionListener(
                                reconnectionListener);

                        connection.login();

                        PingManager.getInstanceFor(connection).setPingInterval(10);
                        PingManager.getInstanceFor(connection).registerPingFailedListener(pingFailedListener);

                        // The handler is passed as both listener and filter, so it decides which
                        // stanzas it receives.
                        connection.addSyncStanzaListener(syncStanzaListener, syncStanzaListener);
                        connection.addStanzaAcknowledgedListener(ackListener);

                        // Only a full successful login reaches here and ends the retries.
                        loggedIn = true;
                        break;
                    }
                    else
                    {
                        disconnect();
                    }
                }
                catch(XMPPException | SmackException | IOException | InterruptedException e){
                    e.printStackTrace();
                    // Each failure tears down the partial connection and its listeners before the
                    // next attempt.
                    disconnect();
                    /** sasl 验证错误代码也会走到这里 **/
                    if (e.toString().contains("not-authenticated") ||
                            e.toString().contains("not-authorized") ||
                            e.toString().toLowerCase().contains("sasl"))
                    {
                        // Errors whose text mentions not-authenticated, not-authorized or sasl
                        // mean the credentials were refused. Retrying with the same session id
                        // cannot succeed, so relogin starts and the loop ends.
                        ServiceLauncher.startRelogin();
                        break;
                    }
                    else{ /** 其它错误就重试 **/
                        // Any other error, such as a timeout or an unreachable host, moves
                        // straight to the next attempt with no delay.
                        continue;
                    }
                }
            }
            else{
                ServiceLauncher.startRelogin(); /** 通过本地数据不能登录 **/
                break;
            }
        }
    }
}
