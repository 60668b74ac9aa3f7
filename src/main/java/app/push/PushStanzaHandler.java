/*
 * Turns incoming XMPP Message stanzas into app-level actions. accept lets every stanza through,
 * and processStanza ignores non-Message stanzas and then branches on the stanza type. Chat bodies
 * are parsed as MessageRecord, handed to MessageDispatcher, and may raise a system notification.
 * Normal bodies are parsed the same way and either refresh a conversation through
 * ConversationNotifier or, for signaling types, drive call events, coin updates and call
 * cancellation. showNotification obtains the NotificationManager lazily and numbers notifications
 * from a synchronized counter, because it is reached from the callback thread and from an xUtils
 * background task.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.SignalingEntity;
import android.datingcore.basiccore.service.CallService;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import event.CallSignalEvent;
import event.CoinsSpentEvent;
import event.MatchCallEvent;
import event.MeetCallEvent;

import enums.MessageStatus;
import enums.MessageType;

import app.storage.ChatDao;
import org.greenrobot.eventbus.EventBus;
import model.ChatMessage;
import model.MessageRecord;
import observer.ConversationNotifier;
import observer.MessageDispatcher;
import signaling.SignalingType;
import vip.VipManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class PushStanzaHandler implements StanzaListener, StanzaFilter {
    private final String TAG = PushStanzaHandler.class.getName();

    public PushStanzaHandler(){
    }
    int count = 0;
    @Override
    public boolean accept(Stanza stanza) {
        return true;
    }

    @Override
    public void processStanza(Stanza packet) {
        LogUtil.i("收到包："+packet.toString());

        if(packet instanceof Message) {
            Message stanza = (Message)packet;
            LogUtil.i("收到消息："+stanza.toString());

            // Any exception while parsing or handling a chat stanza is caught below and only
            // logged, including the failure that follows a null parse result from a missing body,
            // so it never reaches the caller.
            if (Message.Type.chat.equals(stanza.getType())){
                try {
                    MessageRecord message = JSON.parseObject(stanza.getBody(), MessageRecord.class);
                    // Incoming copies are stamped as successfully sent, whatever status the JSON
                    // body carried.
                    message.setStatus(MessageStatus.SendSucc.value());
                    String peerId = null;
                    // The peer is the side that is not the current user. Example: with current
                    // user A, a message B→A gives peer B, and an echo of A's own message A→B also
                    // gives peer B.
                    if (App.getCurrentUser().getUsercode().equals(message.getReceiverId())) {
                        peerId = message.getSenderId();
                    } else {
                        peerId = message.getReceiverId();
                    }
                    ChatMessage chatMessage = new ChatMessage(peerId, message);
                    // Looked up before dispatch, so known reflects whether the store held this
                    // message before it was handed on; only unknown messages can produce a
                    // notification.
                    boolean known = new ChatDao().hasMessage(message);
                    MessageDispatcher.getInstance().dispatch(chatMessage, true);

                    // Notifications are raised only while App.reservedFlag is false; with the flag
                    // set, the message is dispatched without one.
                    if(!known && !App.reservedFlag){
                        // The avatar is fetched only when both the sender name and the avatar URL
                        // are present; otherwise a generic untitled notification is shown at once.
                        if(chatMessage.getMessage() != null && !TextUtils.isEmpty(chatMessage.getMessage().getSenderName()) && !TextUtils.isEmpty(chatMessage.getMessage().getAvatarUrl())){
                            // The blocking HTTP download runs on an xUtils background task rather
                            // than on the thread delivering the stanza.
                            x.task().run(new Runnable() {
                                @Override
                                public void run() {
                                    URL imageUrl = null;
                                    try {
                                        imageUrl = new URL(chatMessage.getMessage().getAvatarUrl());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                        showNotification("", "You get a message!", "8", null);
                                        return;
                                    }

                                    try {
                                        HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                                        conn.setDoInput(true);
                                        conn.connect();
                                        InputStream is = conn.getInputStream();
                                        // If the response is not a decodable image, decodeStream
                                        // yields null and the notification is shown without a
                                        // large icon.
                                        Bitmap  mBitmap = BitmapFactory.decodeStream(is);
                                        is.close();
                                        showNotification(chatMessage.getMessage().getSenderName(), "I sent you a message!", "8", mBitmap);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        showNotification("", "You get a message!", "8", null);
                                    }
                                }
                            });
                        }else{
                            showNotification("", "You get a message!", "8", null);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.i("收到消息解析失败：" + e.toString());
                }
            }else if(Message.Type.normal.equals(stanza.getType())){
                MessageRecord chatMessage = JSON.parseObject(stanza.getBody(), MessageRecord.class);
                // A null parse result, for example from an empty body, is skipped entirely.
                if(chatMessage != null){
                    // Ordinary content types only refresh the conversation through
                    // ConversationNotifier; unlike the chat branch, they are not dispatched to
                    // MessageDispatcher and raise no notification.
                    if(chatMessage.getType() == MessageType.Text.value() || chatMessage.getType() == MessageType.Image.value() ||
                            chatMessage.getType() == MessageType.Sound.value() || chatMessage.getType() == MessageType.Gift.value() ||
                            chatMessage.getType() == MessageType.Match.value() || chatMessage.getType() == MessageType.RequestAlbum.value() ||
                            chatMessage.getType() == MessageType.Video.value() || chatMessage.getType() == MessageType.Custom.value() ||
                            chatMessage.getType() == MessageType.Location.value()){

                        chatMessage.setStatus(MessageStatus.SendSucc.value());
                        String peerId = null;
                        if (App.getCurrentUser().getUsercode().equals(chatMessage.getReceiverId())) {
                            peerId = chatMessage.getSenderId();
                        } else {
                            peerId = chatMessage.getReceiverId();
                        }
                        ChatMessage message = new ChatMessage(peerId, chatMessage);
                        ConversationNotifier.getInstance().notifyConversation(message);
                    }else if(!TextUtils.isEmpty(chatMessage.getSignaling()) &&
                            (chatMessage.getType() == MessageType.OnlineSignaling.value() ||
                                    chatMessage.getType() == MessageType.MatchSignaling.value() ||
                            chatMessage.getType() == MessageType.MeetSignaling.value())){
                        // The signaling payload is a JSON string nested inside the body, so it is
                        // parsed a second time into SignalingEntity; the outer message type then
                        // decides which kind of call a CALL_IN belongs to.
                        SignalingEntity signaling = JSON.parseObject(chatMessage.getSignaling(), SignalingEntity.class);
                        // Only CALL_IN, SPEND_COINS and CANCEL get dedicated handling, and of
                        // these only CANCEL also posts a CallSignalEvent. Every other signaling
                        // type is forwarded unchanged as a CallSignalEvent.
                        if(signaling.getSignalingType() == SignalingType.CALL_IN.value() ||
                            signaling.getSignalingType() == SignalingType.SPEND_COINS.value() ||
                            signaling.getSignalingType() == SignalingType.CANCEL.value()){

                            if(signaling.getSignalingType() == SignalingType.CALL_IN.value()){

                                // MatchSignaling and MeetSignaling post their own events for
                                // subscribers. OnlineSignaling is the only remaining type the
                                // outer check admits, and it opens the app's floating call window
                                // directly.
                                if(chatMessage.getType() == MessageType.MatchSignaling.value()){
                                    EventBus.getDefault().post(new MatchCallEvent(signaling.getUserCode(), signaling.getUserName(),
                                            signaling.getHeadImageUrl(), signaling.getCallRoomId(), signaling.getAppId(), signaling.getUserSign()));
                                }else if(chatMessage.getType() == MessageType.MeetSignaling.value()){
                                    EventBus.getDefault().post(new MeetCallEvent(signaling.getUserCode(), signaling.getUserName(),
                                            signaling.getHeadImageUrl(), signaling.getCallRoomId(), signaling.getAppId(), signaling.getUserSign()));
                                }else{
                                    App.getApp().showFloatWindow(signaling.getUserCode(), signaling.getUserName(), signaling.getHeadImageUrl(), signaling.getCallRoomId(), signaling.getAppId(), signaling.getUserSign());
                                }

                            }else if(signaling.getSignalingType() == SignalingType.SPEND_COINS.value()){

                                // A value of zero or below is ignored. A positive value overwrites
                                // the stored coin count, is persisted with saveCurrentUser, and
                                // then CoinsSpentEvent is posted.
                                if(signaling.getSpendCoins() > 0){
                                    App.getCurrentUser().setNcoins(signaling.getSpendCoins());
                                    App.saveCurrentUser();
                                    EventBus.getDefault().post(new CoinsSpentEvent());
                                }
                            }else if(signaling.getSignalingType() == SignalingType.CANCEL.value()){
                                // With App.reservedFlag false, CallService is stopped; with it
                                // set, the floating call window is removed instead. In both cases
                                // the CallSignalEvent is posted only after that teardown.
                                if(!App.reservedFlag){
                                    Intent i = new Intent(App.getApp(), CallService.class);
                                    App.getApp().stopService(i);
                                }else{
                                    App.getApp().removeFloatWindow();
                                }
                                EventBus.getDefault().post(new CallSignalEvent(signaling));

                            }
                        }else{
                            EventBus.getDefault().post(new CallSignalEvent(signaling));
                        }
                    }else if(chatMessage.getType() == MessageType.ServiceReceiptSignaling.value()){
                        chatMessage.setStatus(MessageStatus.SendSucc.value());
                        String peerId = null;
                        if (App.getCurrentUser().getUsercode().equals(chatMessage.getReceiverId())) {
                            peerId = chatMessage.getSenderId();
                        } else {
                            peerId = chatMessage.getReceiverId();
                        }
                        ChatMessage message = new ChatMessage(peerId, chatMessage);
                        ConversationNotifier.getInstance().notifyConversation(message);
                    }
                }

            }
        }
    }

    /**
     * Created on first use. On Android 8.0 (API 26) and later, the "default" channel is registered
     * at that point; it must exist because the builder in showNotification posts to that channel
     * id.
     */
    private NotificationManager notificationManager= null;
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager)App.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notificationManager.createNotificationChannel(new NotificationChannel("default", App.getApp().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return notificationManager;
    }
    /**
     * Post-incremented under the instance lock so that notifications from the callback thread and
     * from the background download never share an id; a shared id would replace the earlier
     * notification.
     */
    private int notificationId = 0;
    /**
     * Posts a notification that opens the splash activity resolved by VipManager, with type stored
     * in the extras under "type". A given bitmap becomes the large icon and is recycled after
     * posting, so callers must not use it afterwards.
     */
    private void showNotification(String title, String message, String type, Bitmap bitmap){

        Intent intent =new Intent(Intent.ACTION_MAIN);
        Bundle bundle = new Bundle();
        bundle.putCharSequence("type", type);
        intent.putExtras(bundle);
        intent.setClass(App.getApp(), VipManager.getInstance().getActivityClass("Splash"));
        // FLAG_ACTIVITY_SINGLE_TOP reuses the splash activity if it is already on top of its task,
        // so the intent reaches onNewIntent instead of creating another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A random request code gives each notification its own PendingIntent rather than reusing
        // and overwriting an earlier one built from an equal intent. FLAG_ONE_SHOT lets it fire
        // once, and a mutability flag is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(App.getApp().getApplicationContext(), new Random().nextInt(), intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // setDefaults(-1) sets every default bit, the value of Notification.DEFAULT_ALL, so sound,
        // vibration and lights all follow the system defaults.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getApp().getApplicationContext(), "default")
                .setSmallIcon(R.mipmap.icon_push)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setDefaults(-1)
                .setColor(ContextCompat.getColor(App.getApp(), R.color.theme_color))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);

        if(bitmap != null)
            builder.setLargeIcon(bitmap);

        Notification notification= builder.build();

        int id;
        synchronized (this) {
            id = notificationId++;
        }

        getNotificationManager().notify(id, notification);

        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }
}
