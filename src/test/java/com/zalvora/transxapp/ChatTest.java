/*
 * Runs the app under Robolectric as one signed-in user while a second XMPP connection made with
 * Smack acts as the other user's phone, and checks chat from both ends. The other phone sends JSON
 * message records through peerSends, and its incoming listener parses every record it gets into
 * received, which the tests poll from their own thread. The tests then compare the app's screens,
 * the local ChatDao and the backend's HTTP answers, fetched through call with the other user's
 * session. Each test registers fresh users and opens the app through messagesTab, and tearDown
 * takes both connections and the session down so the next test starts cold.
 */
package com.zalvora.transxapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.app.Dialog;
import android.app.Instrumentation;
import android.datingcore.basiccore.app.App;
import android.os.Looper;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.dg.GiftDialog;
import android.datingcore.basiccore.ui.dg.ReportBlockDialog;
import android.datingcore.basiccore.ui.dg.UpgradeDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvora.transxapp.dialog.CallUserDialog;
import com.zalvora.transxapp.ui.ac.MessageActivity;
import com.zalvora.transxapp.ui.ac.ProfileDetailActivity;
import com.zalvora.transxapp.ui.fr.ChatFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import app.config.ConfigKeys;
import event.PushMessageEvent;
import org.greenrobot.eventbus.EventBus;
import app.storage.ChatDao;
import model.MessageRecord;
import xmpp.ConnectionManager;
import xmpp.PresenceHelper;

