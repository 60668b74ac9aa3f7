/*
 * Drives one chat with the partner given by userCode: it loads stored history into the ChatView,
 * marks the conversation read, sends messages and shows incoming ones. Each send publishes status
 * changes on MessageDispatcher: SendFail on bad input, Sending before any network work, and
 * another dispatch once an upload finishes. Image, voice and video files that are not yet http
 * URLs are uploaded through UserApi before conversation.send. update only receives messages after
 * register, and unregister clears the current chat and detaches both observers.
 */
package android.datingcore.basiccore.im.activity;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.im.MessageResultBean;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.text.TextUtils;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.UrlUtils;
import app.common.UserPrefs;
import app.config.ResultMessages;
import enums.MessageStatus;
import enums.MessageType;
import model.ChatConversation;
import model.ChatMessage;
import helper.ConversationFactory;
import model.MessageRecord;
import observer.ConversationNotifier;
import observer.MessageDispatcher;
import app.storage.ChatDao;
import xmpp.ConnectionManager;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import contract.ChatView;

public class ChatPresenter implements Observer {

    private ChatView view;

    private ChatDao dbDao = new ChatDao();

    private String userCode;
    private ChatConversation conversation;

    /**
     * Set by the first sendMessage that gets past its early returns, so startAddContact runs at
     * most once per presenter.
     */
    private boolean sessionStarted = false;

    /**
     * 当前聊天界面　true 是可见
     */
    private boolean visible = false;

    public ChatPresenter(ChatView chatView, String userCode) {
        this.view = chatView;
        this.userCode = userCode;
        // The current time becomes the conversation start time, which is later sent with
        // startAddContact; unread messages are cleared as soon as the presenter is built.
        conversation = ConversationFactory.getConversation(userCode, System.currentTimeMillis());
        if (conversation.hasUnread()) {
            conversation.markAllRead();
        }
    }

    //　获取聊天记录
    public void loadMessages() {
        List<MessageRecord> messages = dbDao.getMessagesForUser(userCode);
        // A null or empty history leaves the view untouched instead of calling initMessage with
        // nothing.
        if (messages == null || messages.size() == 0) {
            return;
        }
        view.initMessage(messages);
    }

    public boolean isVisible() {
        return visible;
    }

    //标记会话已读
    public void markRead() {
        if (conversation.hasUnread()) {
            conversation.markAllRead();
        }
    }

    public ChatConversation getConversation() {
        return conversation;
    }

    public boolean isConversationOpen() {
        // Reports the state of the shared connection, not anything specific to this conversation.
        return ConnectionManager.getInstance().isConnectedAndAuthenticated();
    }

    public void refreshConversation() {
        conversation.reload();
    }

    public void deleteMessages(String userCode) {
        // Deletes by the code passed in, which need not be this presenter's userCode.
        dbDao.deleteMessage(userCode);
    }

