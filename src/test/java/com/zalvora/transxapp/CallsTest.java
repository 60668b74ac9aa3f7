/*
 * Drives the app under Robolectric as Ann while acting as Bob's phone from the same process. His
 * backend requests go over HTTP with his session id, his chat client collects the call signals the
 * backend relays to him, and a TRTC sub-cloud plays his side of the call room. Before each test,
 * users() registers both users under fresh names, buys Bob coins, signs Ann in and logs Bob into
 * chat; tearDown() closes his connection, his room and Ann's chat connection. Tests act through
 * Phone helpers, then wait on signals, bobHeard, dialogs, toasts or the overlay window. signal(),
 * answer() and bobSends() share the signals list, so tests clear it wherever an older signal of
 * the same type would match too early.
 */
package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.google.fcm.FcmFirebaseMessagingService;
import android.datingcore.basiccore.service.CallService;
import android.datingcore.basiccore.ui.ac.OnlineChatActivity;
import android.datingcore.basiccore.ui.dg.GiftDialog;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.datingcore.basiccore.view.WindowView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.config.ConfigKeys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.messaging.RemoteMessage;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.zalvora.transxapp.dialog.CallUserDialog;
import com.zalvora.transxapp.dialog.SendGiftDialog;
import com.zalvora.transxapp.ui.ac.GooglePayActivity;
import com.zalvora.transxapp.ui.ac.ProfileDetailActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import signaling.SignalingType;
import xmpp.ConnectionManager;