/**
 * Chat: the app as one user, and the other user's phone as a Smack client of the chat server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTest {
    /**
     * Counter appended to every generated nickname, so two users made in the same run never share
     * a nickname or email, even when their nanoTime fragments match.
     */
    private static int users;
    /**
     * Kept from messagesTab so loginPresenceAndLogout can stop the splash screen too; presence
     * only turns unavailable once no activity is left started.
     */
    private static Activity splash;
    /**
     * The other phone's connection; each peerPhone call replaces it, and tearDown disconnects
     * whichever is current.
     */
    private XMPPTCPConnection peer;
    /** the message records the other phone received */
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    /** whether the other phone's messages carry its nickname */
    private boolean named = true;

    /**
     * The other phone goes offline first, then the app's own XMPP connection is closed and its
     * stored session dropped.
     */
    @After
    public void tearDown() {
        if (peer != null)
            peer.disconnect();
        Phone.settle();
        ConnectionManager.getInstance().disconnect();
        App.logout();
        App.reservedFlag = false; // the next test is a new start of the app
    }

    static UserBasicEntity user(String name) {
        JSONObject f = new JSONObject();
        // The name is already a String, so the two numbers are appended as text rather than added:
        // with name "Cy", nanoTime % 100000 = 4321 and users = 0, the nickname is "Cy43210", and
        // users becomes 1.
        String nick = name + System.nanoTime() % 100000 + users++;
        f.put("email", nick + "@mail.example");
        f.put("password", "secret1");
        f.put("nickname", nick);
        f.put("gender", 1);
        f.put("age", 30);
        // The returned entity supplies the usercode (JID local part and ids in records), nickname,
        // gender and sessionid used throughout the tests.
        return Phone.registerUser(f);
    }

    /** The other user's phone: logs in to the chat server as they would and keeps what it gets. */
    private void peerPhone(UserBasicEntity u) throws Exception {
        // Default resource; loginPresenceAndLogout passes another one so the app's user can be
        // logged in twice at once as separate sessions.
        peerPhone(u, "android");
    }

    private void peerPhone(UserBasicEntity u, String resource) throws Exception {
        peer = Phone.chatLogin(u, resource);
        // The listener is added once per connection, and received is a copy-on-write list because
        // Smack calls it on its own thread while the test thread reads sizes and entries.
        ChatManager.getInstanceFor(peer).addIncomingListener((from, message, chat) -> received.add(JSON.parseObject(message.getBody())));
    }

    /**
     * Builds the record the app reads: a random messageId, the usercodes of both sides, the type
     * and the body; for type 2 the body is the image URL, and imageUrl repeats it.
     */
    private void peerSends(UserBasicEntity from, UserBasicEntity to, int type, String body) throws Exception {
        JSONObject r = new JSONObject();
        r.put("messageId", UUID.randomUUID().toString());
        r.put("senderId", from.getUsercode());
        r.put("receiverId", to.getUsercode());
        r.put("type", type);
        r.put("body", body);
        r.put("imageUrl", type == 2 ? body : null);
        // A 2 ms pause keeps the time values of back-to-back sends apart, so their order survives;
        // conversationList sends two texts in a row and expects the later one as the last message.
        Thread.sleep(2);
        r.put("time", System.currentTimeMillis());
        // With named off, the record carries a null senderName, so the app has to learn the name
        // elsewhere.
        r.put("senderName", named ? from.getNickname() : null);
        // Addressed to the receiver's bare JID on the local domain, built from the usercode.
        ChatManager.getInstanceFor(peer).chatWith(JidCreate.entityBareFrom(to.getUsercode() + "@localhost")).send(r.toJSONString());
    }

    /** A backend call as the other phone makes it; a file goes up as image0. */
    static JSONObject call(UserBasicEntity u, String path, File image) throws Exception {
        // The session id is appended with "&" when the path already has a query and with "?"
        // otherwise: "getchatuserhistory.do?cuc=X" becomes "...?cuc=X&sessionid=S",
        // "getchatuser.do" becomes "...?sessionid=S".
        HttpURLConnection c = (HttpURLConnection) new URL(Phone.server().baseUrl() + path + (path.contains("?") ? "&" : "?") + "sessionid=" + u.getSessionid()).openConnection();
        // Without a file nothing is written, so the request stays a plain GET; writing a body
        // makes HttpURLConnection send a POST.
        if (image != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
            OutputStream o = c.getOutputStream();
            // A single multipart part named image0; the boundary written here must match the "xx"
            // declared in the Content-Type header.
            o.write("--xx\r\nContent-Disposition: form-data; name=\"image0\"; filename=\"p.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n".getBytes());
            o.write(Files.readAllBytes(image.toPath()));
            // Closing delimiter: the boundary followed by "--" ends the multipart body.
            o.write("\r\n--xx--\r\n".getBytes());
        }
        // The whole reply is read as UTF-8 and parsed as one JSON object; callers take "result"
        // from it.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Writes a 64x64 JPEG filled with one colour into the app's cache directory, so the two sides'
     * photos differ by colour.
     */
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
        // The add button toggles the more panel, so it is tapped only while the panel is hidden; a
        // second pick would otherwise close it.
        if (!chat.findViewById(R.id.llMorePanel).isShown())
            Phone.tap(chat, R.id.ibtnAdd);
        Phone.tap(chat, button);
        // The button's startActivityForResult is taken from the shadow, and its own intent is
        // answered with RESULT_OK and the file's URI as the picker's data.
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The bubbles that show a picture on one side of the chat screen. */
    static int pictures(Activity chat, int side) {
        // Only rows the RecyclerView has laid out are children, so bubbles scrolled off screen are
        // not counted.
        int n = 0;
        RecyclerView list = chat.findViewById(R.id.dataList);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup bubble = list.getChildAt(i).findViewById(side);
            // side is the id of the left or right message container; a bubble counts when it is
            // shown and its first child is a drawee image view.
            if (bubble != null && bubble.isShown() && bubble.getChildCount() > 0 && bubble.getChildAt(0) instanceof SimpleDraweeView)
                n++;
        }
        return n;
    }

    private static boolean shows(View root, String text) {
        // Matches a whole text, not a substring, so "1" finds only a view whose text is exactly
        // "1", such as an unread count.
        return Phone.texts(root).contains(text);
    }

    /** Main opened on its messages tab: the conversation list. */
    static ChatFragment messagesTab(UserBasicEntity me) {
        // Signs in with the stored session, launches the app, takes the screen after splash as
        // Main and waits until its XMPP connection is authenticated, so messages sent from now on
        // reach the app.
        Phone.signIn(me);
        splash = Phone.launch();
        FragmentActivity main = (FragmentActivity) Phone.next(splash);
        Phone.waitFor(() -> ConnectionManager.getInstance().getConnection() != null
                && ConnectionManager.getInstance().getConnection().isAuthenticated());
        Phone.tab(main, 2);
        return Phone.find(main, ChatFragment.class);
    }

    @Test
    public void twoUsersExchangeTextPhotoAndVideo() throws Exception {
        UserBasicEntity me = user("Ann"), other = user("Bob");
        peerPhone(other);
        ChatFragment list = messagesTab(me);
        // The photo and video pickers need these permissions before their buttons start the pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        peerSends(other, me, 1, "Hi Ann");
        Phone.waitFor(() -> shows(list.getView(), "Hi Ann"));
        assertTrue(shows(list.getView(), other.getNickname()));
        // The conversation row shows one unread message.
        assertTrue(shows(list.getView(), "1"));

        Phone.tap(list.getView().findViewById(R.id.llItem));
        Activity chat = Phone.next(list.getActivity());
        assertTrue(chat instanceof MessageActivity);
        Phone.waitFor(() -> shows(chat.getWindow().getDecorView(), "Hi Ann"));
        Phone.type(chat, R.id.etInput, "Hello Bob");
        Phone.tap(chat, R.id.btnSend);
        pick(chat, R.id.btnPhoto, photo("mine", Color.BLUE));
        // The text is sent before the photo, so received holds the text at index 0 and the photo
        // record at index 1.
        Phone.waitFor(() -> received.size() == 2);
        assertEquals("Hello Bob", received.get(0).getString("body"));
        // The photo went through the backend first: the record holds a URL on the local test
        // server, not a file path.
        assertTrue(received.get(1).getIntValue("type") == 2 && received.get(1).getString("imageUrl").startsWith("http://127.0.0.1"));

        assertTrue(shows(chat.getWindow().getDecorView(), "Hello Bob"));
        // The other phone uploads its own photo through the backend and sends the URL it gets back
        // as a type 2 record.
        String url = call(other, "uploadmessageimage.do", photo("theirs", Color.GREEN)).getString("result");
        peerSends(other, me, 2, url);
        // One picture on each side: the app's own photo on the right, the other phone's on the
        // left.
        Phone.waitFor(() -> pictures(chat, R.id.rlLeftMessage) == 1 && pictures(chat, R.id.rlRightMessage) == 1);
        Phone.screenshot(chat, "target/chat.png");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Writes a short file as the clip, and the retriever shadow is given a frame at time 1000
        // for that path, so the app can take a thumbnail.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000L, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        pick(chat, R.id.llVideo, clip);
        Phone.waitFor(() -> received.size() == 3);
        // Type 4 is the video record; its videoUrl is again a URL on the local server.
        assertTrue(received.get(2).getIntValue("type") == 4 && received.get(2).getString("videoUrl").startsWith("http://127.0.0.1"));

        chat.finish();
        Phone.waitFor(() -> shows(list.getView(), "[Video]"));
        // Adapter position 1 is the first conversation row after the refresh header; having read
        // the chat, it no longer shows an unread count of 1.
        assertFalse(shows(((RecyclerView) list.getView().findViewById(R.id.dataList)).findViewHolderForAdapterPosition(1).itemView, "1"));
        // the other phone's list: the backend kept both sides of the talk
        JSONObject row = call(other, "getchatuser.do", null).getJSONArray("result").getJSONObject(0);
        assertEquals(me.getUsercode(), row.getString("usercode"));
        assertEquals(4, row.getIntValue("type"));
        // Five messages in all: the first text, the reply, the app's photo, the other phone's
        // photo and the video.
        assertEquals(5, call(other, "getchatuserhistory.do?cuc=" + me.getUsercode(), null).getJSONArray("result").size());
    }

    /** XMPP login on start with a stored session, presence by foreground and background, logout ends the session. */
    @Test
    public void loginPresenceAndLogout() throws Exception {
        UserBasicEntity me = user("Cy");
        // The other resource keeps the two sessions of the same user apart, so this connection
        // receives the app session's presence.
        peerPhone(me, "tablet"); // the same user on another device sees the app's presence
        List<Presence> seen = new CopyOnWriteArrayList<>();
        peer.addAsyncStanzaListener(p -> seen.add((Presence) p), new StanzaTypeFilter(Presence.class));
        // An initial presence, after which the server passes this connection the presence of the
        // user's other sessions.
        peer.sendStanza(peer.getStanzaFactory().buildPresenceStanza().build());
        ChatFragment list = messagesTab(me);
        Activity main = list.getActivity();
        Phone.waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1).isAvailable());

        Instrumentation phone = new Instrumentation();
        // Both started activities are stopped, so the app has none in the foreground.
        phone.callActivityOnStop(splash); // it finished at once; Robolectric started it all the same
        phone.callActivityOnStop(main);
        Phone.waitFor(() -> !seen.get(seen.size() - 1).isAvailable());
        // Starting Main again brings the app back to the foreground, and the last presence seen
        // must be available again.
        phone.callActivityOnStart(main);
        Phone.waitFor(() -> seen.get(seen.size() - 1).isAvailable());

        Phone.tab(main, 3);
        Phone.tap(main, R.id.rlSetting);
        Activity settings = Phone.next(main);
        Phone.tap(settings, R.id.llLogout);
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        Phone.settle();
        // After the confirmed logout the app holds no XMPP connection, and its last presence seen
        // by the other session is unavailable.
        assertNull(ConnectionManager.getInstance().getConnection());
        assertFalse(seen.get(seen.size() - 1).isAvailable());
    }

    /** Conversations from the server (getchatuser.do) and the database: unread counts, newest first, delete with messages. */
    @Test
    public void conversationList() throws Exception {
        UserBasicEntity me = user("Di"), first = user("Ed"), second = user("Flo");
        ChatFragment list = messagesTab(me);
        // From here the records carry no sender names, so the list cannot take names from the
        // messages.
        named = false;
        peerPhone(first);
        peerSends(first, me, 1, "one");
        peerSends(first, me, 1, "two");
        // peer holds a single connection, so the first sender goes offline before the second one
        // logs in.
        peer.disconnect();
        peerPhone(second);
        peerSends(second, me, 1, "three");
        Phone.waitFor(() -> shows(list.getView(), "three") && shows(list.getView(), "two"));
        RecyclerView rows = list.getView().findViewById(R.id.dataList);
        // the rows' names come with the server's list (the records carried none here)
        assertTrue(shows(list.getView(), RuntimeEnvironment.getApplication().getString(R.string.loading)));
        View tabs = list.getActivity().findViewById(R.id.ctlTabBottom);
        // The tab bar's texts before the refresh, to show that refreshing marks nothing as read.
        List<String> badge = Phone.texts(tabs);
        list.onRefresh();
        Phone.waitFor(() -> shows(list.getView(), first.getNickname()) && shows(list.getView(), second.getNickname()));
        // Newest first: the second sender's single unread text on top, the first sender's two
        // texts below with count 2.
        assertEquals(Arrays.asList(second.getNickname(), "three", "1"), row(rows, 0));
        assertEquals(Arrays.asList(first.getNickname(), "two", "2"), row(rows, 1));
        assertEquals(badge, Phone.texts(tabs)); // the refresh read nothing

        // Adapter position 2 is list index 1 after the header, the first sender's row; a long
        // press asks to delete and the confirm removes it.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.llItem).performLongClick();
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        Phone.waitFor(() -> !shows(list.getView(), first.getNickname()));
        // Deleting the conversation also drops its messages from the database, while the other
        // conversation keeps its one message.
        assertEquals(0, new ChatDao().getMessagesForUser(first.getUsercode()).size());
        assertEquals(1, new ChatDao().getMessagesForUser(second.getUsercode()).size());
    }

    /** The texts of the list's row at index (after the refresh header): name, last message, unread count. */
    static List<String> row(RecyclerView rows, int index) {
        // The refresh header takes adapter position 0, so index 0 reads position 1.
        View v = rows.findViewHolderForAdapterPosition(index + 1).itemView;
        return Arrays.asList(((TextView) v.findViewById(R.id.tvNickname)).getText().toString(),
                ((TextView) v.findViewById(R.id.tvLastMessage)).getText().toString(),
                ((TextView) v.findViewById(R.id.tvUnreadNum)).getText().toString());
    }

    /** Opens the chat with peer from Main as a profile page does. */
    static Activity chatWith(ChatFragment list, UserBasicEntity peer) {
        Activity main = list.getActivity();
        ((BaseActivity) main).openChat(main, peer.getUsercode(), peer.getNickname(), peer.getGender());
        Activity chat = Phone.next(main);
        // Waits for pending work after the chat opens, so its views are ready for the test.
        Phone.settle();
        return chat;
    }

    /** A user without gold writes first only on a chance; once the peer has written, for free; a failed send is sent again. */
    @Test
    public void freeMessagesAndResend() throws Exception {
        UserBasicEntity me = user("Gus"), other = user("Hal");
        peerPhone(other);
        ChatFragment list = messagesTab(me);
        Activity chat = chatWith(list, other);
        Phone.type(chat, R.id.etInput, "Hey");
        // Without gold and before the other side has written, sending brings up the upgrade
        // prompt.
        Phone.tap(chat, R.id.btnSend);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Phone.settle();
        // Nothing reaches the other phone after the refused send.
        assertTrue(received.isEmpty());
        chat.finish();

        peerSends(other, me, 1, "Hi Gus");
        Phone.waitFor(() -> shows(list.getView(), "Hi Gus"));
        Activity again = chatWith(list, other);
        // The app's connection is dropped on purpose, so the next send fails and leaves a resend
        // button.
        ConnectionManager.getInstance().disconnect();
        Phone.type(again, R.id.etInput, "Hi Hal");
        Phone.tap(again, R.id.btnSend);
        Phone.waitFor(() -> resend(again, "Hi Hal").isShown());
        // Waits until the app is connected and authenticated again before resending.
        Phone.waitFor(() -> ConnectionManager.getInstance().getConnection() != null
                && ConnectionManager.getInstance().getConnection().isAuthenticated());
        Phone.tap(resend(again, "Hi Hal"));
        // The resent text is the only record the other phone gets, and the error mark on its
        // bubble goes away.
        Phone.waitFor(() -> received.size() == 1 && !resend(again, "Hi Hal").isShown());
        assertEquals("Hi Hal", received.get(0).getString("body"));
    }

    /** The resend button of the message with this text. */
    static View resend(Activity chat, String text) {
        // Scans the laid-out rows for the first one showing exactly this text and returns that
        // row's error button; when no row matches it throws.
        RecyclerView list = chat.findViewById(R.id.dataList);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Phone.texts(list.getChildAt(i)).contains(text))
                return list.getChildAt(i).findViewById(R.id.ivSendError);
        throw new AssertionError("no message " + text);
    }

    /** A voice message goes up to the backend and its URL to the other side; Calls offers the call with its coin check. */
    @Test
    public void voiceMessageAndCallFromTheChat() throws Exception {
        UserBasicEntity me = user("Ned"), other = user("Oz");
        peerPhone(other);
        ChatFragment list = messagesTab(me);
        peerSends(other, me, 1, "Talk to me");
        Phone.waitFor(() -> shows(list.getView(), "Talk to me"));
        Activity chat = chatWith(list, other);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Switches the input bar to the hold-to-talk panel.
        Phone.tap(chat, R.id.rlVoice);
        View talk = chat.findViewById(R.id.tvVoicePanel);
        // a press given up (the finger left the panel) sends nothing; the next press records again
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // ACTION_OUTSIDE before the finger is lifted marks the first press as given up.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Holds the second press just over a second, so the bubble shows a one-second length
        // label.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // the host's recorder writes no file: the send fails until the recording is there
        Phone.waitFor(() -> resend(chat, "1''").isShown());
        byte[] voice = "#!AMR\n voice".getBytes();
        // The voice record's videoUrl holds the local path of the recording, and the test writes
        // the file the app expected there; the first record the DAO returns for this conversation
        // is taken as the voice message.
        Files.write(new File(new ChatDao().getMessagesForUser(other.getUsercode()).get(0).getVideoUrl()).toPath(), voice);
        Phone.tap(resend(chat, "1''"));
        Phone.waitFor(() -> received.size() == 1);
        // Type 3 is the voice record.
        assertEquals(3, received.get(0).getIntValue("type"));
        // The downloaded bytes equal the written file, showing the upload carried the recording
        // itself.
        assertArrayEquals(voice, new URL(received.get(0).getString("videoUrl")).openStream().readAllBytes());

        Phone.tap(chat, R.id.ibtnAdd);
        // The call button sits in the more panel the add button opens.
        Phone.tap(chat, R.id.btn_call);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof CallUserDialog);
        Phone.tap(offer.findViewById(R.id.btnCall));
        assertTrue(offer.findViewById(R.id.tvTipsError).isShown()); // no coins yet
    }

    /** The chat menu: view profile, block (the input goes, nothing can be sent), then unblock and report. */
    @Test
    public void blockAndReportFromTheMenu() throws Exception {
        UserBasicEntity me = user("Ida"), other = user("Jo");
        // No other phone is needed here, since the test only drives the menu and reads the
        // backend.
        Activity chat = chatWith(messagesTab(me), other);
        assertEquals(Arrays.asList("View profile", "Block", "Report"), menu(chat));
        // The first item opens the other user's profile page.
        pickItem(0);
        assertEquals(ProfileDetailActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        menu(chat);
        pickItem(1);
        // Blocking asks for a confirm first.
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        Phone.waitFor(() -> chat.findViewById(R.id.tvBlock).isShown());
        assertEquals(other.getNickname() + " is blocked", ((TextView) chat.findViewById(R.id.tvBlock)).getText().toString());
        assertFalse(chat.findViewById(R.id.ciInput).isShown());
        // The backend's block list for this user now holds the other user's usercode.
        assertTrue(call(me, "getblockusers.do", null).toJSONString().contains(other.getUsercode()));

        // The menu's second item now offers to undo the block.
        assertEquals(Arrays.asList("View profile", "Unblock", "Report"), menu(chat));
        // Reporting opens the report dialog.
        pickItem(2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportBlockDialog);
        menu(chat);
        pickItem(1);
        // Unblocking goes through without a confirm and brings the input bar back.
        Phone.waitFor(() -> chat.findViewById(R.id.ciInput).isShown());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" is unblocked"));
    }

    /** A chat opened from a profile has the profile's name: the title, and after a free send (a verified user without gold) the Messages row, which opens it; a conversation a gift began takes the name too. */
    @Test
    public void chatFromAProfileHasItsName() throws Exception {
        UserBasicEntity me = user("Kit"), other = user("Lou"), gifted = user("Max");
        peerPhone(other);
        ChatFragment list = messagesTab(me);
        Activity main = list.getActivity();
        Phone.tab(main, 3);
        Phone.tap(main, R.id.tvBuy);
        // Buys 100 coins in the shop so a gift can be paid.
        GiftsTest.buyCoins(main);
        EventBus.getDefault().post(new PushMessageEvent("13"));   // the photo verification was approved: a few messages are free
        Activity profile = profile(main, gifted);
        // Sends the third gift from the gifted user's profile and waits for the gift dialog, then
        // closes it.
        Phone.tap(profile, R.id.ivGift);
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.clSendGift3));
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.clSendGift));
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The gifted user has no other phone connected, so only the message to the other user
        // arrives and is counted.
        writeFromProfile(profile, gifted, "Hi Max");
        writeFromProfile(profile(main, other), other, "Hi Lou");
        Phone.waitFor(() -> received.size() == 1);
        Phone.tab(main, 2);
        Phone.waitFor(() -> shows(list.getView(), "Hi Lou"));
        RecyclerView rows = list.getView().findViewById(R.id.dataList);
        // The newest conversation is first, and both rows carry the names from the profiles.
        assertEquals(Arrays.asList(other.getNickname(), "Hi Lou"), row(rows, 0).subList(0, 2));
        assertEquals(Arrays.asList(gifted.getNickname(), "Hi Max"), row(rows, 1).subList(0, 2));
        // Adapter position 1 is the first row; the activity it opens carries that user's usercode
        // under the profile key.
        Phone.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llItem));
        assertEquals(other.getUsercode(), Phone.next(main).getIntent().getStringExtra(ConfigKeys.profileBasicCode));
    }

    private static Activity profile(Activity main, UserBasicEntity who) {
        ((BaseActivity) main).openUserProfilePage(who.getUsercode(), who.getNickname(), who.getGender(), false, -1, false);
        Activity profile = Phone.next(main);
        Phone.settle();
        return profile;
    }

    /** Taps the profile's message button and sends the text; the chat's title is the profile's name. */
    private static void writeFromProfile(Activity profile, UserBasicEntity who, String text) {
        // Opens the chat from the profile's message button; the chat's toolbar title must be the
        // profile's nickname.
        Phone.tap(profile, R.id.ivMessage);
        Activity chat = Phone.next(profile);
        Phone.settle();
        assertEquals(who.getNickname(), ((BaseActivity) chat).toolbar_tv_title.getText().toString());
        Phone.type(chat, R.id.etInput, text);
        Phone.tap(chat, R.id.btnSend);
        Phone.settle();
        // Both pages are finished, so the caller is back on Main for the next profile.
        chat.finish();
        profile.finish();
    }

    /** Opens the chat's menu and gives its items. */
    static List<String> menu(Activity chat) {
        Phone.tap(chat, R.id.rlMenu);
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        // The sheet's items take consecutive ids from 101, and the loop stops at the first missing
        // one: with three items it reads 101, 102 and 103 and stops at 104.
        for (int id = 101; sheet.findViewById(id) != null; id++)
            items.add(Phone.texts(sheet.findViewById(id)).get(0));
        return items;
    }

    static void pickItem(int index) {
        // Item index i is the view with id 101 + i, the same numbering menu reads.
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(101 + index));
        // Runs the main looper 310 ms ahead, so work the tap posted with a delay runs before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(310));
    }

    /** A like sends the liked user a canned question; a match shows the match in both users' chats. */
    @Test
    public void questionAfterLikeAndMatchNotice() throws Exception {
        UserBasicEntity me = user("Kim"), liked = user("Lou"), fan = user("Max");
        peerPhone(fan);
        // The second user likes this one through the backend before the app opens.
        call(fan, "v1/matchuser.do?type=1&uc=" + me.getUsercode(), null);
        ChatFragment list = messagesTab(me);

        // The app likes both users with note type 3; liking the user who already liked back makes
        // a match.
        ServiceLauncher.startLikeWithNote(3, liked.getUsercode(), liked.getNickname(), null, liked.getGender());
        ServiceLauncher.startLikeWithNote(3, fan.getUsercode(), fan.getNickname(), null, fan.getGender());
        Phone.settle();
        // Refreshes the conversation list so the new conversations show.
        list.refresh();
        Phone.waitFor(() -> new ChatDao().getMessagesForUser(fan.getUsercode()).size() == 1);
        MessageRecord question = new ChatDao().getMessagesForUser(liked.getUsercode()).get(0);
        // The message in the liked user's conversation is one of the helper's canned questions,
        // and the list shows it.
        assertTrue(PresenceHelper.isCommonQuestion(question.getBody()));
        assertTrue(shows(list.getView(), question.getBody()));
        // The matched user's conversation holds one message of type 6, the match notice.
        assertEquals(6, new ChatDao().getMessagesForUser(fan.getUsercode()).get(0).getType());
        // the other side hears of the match from the backend
        Phone.waitFor(() -> !received.isEmpty());
    }
}
