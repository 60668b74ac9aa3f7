package model;

import android.datingcore.basiccore.app.App;

import java.util.UUID;

import enums.MessageStatus;
import enums.MessageType;
import helper.ConversationFactory;

/**
 * A message in the conversation with peerId: the stored record plus the peer it belongs to.
 */
public class ChatMessage {
    public MessageRecord record;
    private final String peerId;
    private ChatConversation conversation;

    public ChatMessage(String peerId, MessageRecord record) {
        this.peerId = peerId;
        this.record = record;
    }

    /**
     * A new message from the current user to peerId. It counts as delivered until a send marks it
     * otherwise, as local notices and gifts sent over HTTP are never sent again.
     */
    public ChatMessage(String peerId, String body, MessageType type) {
        this(peerId, new MessageRecord());
        record.setMessageId(UUID.randomUUID().toString());
        record.setSenderId(App.getCurrentUser().getUsercode());
        record.setReceiverId(peerId);
        record.setTime(System.currentTimeMillis());
        record.setStatus(MessageStatus.SendSucc.value());
        record.setType(type.value());
        record.setBody(body);
    }

    /**
     * A new image message; imageUrls is a comma-separated list of paths or URLs.
     */
    public ChatMessage(String peerId, String imageUrls) {
        this(peerId, imageUrls, MessageType.Image);
        record.setImageUrl(imageUrls);
    }

    public MessageRecord getMessage() {
        return record;
    }

    public String getKey() {
        return record.getMessageId();
    }

    public long getTime() {
        return record.getTime();
    }

    public int getType() {
        return record.getType();
    }

    public int getStatus() {
        return record.getStatus();
    }

    public String getSenderId() {
        return record.getSenderId();
    }

    public boolean isMine() {
        return !peerId.equals(record.getSenderId());
    }

    public ChatConversation getConversation() {
        if (conversation == null) {
            conversation = ConversationFactory.getConversation(peerId, record.getTime());
        }
        return conversation;
    }
}
