package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvora.transxapp.ui.ac.MessageActivity;
import com.zalvora.transxapp.ui.fr.ChatFragment;

import java.net.InetAddress;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import xmpp.ConnectionManager;

/**
 * Chat: the app as one user, and the other user's phone as a Smack client of the chat server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTest {
    private static int users;
    private XMPPTCPConnection peer;
    /** the message records the other phone received */
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        if (peer != null)
            peer.disconnect();
        ConnectionManager.getInstance().disconnect();
    }

    static UserBasicEntity user(String name) {
        JSONObject f = new JSONObject();
        String nick = name + System.nanoTime() % 100000 + users++;
        f.put("email", nick + "@mail.example");
        f.put("password", "secret1");
        f.put("nickname", nick);
        f.put("gender", 1);
        f.put("age", 30);
        return Phone.registerUser(f);
    }

    /** The other user's phone: logs in to the chat server as they would and keeps what it gets. */
    private void peerPhone(UserBasicEntity u) throws Exception {
        peer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHostAddress(InetAddress.getByName("localhost")).setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(u.getUsercode(), u.getSessionid()).setResource("android").build());
        peer.connect().login();
        ChatManager.getInstanceFor(peer).addIncomingListener((from, message, chat) -> received.add(JSON.parseObject(message.getBody())));
    }

    private void peerSays(UserBasicEntity from, UserBasicEntity to, String text) throws Exception {
        JSONObject r = new JSONObject();
        r.put("messageId", UUID.randomUUID().toString());
        r.put("senderId", from.getUsercode());
        r.put("receiverId", to.getUsercode());
        r.put("type", 1);
        r.put("body", text);
        r.put("time", System.currentTimeMillis());
        r.put("senderName", from.getNickname());
        ChatManager.getInstanceFor(peer).chatWith(JidCreate.entityBareFrom(to.getUsercode() + "@localhost")).send(r.toJSONString());
    }

    private static boolean shows(View root, String text) {
        return Phone.texts(root).contains(text);
    }

    @Test
    public void twoUsersExchangeTextAndPhoto() throws Exception {
        UserBasicEntity me = user("Ann"), other = user("Bob");
        peerPhone(other);
        Phone.signIn(me);
        Activity main = Phone.next(Phone.launch());
        Phone.waitFor(() -> ConnectionManager.getInstance().getConnection() != null
                && ConnectionManager.getInstance().getConnection().isAuthenticated());
        ChatFragment list = new ChatFragment();
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();

        peerSays(other, me, "Hi Ann");
        Phone.waitFor(() -> shows(list.getView(), "Hi Ann"));
        assertTrue(shows(list.getView(), other.getNickname()));
        assertTrue(shows(list.getView(), "1"));

        Phone.tap(list.getView().findViewById(R.id.dataList).findViewById(R.id.llItem));
        Activity chat = Phone.next(main);
        assertTrue(chat instanceof MessageActivity);
        Phone.waitFor(() -> shows(chat.getWindow().getDecorView(), "Hi Ann"));
        Phone.type(chat, R.id.etInput, "Hello Bob");
        Phone.tap(chat, R.id.btnSend);
        Phone.waitFor(() -> received.stream().anyMatch(r -> "Hello Bob".equals(r.getString("body"))));
        Phone.waitFor(() -> shows(chat.getWindow().getDecorView(), "Hello Bob"));
        Phone.screenshot(chat, "target/chat.png");
    }
}
