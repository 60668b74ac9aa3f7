/*
 * Receives Firebase Cloud Messaging pushes and routes each one by the numeric "type" entry in its
 * data map. Types 18 and 21 open a call and type 20 tears it down, each through either
 * ServiceLauncher or the App floating window as App.reservedFlag selects. All other types are
 * rebroadcast on the default EventBus as a PushMessageEvent. Messages with no data or no type are
 * dropped. A refreshed token is stored on the logged-in user, saved, and followed by a user-info
 * sync.
 */
package android.datingcore.basiccore.google.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.service.CallService;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import event.PushMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class FcmFirebaseMessagingService extends FirebaseMessagingService {
    private NotificationManager notificationManager = null;
    private int notificationId = 2;
    /**
     * Passed into gift events (type 7) so subscribers get the foreground state at the time the
     * push arrived; nothing in this class assigns it.
     */
    public static boolean isInForeground;
    @SuppressLint("LongLogTag")
    @Override
    public void onMessageReceived(RemoteMessage message) {
        LogUtil.i("收到远程消息");
        if (message == null || message.getData() == null) {
            return;
        }
        LogUtil.i(JSON.toJSONString(message));
        String type = message.getData().get("type");


        if (TextUtils.isEmpty(type)) {
            return;
        }

        // The number picks the branch below, while the original string is what goes into every
        // PushMessageEvent.
        int messageType = Integer.parseInt(type);

        // Sender image, code and name are read for every type but used only by call invites and
        // gift pushes.
        String key_image = message.getData().get("imageurl");
        String key_user_code = message.getData().get("usercode");
        String key_username = message.getData().get("username");


        // 通话邀请推送
        if (messageType == 18 || messageType == 21) {
            String callUserSign = message.getData().get("call_usernsign");
            // These parses run before the emptiness check below; an invite whose call_appid or
            // call_roomid is missing or non-numeric is ignored.
            int callAppID;
            int callRoomID;
            try {
                callAppID = Integer.parseInt(message.getData().get("call_appid"));
                callRoomID = Integer.parseInt(message.getData().get("call_roomid"));
            } catch (NumberFormatException e) {
                return;
            }
            // A zero app or room id counts as missing, as does an empty signature, so call_roomid
            // "0" ends handling here.
            if (TextUtils.isEmpty(callUserSign) || callAppID == 0 || callRoomID == 0) {
                return;
            }
            // App.reservedFlag picks the call UI: false starts the call through ServiceLauncher,
            // true asks the App to show a floating window with the same six values.
            if (!App.reservedFlag) {
                ServiceLauncher.startCall(key_user_code, key_username, key_image, callRoomID, callAppID, callUserSign);
            } else {
                App app = ((App) getApplication());
                app.showFloatWindow(key_user_code, key_username, key_image, callRoomID, callAppID, callUserSign);
            }
        } else if (messageType == 20) {
            // Mirrors the invite branch under the same flag: CallService is stopped when it is
            // false, and the floating window is removed when it is true.
            if (!App.reservedFlag) {
                stopService(new Intent(this, CallService.class));
            } else {
                App app = ((App) getApplication());
                app.removeFloatWindow();
            }
        } else if (messageType == 7) {
            String messageText = message.getData().get("gift_type");
            // Only gift pushes carry the foreground flag and the sender details; gift_type is
            // passed through as text.
            PushMessageEvent pushMessageEvent = new PushMessageEvent(type, isInForeground);
            pushMessageEvent.setGiftType(messageText);
            pushMessageEvent.setImageUrl(key_image);
            pushMessageEvent.setUserCode(key_user_code);
            pushMessageEvent.setUserName(key_username);
            EventBus.getDefault().post(pushMessageEvent);
        } else {
            // Every other type, including unknown ones, becomes an event that holds only the type
            // string.
            EventBus.getDefault().post(new PushMessageEvent(type));
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtil.w("Fcm Token 改变:" + token);
        // Without a user that has a session id, the new token is only logged and not stored.
        if (App.getCurrentUser() == null || TextUtils.isEmpty(App.getCurrentUser().getSessionid()))
            return;
        App.getCurrentUser().setFcmtoken(token);
        App.saveCurrentUser();
        ServiceLauncher.startSyncUserInfo(0);
    }

}
