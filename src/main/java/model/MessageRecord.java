/*
 * Plain getters and setters over the message fields; the xUtils annotations map the columned
 * fields to the ChatMessage table, while fastjson serializes the whole object through its getters.
 */
package model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One chat message: a row of the user database and, as JSON, the body of a chat stanza and of a
 * history entry. senderName, avatarUrl and signaling travel in the JSON only.
 */
@Table(name = "ChatMessage")
public class MessageRecord {
    /**
     * Local row key made by the database; the message's own key is messageId, which
     * ChatMessage.getKey returns.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * A random UUID string for messages built by the ChatMessage constructors.
     */
    @Column(name = "messageId")
    private String messageId;
    /**
     * ChatMessage.isMine is true when this differs from the peer's code, so a null sender counts
     * as mine.
     */
    @Column(name = "senderId")
    private String senderId;
    @Column(name = "receiverId")
    private String receiverId;
    /**
     * A MessageStatus value: SendSucc when built, SendFail just before ChatConversation.send tries
     * the stanza, and SendSucc again only once chat.send returns.
     */
    @Column(name = "status")
    private int status;
    @Column(name = "time")
    private long time;
    /**
     * A MessageType value; MessageHelper picks the bubble class from it.
     */
    @Column(name = "type")
    private int type;
    @Column(name = "body")
    private String body;
    @Column(name = "imageurl")
    private String imageUrl;
    @Column(name = "videoUrl")
    private String videoUrl;

    /**
     * Set by ChatConversation.send from the current user's profile; addMessage copies a peer's
     * senderName and avatarUrl into a conversation that has no name yet.
     */
    private String senderName;
    private String avatarUrl;
    private String signaling;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSignaling() {
        return signaling;
    }

    public void setSignaling(String signaling) {
        this.signaling = signaling;
    }
}
