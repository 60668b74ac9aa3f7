package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvora.transxapp.ui.ac.MessageActivity;
import com.zalvora.transxapp.ui.fr.ChatFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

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

    private void peerSends(UserBasicEntity from, UserBasicEntity to, int type, String body) throws Exception {
        JSONObject r = new JSONObject();
        r.put("messageId", UUID.randomUUID().toString());
        r.put("senderId", from.getUsercode());
        r.put("receiverId", to.getUsercode());
        r.put("type", type);
        r.put("body", body);
        r.put("imageUrl", type == 2 ? body : null);
        r.put("time", System.currentTimeMillis());
        r.put("senderName", from.getNickname());
        ChatManager.getInstanceFor(peer).chatWith(JidCreate.entityBareFrom(to.getUsercode() + "@localhost")).send(r.toJSONString());
    }

    /** A backend call as the other phone makes it; a file goes up as image0. */
    static JSONObject call(UserBasicEntity u, String path, File image) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Phone.server().baseUrl() + path + (path.contains("?") ? "&" : "?") + "sessionid=" + u.getSessionid()).openConnection();
        if (image != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
            OutputStream o = c.getOutputStream();
            o.write("--xx\r\nContent-Disposition: form-data; name=\"image0\"; filename=\"p.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n".getBytes());
            o.write(Files.readAllBytes(image.toPath()));
            o.write("\r\n--xx--\r\n".getBytes());
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    static File photo(String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (OutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f;
    }

    /** Opens the chat screen's picker from the input bar and picks file, as Android's picker answers. */
    static void pick(Activity chat, int button, File file) {
        Phone.tap(chat, R.id.ibtnAdd);
        Phone.tap(chat, button);
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The bubbles that show a picture on one side of the chat screen. */
    static int pictures(Activity chat, int side) {
        int n = 0;
        RecyclerView list = chat.findViewById(R.id.dataList);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup bubble = list.getChildAt(i).findViewById(side);
            if (bubble != null && bubble.isShown() && bubble.getChildCount() > 0 && bubble.getChildAt(0) instanceof SimpleDraweeView)
                n++;
        }
        return n;
    }

    private static boolean shows(View root, String text) {
        return Phone.texts(root).contains(text);
    }

    /** Main opened on its messages tab: the conversation list. */
    static ChatFragment messagesTab(UserBasicEntity me) {
        Phone.signIn(me);
        FragmentActivity main = (FragmentActivity) Phone.next(Phone.launch());
        Phone.waitFor(() -> ConnectionManager.getInstance().getConnection() != null
                && ConnectionManager.getInstance().getConnection().isAuthenticated());
        Phone.tap(((ViewGroup) main.findViewById(R.id.ctlTabBottom)).getChildAt(2));
        return find(main.getSupportFragmentManager());
    }

    static ChatFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            ChatFragment c = f instanceof ChatFragment ? (ChatFragment) f : find(f.getChildFragmentManager());
            if (c != null && c.isVisible())
                return c;
        }
        return null;
    }

    @Test
    public void twoUsersExchangeTextAndPhoto() throws Exception {
        UserBasicEntity me = user("Ann"), other = user("Bob");
        peerPhone(other);
        ChatFragment list = messagesTab(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        peerSends(other, me, 1, "Hi Ann");
        Phone.waitFor(() -> shows(list.getView(), "Hi Ann"));
        assertTrue(shows(list.getView(), other.getNickname()));
        assertTrue(shows(list.getView(), "1"));

        Phone.tap(list.getView().findViewById(R.id.llItem));
        Activity chat = Phone.next(list.getActivity());
        assertTrue(chat instanceof MessageActivity);
        Phone.waitFor(() -> shows(chat.getWindow().getDecorView(), "Hi Ann"));
        Phone.type(chat, R.id.etInput, "Hello Bob");
        Phone.tap(chat, R.id.btnSend);
        pick(chat, R.id.btnPhoto, photo("mine", Color.BLUE));
        Phone.waitFor(() -> received.size() == 2);
        assertEquals("Hello Bob", received.get(0).getString("body"));
        assertTrue(received.get(1).getIntValue("type") == 2 && received.get(1).getString("imageUrl").startsWith("http://127.0.0.1"));

        String url = call(other, "uploadmessageimage.do", photo("theirs", Color.GREEN)).getString("result");
        peerSends(other, me, 2, url);
        Phone.waitFor(() -> pictures(chat, R.id.rlLeftMessage) == 1 && pictures(chat, R.id.rlRightMessage) == 1);
        assertTrue(shows(chat.getWindow().getDecorView(), "Hello Bob"));
        Phone.tap(chat, R.id.ibtnAdd);
        Phone.screenshot(chat, "target/chat.png");

        chat.finish();
        Phone.waitFor(() -> shows(list.getView(), "[Photo]"));
        assertFalse(shows(list.getView(), "1"));
        // the other phone's list: the backend kept both sides of the talk
        JSONObject row = call(other, "getchatuser.do", null).getJSONArray("result").getJSONObject(0);
        assertEquals(me.getUsercode(), row.getString("usercode"));
        assertEquals(2, row.getIntValue("type"));
        assertEquals(4, call(other, "getchatuserhistory.do?cuc=" + me.getUsercode(), null).getJSONArray("result").size());
    }
}