/**
 * Calls and pushes: the app as one user (Ann); the other user's phone (Bob) as the backend calls
 * it makes, a client of the chat server that gets his signals, and the call stand-in's second
 * cloud for his side of the room.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private Application app;
    private UserBasicEntity ann;
    private UserBasicEntity bob;
    /**
     * Bob's chat connection: opened in users(), where its listener fills signals, and used by
     * serverSignals() to send records to Ann.
     */
    private XMPPTCPConnection bobsPhone;
    /** the signals (SignalingEntity) Bob's phone got */
    private final List<JSONObject> signals = new CopyOnWriteArrayList<>();
    /** what Bob's side of the room heard: "in", "out", "audio" */
    private final List<String> bobHeard = new CopyOnWriteArrayList<>();
    /**
     * Null until bobJoins() sets it, and each later bobJoins() replaces it; tearDown() exits the
     * room only when it was set.
     */
    private TRTCCloud bobsCloud;

    @Before
    public void users() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Gives a suffix from 0 to 999999, so each run registers fresh emails; a nanoTime ending
        // in 123456789 gives "ann456789" and "bob456789".
        long n = System.nanoTime() % 1000000;
        ann = Phone.registerUser(user("ann" + n));
        bob = Phone.registerUser(user("bob" + n));
        // Bob buys before Ann is signed in; Ann starts with no coins, which the hook-up test
        // relies on for its error tip.
        buysCoins(bob); // a call costs its caller coins
        Phone.signIn(ann);
        // Granted up front so the call screen's camera, microphone, storage and location checks
        // pass without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        bobsPhone = Phone.chatLogin(bob, "android");
        // Runs on Smack's thread while tests read on theirs, hence the copy-on-write lists; each
        // body is parsed, and only records carrying a "signaling" field are kept, that field being
        // a JSON string that is parsed a second time.
        bobsPhone.addAsyncStanzaListener(s -> {
            JSONObject record = JSON.parseObject(((Message) s).getBody());
            if (record != null && record.getString("signaling") != null)
                signals.add(JSON.parseObject(record.getString("signaling")));
        }, new StanzaTypeFilter(Message.class));
    }

    @After
    public void tearDown() {
        // Bob's connection first, then his room, then Ann's chat connection, so no signal from
        // this test reaches the next one.
        bobsPhone.disconnect();
        if (bobsCloud != null)
            bobsCloud.exitRoom();
        ConnectionManager.getInstance().disconnect();
        App.reservedFlag = false; // the next test is a new start of the app
    }

    // ---- the jobs ----

    @Test
    public void aCallPlacedFromTheHookupListIsAnsweredAndEndedByTheOtherUser() {
        ShadowSettings.setCanDrawOverlays(true); // the user let the app show over others, as the hook-up tab asks
        Activity main = Phone.next(Phone.launch());
        // Accepts the first screen's prompt, after which the hook-up list loads and shows Bob's
        // card.
        Phone.tap(main, R.id.btnOk);
        Phone.waitFor(() -> card(main, bob.getNickname()) != null);
        Phone.tap(card(main, bob.getNickname()).findViewById(R.id.ivCallOrMessage));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof CallUserDialog);
        Phone.tap(offer.findViewById(R.id.btnCall));
        // Ann has no coins yet (only Bob bought in users()), so the offer shows its error tip
        // instead of calling.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tvTipsError).getVisibility()); // no coins yet
        Phone.tap(offer.findViewById(R.id.tvBuyCoins));
        GiftsTest.buyCoins(main);

        // Calling again with the dialog still open shows that buying coins did not require
        // reopening the offer.
        Phone.tap(offer.findViewById(R.id.btnCall));
        OnlineChatActivity call = (OnlineChatActivity) Phone.next(main);
        assertEquals(call.getString(R.string.calling_out), text(call, R.id.tvCallTitle));
        // The ring Bob's phone gets carries the caller's code, so it is checked against Ann's.
        JSONObject in = signal(SignalingType.CALL_IN);
        assertEquals(ann.getUsercode(), in.getString("userCode"));

        answer(in);
        Phone.waitFor(() -> call.findViewById(R.id.clCalling).getVisibility() == View.VISIBLE && bobHeard.contains("audio"));
        // 100 bought coins minus one paid minute leaves 90, so a minute costs 10 here.
        Phone.waitFor(() -> App.getCurrentUser().getNcoins() == 90); // the first minute is paid
        Phone.tap(call, R.id.ivChangeCallType); // video is for gold members
        // Ann has no gold membership, so asking for video opens the shop, and the next check shows
        // no REQUEST_VIDEO signal went to Bob.
        assertEquals(GooglePayActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signals.stream().noneMatch(s -> s.getIntValue("signalingType") == SignalingType.REQUEST_VIDEO.value()));

        bobSends(in, SignalingType.STOP); // Bob hangs up
        // Bob leaves the room as well as signalling STOP, as his own call screen would on hanging
        // up.
        bobsCloud.exitRoom();
        closes(call);
        assertTrue(ShadowToast.showedToast(call.getString(R.string.call_stop)));
    }

    @Test
    public void aCallIsAnsweredFromTheCallWindowAndEnded() {
        ShadowSettings.setCanDrawOverlays(true);
        Phone.next(Phone.launch());
        // Bob places the call through the backend; the answer's roomid, appid and usersign are
        // reused below for his room and to check the accept intent.
        JSONObject placed = post(bob, "calluser.do", "uc", ann.getUsercode());
        Phone.waitFor(() -> window() != null);
        WindowView window = window();
        assertEquals(bob.getNickname(), ((TextView) window.findViewById(R.id.tvUserName)).getText().toString());
        // a touch that does not swipe the window away leaves it up
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
        Phone.settle();
        // The same view object still being attached shows the window was neither closed nor
        // rebuilt.
        assertSame(window, window());

        Phone.tap(window.findViewById(R.id.ivAccept));
        // Accepting from the window starts the call screen on the application, so the intent is
        // read from the app's shadow, not an activity's.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(placed.getIntValue("roomid"), opened.getIntExtra(ConfigKeys.callRoomId, 0));
        assertEquals(placed.getIntValue("appid"), opened.getIntExtra(ConfigKeys.callAppId, 0));
        // Bob enters the room before Ann's call screen starts, so his listener hears her arrive as
        // "in".
        bobJoins(placed);
        OnlineChatActivity call = (OnlineChatActivity) Phone.start(opened);
        signal(SignalingType.ACCEPT);
        Phone.waitFor(() -> call.findViewById(R.id.clCalling).getVisibility() == View.VISIBLE && bobHeard.contains("in"));

        // Ann hangs up here, so the STOP signal comes from her side and Bob's room records "out".
        Phone.tap(call, R.id.ivStopCall);
        closes(call);
        signal(SignalingType.STOP);
        assertTrue(bobHeard.contains("out"));
    }

    @Test
    public void aCallPushedToTheBackgroundIsAnsweredFromItsNotificationAndEnded() {
        // With no activity launched the app counts as backgrounded, so the push below goes to the
        // ringing service instead of the overlay window.
        JSONObject placed = post(bob, "calluser.do", "uc", ann.getUsercode());
        bobJoins(placed);
        // Push data values are strings, so the backend's numbers are passed with getString; type
        // 18 is the incoming-call push.
        push("type", "18", "usercode", bob.getUsercode(), "username", bob.getNickname(), "imageurl", bob.getHeadimage(),
                "call_roomid", placed.getString("roomid"), "call_appid", placed.getString("appid"), "call_usernsign", placed.getString("usersign"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CallService.class.getName(), service.getComponent().getClassName());
        // Starting the service is only recorded by Robolectric, so it is created here by hand with
        // the same intent to post its ringing notification.
        Robolectric.buildService(CallService.class, service).create();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification ringing = shadowOf(nm).getAllNotifications().get(0);
        // On Android O and later a notification shows only on an existing channel, so the channel
        // must have been created.
        assertNotNull(nm.getNotificationChannel(ringing.getChannelId()));

        // The notification's content intent opens the main screen, which in turn opens the call
        // screen.
        Activity main = Phone.next(Phone.start(shadowOf(ringing.contentIntent).getSavedIntent()));
        OnlineChatActivity call = (OnlineChatActivity) Phone.next(main);
        Phone.waitFor(() -> call.findViewById(R.id.clCalling).getVisibility() == View.VISIBLE);
        signal(SignalingType.ACCEPT);
        Phone.tap(call, R.id.ivGift);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SendGiftDialog);
        ShadowDialog.getLatestDialog().dismiss();

        Phone.tap(call, R.id.ivStopCall);
        closes(call);
        assertTrue(bobHeard.contains("out"));
    }

    @Test
    public void pushesInTheForegroundReachTheirScreens() {
        Activity main = Phone.next(Phone.launch());
        // Type 7 is a gift push; its dialog shows the sender's nickname and head image.
        push("type", "7", "gift_type", "3", "usercode", bob.getUsercode(), "username", bob.getNickname(), "imageurl", bob.getHeadimage());
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        assertEquals(bob.getNickname(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvNickname)).getText().toString());
        // The head image opens the sender's profile page.
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sdvHeadImage)); // the sender's profile
        assertEquals(ProfileDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        push("type", "13"); // the photo verification was approved
        Phone.waitFor(() -> main.getString(R.string.successful).equals(text(main, R.id.tvVerifyState)));
    }

    @Test
    public void theInstallReferrerIsKeptOnThePendingAndTheSignedInUser() {
        Phone.launch();
        // Setting the package limits the broadcast to this app's receivers, as Play delivers it
        // only to the installed app.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", "utm_source=friend"));
        // The referrer lands on the pending user asynchronously, and the signed-in user must carry
        // it too.
        Phone.waitFor(() -> "utm_source=friend".equals(App.pendingUser.getNotes()));
        assertEquals("utm_source=friend", App.getCurrentUser().getNotes());
    }

    // ---- the signals' branches ----

    @Test
    public void lackingCoinsOrCancellingEndsTheCallOnBothSides() {
        Activity main = Phone.next(Phone.launch());
        OnlineChatActivity.openOnlineChatOut(main, bob.getUsercode(), bob.getNickname(), bob.getHeadimage());
        // The call screen opens, the backend refuses the coinless caller and the screen closes, so
        // no ring ever reaches Bob.
        closes(Phone.next(main)); // the server refuses a caller without coins
        assertTrue(signals.isEmpty());
        buysCoins(ann);
        OnlineChatActivity call = callBob(main);
        Phone.tap(call, R.id.ivCancel); // Ann gives up waiting
        closes(call);
        // Cancelling while it rings sends CANCEL to Bob's phone.
        signal(SignalingType.CANCEL);

        call = callBob(main);
        // After callBob() cleared the list, the newest signal gives the room to decline by id.
        JSONObject in = signals.get(signals.size() - 1);
        post(bob, "callcanceluser.do", "ri", in.getIntValue("callRoomId")); // Bob declines
        closes(call);
        // Bob declining through the backend closes Ann's screen with the cancel toast.
        assertTrue(ShadowToast.showedToast(call.getString(R.string.call_cancel)));

        ShadowSettings.setCanDrawOverlays(true);
        // Cleared so the CANCEL below must come from Ann's decline, not the earlier cancel.
        signals.clear();
        post(bob, "calluser.do", "uc", ann.getUsercode());
        Phone.waitFor(() -> window() != null);
        Phone.tap(window().findViewById(R.id.ivCancel)); // Ann declines
        signal(SignalingType.CANCEL);
        Phone.waitFor(() -> window() == null);
    }

    @Test
    public void aRingingCallStopsWhenThePushSaysSo() {
        // The literal room, app and sign values are enough here, as only the service's start and
        // stop are checked.
        push("type", "18", "usercode", bob.getUsercode(), "username", bob.getNickname(), "imageurl", bob.getHeadimage(),
                "call_roomid", "7", "call_appid", "1", "call_usernsign", "sign");
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Type 20 tells a ringing call to stop, which stops the ringing service.
        push("type", "20");
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void videoAskedForIsRejectedOrOpenedGiftsShowAndLackingCoinsOffersTheShop() throws Exception {
        // Buys a monthly gold subscription through the same billing path as coins.
        buys(ann, "gold_1_month", BillingClient.SkuType.SUBS); // a video call is for gold
        Activity main = Phone.next(Phone.launch());
        buysCoins(ann);
        for (int i = 0; i < 3; i++)
            post(ann, "postgift.do", "uc", bob.getUsercode(), "gt", 4); // 30 coins each: 10 are left, one minute
        OnlineChatActivity call = callBob(main);
        JSONObject in = signal(SignalingType.CALL_IN);
        answer(in);
        Phone.waitFor(() -> call.findViewById(R.id.clCalling).getVisibility() == View.VISIBLE);
        // After the first minute is paid 0 coins are left, so the lack-of-coins panel shows before
        // the second.
        Phone.waitFor(() -> call.findViewById(R.id.clLackCoins).getVisibility() == View.VISIBLE); // the next minute can't be paid
        Phone.tap(call, R.id.tvBuyCoins);
        assertEquals(GooglePayActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
        Phone.tap(call, R.id.tvCloseTip);
        assertEquals(View.GONE, call.findViewById(R.id.clLackCoins).getVisibility());

        Phone.tap(call, R.id.ivChangeCallType);
        signal(SignalingType.REQUEST_VIDEO);
        // Bob's rejection comes back to Ann as the request-video-denied toast.
        bobSends(in, SignalingType.REJECTED_VIDEO);
        Phone.waitFor(() -> ShadowToast.showedToast(call.getString(R.string.call_request_video_de)));
        // Cleared so the REQUEST_VIDEO awaited next is the second request, not the first.
        signals.clear();
        Phone.tap(call, R.id.ivChangeCallType); // may ask again
        signal(SignalingType.REQUEST_VIDEO);

        // Now Bob asks; Ann's confirm dialog opens and confirming sends OPEN_VIDEO and turns the
        // button to turn-off.
        bobSends(in, SignalingType.REQUEST_VIDEO);
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        signal(SignalingType.OPEN_VIDEO);
        assertEquals(call.getString(R.string.turn_off), text(call, R.id.tvChangeCallType));
        Phone.waitFor(() -> bobHeard.contains("video"));

        // Sent from Bob's client as if from the backend; the call screen shows the gift dialog.
        serverSignals(SignalingType.GIFT_3);
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        ShadowDialog.getLatestDialog().dismiss();
    }

    // ---- helpers ----

    /** The user buys 100 coins on their phone: Play's flow (the billing stand-in, with a purchase the test queues), then the backend verifies the order. */
    private void buysCoins(UserBasicEntity who) {
        // The in-app product type makes the 100 coins consumable, unlike the subscription.
        buys(who, "coins_100", BillingClient.SkuType.INAPP);
    }

    /**
     * Queues the purchase, runs Play Billing's query and launch flow, waits for the listener to
     * collect the purchase, has the backend verify its token for the user, then consumes it.
     */
    private void buys(UserBasicEntity who, String sku, String type) {
        // The queued SKU is the one the billing flow below completes.
        BillingClient.queuePurchaseForTest(sku);
        List<Purchase> bought = new CopyOnWriteArrayList<>();
        // The purchase listener is the only path by which the purchase reaches the test; the wait
        // below polls it.
        BillingClient play = BillingClient.newBuilder(app).setListener((r, p) -> bought.addAll(p)).build();
        // Setup callbacks are empty; the query below is issued without waiting for setup to
        // finish.
        play.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult r) {
            }

            public void onBillingServiceDisconnected() {
            }
        });
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(sku)
                .setProductType(type).build();
        // Launches the flow with the first returned product and tags it with the user's code as
        // account id, so the order can be tied to that user.
        play.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(List.of(product)).build(), (r, details) ->
                play.launchBillingFlow(null, BillingFlowParams.newBuilder().setObfuscatedAccountId(who.getUsercode()).setProductDetailsParamsList(List.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build())).build()));
        // The purchase listener fires on another thread, so the test waits until a purchase is
        // collected.
        Phone.waitFor(() -> !bought.isEmpty());
        // The backend credits the user only after it verifies this token, SKU and product type.
        post(who, "v1/googleorderverify.do", "token", bought.get(0).getPurchaseToken(), "type", type, "pi", sku);
        // A consumed in-app product can be bought again, so later buys of coins_100 do not fail as
        // already owned.
        play.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(bought.get(0).getPurchaseToken()).build(), (r, token) -> {
        });
    }

    /** Ann calls Bob as the hook-up card's offer does; Bob's phone rings. */
    private OnlineChatActivity callBob(Activity main) {
        // Cleared first so signal(CALL_IN) below can only match this call's ring.
        signals.clear();
        OnlineChatActivity.openOnlineChatOut(main, bob.getUsercode(), bob.getNickname(), bob.getHeadimage());
        OnlineChatActivity call = (OnlineChatActivity) Phone.next(main);
        signal(SignalingType.CALL_IN);
        // Without settling, the call screen could still lack the room from the backend's answer
        // when the test taps it.
        Phone.settle(); // the call screen takes the room from the backend's answer, which comes after the ring
        return call;
    }

    /** Bob answers on his phone: it tells the backend and enters the room it rang for. */
    private void answer(JSONObject in) {
        // Posting ACCEPT first lets the backend relay it to Ann before Bob's side enters the room.
        bobSends(in, SignalingType.ACCEPT);
        JSONObject room = new JSONObject();
        // The ring names its fields callRoomId, appId and userSign; they are renamed to the
        // roomid, appid and usersign keys that bobJoins() reads, the same keys the backend's call
        // answer uses.
        room.put("roomid", in.getIntValue("callRoomId"));
        room.put("appid", in.getIntValue("appId"));
        room.put("usersign", in.getString("userSign"));
        bobJoins(room);
    }

    private void bobSends(JSONObject in, SignalingType t) {
        // Every signal Bob sends goes through the backend's call event endpoint with the room id
        // from the ring.
        post(bob, "calluserevent.do", "ri", in.getIntValue("callRoomId"), "t", t.value());
    }

    /** Bob's side of the room, as his call screen enters it. */
    private void bobJoins(JSONObject room) {
        // A sub-cloud of the shared instance keeps Bob's room apart from the cloud Ann's call
        // screen uses in the same process.
        bobsCloud = TRTCCloud.sharedInstance(app).createSubCloud();
        // Each callback only appends a word to bobHeard; tests wait on those words to know what
        // Bob's side saw.
        bobsCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onRemoteUserEnterRoom(String userId) {
                bobHeard.add("in");
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                bobHeard.add("out");
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                // Only turning on counts; a stream going off adds nothing.
                if (available)
                    bobHeard.add("audio");
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                if (available)
                    bobHeard.add("video");
            }
        });
        TRTCCloudDef.TRTCParams p = new TRTCCloudDef.TRTCParams();
        p.userId = bob.getUsercode();
        p.roomId = room.getIntValue("roomid");
        p.sdkAppId = room.getIntValue("appid");
        p.userSig = room.getString("usersign");
        bobsCloud.enterRoom(p, 0);
        // Bob sends audio so the room is live from his side as well.
        bobsCloud.startLocalAudio(2);
    }

    /** Waits for Bob's phone to get a signal of this type and gives it. */
    private JSONObject signal(SignalingType t) {
        // Polls until any kept signal has this type.
        Phone.waitFor(() -> signals.stream().anyMatch(s -> s.getIntValue("signalingType") == t.value()));
        // Several signals of one type can pile up, so reduce keeps the last match, the newest.
        return signals.stream().filter(s -> s.getIntValue("signalingType") == t.value()).reduce((a, b) -> b).get();
    }

    /** A signal to Ann as the backend sends it over the chat server (from Bob's client here). */
    private void serverSignals(SignalingType t) throws Exception {
        JSONObject sig = new JSONObject();
        sig.put("signalingType", t.value());
        sig.put("userCode", bob.getUsercode());
        JSONObject record = new JSONObject();
        // The record matches what the listener in users() reads: a type plus the signaling object
        // as a JSON string.
        record.put("type", enums.MessageType.OnlineSignaling.value());
        record.put("signaling", sig.toJSONString());
        // Addressed to Ann's bare JID on the localhost chat domain, as a normal message.
        bobsPhone.sendStanza(bobsPhone.getStanzaFactory().buildMessageStanza().to(JidCreate.entityBareFrom(ann.getUsercode() + "@localhost"))
                .ofType(Message.Type.normal).setBody(record.toJSONString()).build());
    }

    /** The call screen leaves (it finishes a few seconds after the call ends). */
    private static void closes(Activity call) {
        // Each poll advances the main looper by one second, so the call screen's delayed finish is
        // reached without real waiting.
        Phone.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return call.isFinishing();
        });
    }

    /** The incoming-call window shown over the screen, if any. */
    private WindowView window() {
        // Overlay views are attached through the window manager, so its shadow lists them; the
        // first WindowView found is returned.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews())
            if (v instanceof WindowView)
                return (WindowView) v;
        return null;
    }

    /** The hook-up card that shows this user. */
    private static View card(Activity main, String nickname) {
        // Walks every call-or-message button, climbs parents until one holds a nickname, and
        // matches the nickname followed by a comma, so "bob12" does not match a card reading
        // "bob123, ...".
        for (View v : main.getWindow().getDecorView().getTouchables())
            if (v.getId() == R.id.ivCallOrMessage) {
                View card = v;
                while (card.findViewById(R.id.tvNickname) == null)
                    card = (View) card.getParent();
                if (((TextView) card.findViewById(R.id.tvNickname)).getText().toString().startsWith(nickname + ","))
                    return card;
            }
        return null;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A push as Firebase hands it to the app's messaging service. */
    private static void push(String... data) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("transx@fcm.googleapis.com");
        // Data alternates key and value; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < data.length; i += 2)
            b.addData(data[i], data[i + 1]);
        // A new service instance is created for each push and handed the message directly, as
        // Firebase would call it.
        Robolectric.buildService(FcmFirebaseMessagingService.class).create().get().onMessageReceived(b.build());
    }

    /** A backend call as the other user's phone makes it. */
    private static JSONObject post(UserBasicEntity as, String endpoint, Object... fields) {
        JSONObject body = new JSONObject();
        // The session id makes the backend treat the request as coming from that user's phone.
        body.put("sessionid", as.getSessionid());
        // Fields alternate name and value, and values keep their types, so numbers are posted as
        // JSON numbers.
        for (int i = 0; i < fields.length; i += 2)
            body.put((String) fields[i], fields[i + 1]);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Phone.server().baseUrl() + endpoint).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            // Any status other than 0 fails the test, with the whole answer as the message.
            assertEquals(answer.toJSONString(), 0, answer.getIntValue("status"));
            // Only the answer's result object is returned; for calluser.do it holds the roomid,
            // appid and usersign used above.
            return answer.getJSONObject("result");
        } catch (java.io.IOException e) {
            // A network failure becomes an AssertionError, so the caller fails like any other
            // assertion and needs no throws clause.
            throw new AssertionError(e);
        }
    }

    private static JSONObject user(String name) {
        JSONObject u = new JSONObject();
        // The name, already made unique by users(), also gives a unique email and a head image
        // path on the test server.
        u.put("email", name + "@mail.example");
        u.put("password", "secret1");
        u.put("nickname", name);
        u.put("gender", 1);
        u.put("age", 30);
        u.put("lookfor", 31);
        u.put("minage", 18);
        u.put("maxage", 66);
        u.put("newheadimg", Phone.server().baseUrl() + "files/" + name + ".jpg");
        return u;
    }
}
