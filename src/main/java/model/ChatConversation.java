package model;

import android.datingcore.basiccore.app.App;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat2.Chat;

import app.common.ProfileFormatter;
import app.config.ServerConfig;
import app.storage.ChatDao;
import enums.MessageStatus;
import helper.MessageHelper;
import xmpp.ConnectionManager;

/**
 * The conversation with one peer over its stored record. A conversation that has no record yet is
 * new until save() stores it.
 */
public class ChatConversation {
    private final ChatDao dao = new ChatDao();
    private final String userCode;
    private final long startTime;
    private ConversationRecord entity;
    private boolean isNew;
    private boolean blockedByMe;
    private chat.ChatMessage lastMessage;

    public ChatConversation(String userCode, long startTime) {
        this.userCode = userCode;
        this.startTime = startTime;
        entity = dao.getConversation(userCode);
        if (entity == null) {
            entity = new ConversationRecord();
            entity.setUserCode(userCode);
            entity.setMessageTime(startTime);
            isNew = true;
        }
    }

    public String getUserCode() {
        return userCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public ConversationRecord getEntity() {
        return entity;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getNickname() {
        return entity.getUserName();
    }

    /**
     * The peer's avatar URL.
     */
    public String getSubtitle() {
        return entity.getHeadImage();
    }

    /**
     * The peer's gender.
     */
    public int getType() {
        return entity.getGender();
    }

    /**
     * The unread count, which the conversation list shows as the row's badge.
     */
    public long getTimestamp() {
        return entity.getUnReadNum();
    }

    public boolean hasUnread() {
        return entity.getUnReadNum() > 0;
    }

    public void markAllRead() {
        entity.setUnReadNum(0);
        dao.clearUnReadNum(userCode);
    }

    /**
     * Only a block set by this user is known here; whether the peer blocks this user is not
     * told to the chat.
     */
    public boolean isBlocked() {
        return false;
    }

    public boolean isBlockedByMe() {
        return blockedByMe;
    }

    public void setBlocked(boolean blocked) {
        blockedByMe = blocked;
    }

    public void save() {
        dao.saveConversation(entity);
        isNew = false;
    }

    public void reload() {
        ConversationRecord stored = dao.getConversation(userCode);
        if (stored != null) {
            entity = stored;
        }
        lastMessage = null;
    }

    /**
     * The newest stored message as a bubble, or null when there is none.
     */
    public chat.ChatMessage getLastMessage() {
        if (lastMessage == null) {
            MessageRecord record = dao.getLatestMessage(userCode);
            if (record != null) {
                lastMessage = MessageHelper.toUiMessage(new ChatMessage(userCode, record));
            }
        }
        return lastMessage;
    }

    /**
     * Stores the message and moves the conversation to its time. A peer's message names a
     * conversation that has no name yet.
     */
    public void addMessage(ChatMessage message) {
        dao.saveMessage(message.record);
        if (message.getTime() > entity.getMessageTime()) {
            entity.setMessageTime(message.getTime());
        }
        if (!message.isMine() && TextUtils.isEmpty(entity.getUserName()) && !TextUtils.isEmpty(message.record.getSenderName())) {
            entity.setUserName(message.record.getSenderName());
            entity.setHeadImage(message.record.getAvatarUrl());
        }
        lastMessage = null;
        save();
    }

    /**
     * Sends the record as the JSON body of a chat stanza to the peer and sets its status by the
     * outcome. Storing and notifying are left to the dispatcher.
     */
    public void send(ChatMessage message) {
        MessageRecord record = message.record;
        record.setSenderName(App.getCurrentUser().getNickname());
        record.setAvatarUrl(ProfileFormatter.getAvatarUrl());
        String body = JSON.toJSONString(record);
        record.setStatus(MessageStatus.SendFail.value());
        Chat chat = ConnectionManager.getInstance().getChat(userCode + "@" + ServerConfig.host);
        if (chat != null) {
            try {
                chat.send(body);
                record.setStatus(MessageStatus.SendSucc.value());
            } catch (SmackException.NotConnectedException | InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