    public void sendMessage(final ChatMessage message) {
        // 发送失败,消息清空　直接返回
        if (App.getCurrentUser() == null ||
                (message.getType() == MessageType.Image.value()&& TextUtils.isEmpty(message.record.getImageUrl())) ||
                (message.getType() == MessageType.Video.value()&& TextUtils.isEmpty(message.record.getVideoUrl()))){
            // The message is dispatched with SendFail so observers see the failure; nothing is
            // saved or sent.
            message.record.setStatus(MessageStatus.SendFail.value());
            MessageDispatcher.getInstance().dispatch(message, false);
            return;
        }
        // A send costs a like chance for this userCode only when the chat is not marked visible
        // and isgold is not 1; if no chance is left, payment is shown and nothing is sent.
        if (!isVisible() && App.getCurrentUser().getIsgold() != 1) {
            if (!UserPrefs.consumeLikeChance(userCode)) {
                //not enough chance, go to payment activity
                view.showPayment();
                return;
            }
        }
        // A new conversation is stored, with its name, before its first message is sent.
        if (conversation.isNew())
            conversation.save();
        // Sending is published before any upload starts; the upload callbacks below may later set
        // SendFail and dispatch again.
        message.record.setStatus(MessageStatus.Sending.value());
        MessageDispatcher.getInstance().dispatch(message, false);


        //视频上传
        if (message.getType() == MessageType.Video.value() && !UrlUtils.isHttpUrl(message.record.getImageUrl())) {
            //　后台提交上次视频，成功后发送消息
            UserApi.uploadMessageVideo(message.record.getImageUrl(), message.record.getVideoUrl(), new ResponseCallback<ResponseEntity>() {
                // Dispatching again publishes whatever status the other callbacks left on the
                // record.
                @Override
                public void onFinished() {
                    MessageDispatcher.getInstance().dispatch(message, false);
                }

                @Override
                public void onSuccess(ResponseEntity responseEntity) {
                    if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                        // The upload result is JSON: iconurl replaces the image URL and soureurl
                        // becomes both the video URL and the body, and only then is the message
                        // sent.
                        MessageResultBean messageResultBean = JSON.parseObject(responseEntity.getResult(), MessageResultBean.class);
                        message.record.setImageUrl(messageResultBean.getIconurl());
                        message.record.setVideoUrl(messageResultBean.getSoureurl());
                        message.record.setBody(messageResultBean.getSoureurl());
                        conversation.send(message);
                    } else {
                        // A non-success status leaves the message unsent and marked SendFail.
                        message.record.setStatus(MessageStatus.SendFail.value());
                    }
                }

                @Override
                public void onError(Throwable t, boolean isOnCallback) {
                    message.record.setStatus(MessageStatus.SendFail.value());
                }
            });
        } else if (message.getType() == MessageType.Image.value() && !UrlUtils.isHttpUrl(message.record.getImageUrl())
                || message.getType() == MessageType.Sound.value() && !UrlUtils.isHttpUrl(message.record.getVideoUrl())) {
            // Images and voice recordings whose URL is not http are uploaded first. The returned
            // URL becomes both the image URL and the body of an image, the video URL of a voice.
            final boolean sound = message.getType() == MessageType.Sound.value();
            // The upload source follows the same split: a voice recording is read from the video
            // URL field, an image from the image URL field.
            UserApi.uploadMessageImages(sound ? message.record.getVideoUrl() : message.record.getImageUrl(), new ResponseCallback<ResponseEntity>() {
                @Override
                public void onFinished() {
                    MessageDispatcher.getInstance().dispatch(message, false);
                }

                @Override
                public void onSuccess(ResponseEntity responseEntity) {
                    if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                        String url = responseEntity.getResult();
                        if (sound) {
                            message.record.setVideoUrl(url);
                        } else {
                            message.record.setImageUrl(url);
                            message.record.setBody(url);
                        }
                        conversation.send(message);
                    } else {
                        message.record.setStatus(MessageStatus.SendFail.value());
                    }
                }

                @Override
                public void onError(Throwable t, boolean isOnCallback) {
                    message.record.setStatus(MessageStatus.SendFail.value());
                }
            });
        } else {
            // Text and media that already have http URLs are sent at once and then dispatched
            // again.
            conversation.send(message);
            MessageDispatcher.getInstance().dispatch(message, false);
        }


        if (!sessionStarted) {
            //send event to add this contact to chat list
            sessionStarted = true;
            // This runs while an upload may still be in flight, so the contact is added and
            // onSendMessageSuccess is called whatever the upload's outcome.
            ServiceLauncher.startAddContact(getConversation().getUserCode(), getConversation().getStartTime());
        }
        view.onSendMessageSuccess(message);
    }


    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void register() {
        // Pair with unregister, which resets the current chat to an empty string.
        MessageDispatcher.getInstance().addObserver(this);
        MessageDispatcher.getInstance().setCurrentChat(userCode);
        ConversationNotifier.getInstance().addObserver(this);
    }

    public void unregister() {
        MessageDispatcher.getInstance().deleteObserver(this);
        MessageDispatcher.getInstance().setCurrentChat("");
        ConversationNotifier.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Both observables are expected to pass a ChatMessage. It is shown only if it comes from
        // this chat's partner or from the current user, so messages the current user sent in other
        // chats also pass.
        if (o instanceof MessageDispatcher || o instanceof ConversationNotifier) {
            ChatMessage message = (ChatMessage) arg;
            if (message == null || App.getCurrentUser() == null) {
                return;
            }

            if (userCode.equals(message.getSenderId()) || App.getCurrentUser().getUsercode().equals(message.getSenderId())) {
                view.NewMessage(message);
            }
        }
    }
}
