package com.zalvora.transxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.google.fcm.FcmFirebaseMessagingService;
import android.datingcore.basiccore.service.CallService;
import android.datingcore.basiccore.ui.ac.OnlineChatActivity;
import android.os.Looper;
import android.view.View;
import com.zalvora.transxapp.dialog.SendGiftDialog;
import android.widget.TextView;
import android.app.Dialog;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.ui.dg.GiftDialog;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.messaging.RemoteMessage;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private Application app;
    private UserBasicEntity me;
    private UserBasicEntity peer;

    @Before
    public void users() {
        app = RuntimeEnvironment.getApplication();
        long n = System.nanoTime();
        me = Phone.registerUser(user("ann" + n));
        peer = Phone.registerUser(user("bob" + n));
        Phone.signIn(me);
        App.reservedFlag = false; // as in a new process: no screen of the app is up yet
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aCallPushedToTheBackgroundIsAnsweredFromItsNotificationAndEnded() {
        JSONObject room = post(peer, "calluser.do", "uc", me.getUsercode());
        TRTCCloud bob = join(room);
        deliverPush("type", "18", "usercode", peer.getUsercode(), "username", peer.getNickname(), "imageurl", peer.getHeadimage(),
                "call_roomid", room.getString("roomid"), "call_appid", room.getString("appid"), "call_usernsign", room.getString("usersign"));

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CallService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CallService.class, service).create();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("ONLINE_CALL", n.getChannelId());
        assertTrue(nm.getNotificationChannel("ONLINE_CALL") != null);

        Activity main = Phone.next(Phone.start(shadowOf(n.contentIntent).getSavedIntent()));
        Activity call = Phone.next(main);
        assertTrue(call instanceof OnlineChatActivity);
        Phone.waitFor(() -> call.findViewById(R.id.clCalling).getVisibility() == View.VISIBLE);

        Phone.tap(call, R.id.ivGift);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SendGiftDialog);
        ShadowDialog.getLatestDialog().dismiss();
        Phone.tap(call, R.id.ivChangeCallType);
        System.out.println("DBG " + shadowOf(call).getNextStartedActivity());

        Phone.tap(call, R.id.ivStopCall);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(call.isFinishing());
        bob.exitRoom();
    }

    @Test
    public void aStopPushEndsTheRingingCall() {
        deliverPush("type", "18", "usercode", peer.getUsercode(), "username", peer.getNickname(), "imageurl", peer.getHeadimage(),
                "call_roomid", "7", "call_appid", "1", "call_usernsign", "sign");
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        deliverPush("type", "20");
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aGiftPushShowsTheGiftOnMain() {
        Phone.next(Phone.launch());
        deliverPush("type", "7", "gift_type", "3", "usercode", peer.getUsercode(), "username", peer.getNickname(), "imageurl", peer.getHeadimage());
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift.isShowing());
        assertEquals(peer.getNickname(), ((TextView) gift.findViewById(R.id.tvNickname)).getText().toString());
    }

    @Test
    public void theInstallReferrerIsKeptOnThePendingAndTheSignedInUser() {
        Phone.launch();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", "utm_source=friend"));
        Phone.waitFor(() -> "utm_source=friend".equals(App.pendingUser.getNotes()));
        assertEquals("utm_source=friend", App.getCurrentUser().getNotes());
    }

    private TRTCCloud join(JSONObject room) {
        TRTCCloud cloud = TRTCCloud.sharedInstance(app).createSubCloud();
        TRTCCloudDef.TRTCParams p = new TRTCCloudDef.TRTCParams();
        p.userId = peer.getUsercode();
        p.roomId = room.getIntValue("roomid");
        p.sdkAppId = room.getIntValue("appid");
        p.userSig = room.getString("usersign");
        cloud.enterRoom(p, 0);
        cloud.startLocalAudio(2);
        return cloud;
    }

    /** A push as Firebase hands it to the app's messaging service. */
    private void deliverPush(String... data) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("transx@fcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2)
            b.addData(data[i], data[i + 1]);
        Robolectric.buildService(FcmFirebaseMessagingService.class).create().get().onMessageReceived(b.build());
    }

    /** The other user's phone calling the backend with its session. */
    private static JSONObject post(UserBasicEntity as, String endpoint, Object... fields) {
        JSONObject body = new JSONObject();
        body.put("sessionid", as.getSessionid());
        for (int i = 0; i < fields.length; i += 2)
            body.put((String) fields[i], fields[i + 1]);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Phone.server().baseUrl() + endpoint).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            JSONObject answer = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(answer.toJSONString(), 0, answer.getIntValue("status"));
            return answer.getJSONObject("result");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject user(String name) {
        JSONObject u = new JSONObject();
        u.put("email", name + "@mail.example");
        u.put("password", "secret1");
        u.put("nickname", name);
        u.put("gender", 1);
        u.put("age", 30);
        u.put("newheadimg", Phone.server().baseUrl() + "files/" + name + ".jpg");
        return u;
    }
}
