// Part of the replacement backend (tests and the start command): its side of the chat server, as an XMPP
// client (Smack) of prosody. It keeps each user's account in step with the session the app logs in with
// (in-band registration, then password changes as that user), sends users what the backend sends over XMPP
// (match and like notices, call signals: message records as PushStanzaHandler reads them), and
// records what users send each other for getchatuser/getchatuserhistory, from the carbon copies a session of
// its own under each signed-in user receives.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import enums.MessageStatus;
import enums.MessageType;
import signaling.SignalingType;

import java.net.InetAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.SimpleIQ;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;

final class ChatLink implements BackendServer.Hooks {

    static final String CARBONS = "urn:xmpp:carbons:2";

    private final BackendServer srv;
    private final String host;
    private final int port;
    /** usercode -> the backend's own session as that user (no presence, carbons on) */
    private final Map<String, XMPPTCPConnection> sessions = new ConcurrentHashMap<>();
    private XMPPTCPConnection sender;

    ChatLink(BackendServer srv, String host, int port) {
        this.srv = srv;
        this.host = host;
        this.port = port;
    }

    private XMPPTCPConnection open(String user, String password) throws Exception {
        XMPPTCPConnectionConfiguration.Builder b = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(host).setHostAddress(InetAddress.getByName(host)).setPort(port)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setResource("backend").setSendPresence(false);
        if (user != null) b.setUsernameAndPassword(user, password);
        XMPPTCPConnection c = new XMPPTCPConnection(b.build());
        c.connect();
        if (user != null) c.login();
        return c;
    }

    private static AccountManager accounts(XMPPTCPConnection c) {
        AccountManager m = AccountManager.getInstance(c);
        m.sensitiveOperationOverInsecureConnection(true);
        return m;
    }

    /** Registers user with password in-band and opens the backend's session as him (a second try when a stream fails). */
    private XMPPTCPConnection create(String user, String password) throws Exception {
        for (int attempt = 0; ; attempt++) {
            XMPPTCPConnection c = open(null, null);
            try {
                accounts(c).createAccount(Localpart.from(user), password);
                return open(user, password);
            } catch (Exception e) {
                if (attempt > 0) throw e;
            } finally {
                c.disconnect();
            }
        }
    }

    /** Turns carbons on and records each chat message this user sends from the app. */
    private void watch(String user, XMPPTCPConnection c) throws Exception {
        IQ enable = new SimpleIQ("enable", CARBONS) {
        };
        enable.setType(IQ.Type.set);
        c.createStanzaCollectorAndSend(enable).nextResultOrThrow();
        c.addAsyncStanzaListener(stanza -> {
            ExtensionElement sent = stanza.getExtensionElement("sent", CARBONS);
            if (!(sent instanceof StandardExtensionElement)) return;
            StandardExtensionElement m = ((StandardExtensionElement) sent).getFirstElement("forwarded", "urn:xmpp:forward:0").getFirstElement("message", "jabber:client");
            StandardExtensionElement body = m == null ? null : m.getFirstElement("body");
            if (body != null && "chat".equals(m.getAttributeValue("type"))) srv.recordChatMessage(body.getText());
        }, new StanzaTypeFilter(Message.class));
        XMPPTCPConnection old = sessions.put(user, c);
        if (old != null) old.disconnect();
    }

    @Override
    public void accountCreated(String usercode, String sessionid) {
        try {
            watch(usercode, create(usercode, sessionid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void passwordChanged(String usercode, String sessionid) {
        try {
            XMPPTCPConnection c = sessions.get(usercode);
            if (c == null) {
                watch(usercode, create(usercode, sessionid));
            } else {
                accounts(c).changePassword(sessionid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No session is valid any more: the password becomes one nobody holds (prosody closes the user's other
     * streams). The backend's own session stays, so that the next login changes the password again.
     */
    @Override
    public void loggedOut(String usercode) {
        XMPPTCPConnection c = sessions.get(usercode);
        if (c == null) return;
        try {
            accounts(c).changePassword(UUID.randomUUID().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notice(String to, String kind, JSONObject data) {
        JSONObject r = new JSONObject(true);
        r.put("messageId", UUID.randomUUID().toString());
        r.put("receiverId", to);
        r.put("time", System.currentTimeMillis());
        r.put("status", MessageStatus.SendSucc.value());
        switch (kind) {
            case "MATCH":
                r.put("type", MessageType.Match.value());
                r.put("senderId", data.getString("usercode"));
                r.put("senderName", data.getString("nickname"));
                r.put("avatarUrl", data.getString("headimage"));
                break;
            case "PRAISE":
                r.put("type", MessageType.Custom.value());
                r.put("senderId", data.getString("usercode"));
                r.put("body", data.toJSONString());
                break;
            default:
                JSONObject sig = new JSONObject(true);
                sig.putAll(data);
                if (kind.equals("CALL_IN")) sig.put("signalingType", SignalingType.CALL_IN.value());
                if (kind.equals("CANCEL")) sig.put("signalingType", SignalingType.CANCEL.value());
                if (kind.equals("GIFT")) sig.put("signalingType", SignalingType.GIFT_1.value() + data.getIntValue("gifttype") - 1);
                r.put("type", MessageType.OnlineSignaling.value());
                r.put("senderId", data.getString("userCode"));
                r.put("signaling", sig.toJSONString());
        }
        try {
            send(to, r.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void send(String to, String body) throws Exception {
        if (sender == null || !sender.isAuthenticated()) {
            sender = create("backend-" + srv.store.token().substring(0, 12), srv.store.token());
        }
        Message m = sender.getStanzaFactory().buildMessageStanza().to(JidCreate.entityBareFrom(to + "@" + host))
                .ofType(Message.Type.normal).setBody(body).build();
        sender.sendStanza(m);
    }
}
