/*
 * Maps one row of the ChatConversation table through xUtils column annotations; ChatConversation
 * wraps it, reading and writing these fields and saving it through ChatDao.
 */
package model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The stored side of a conversation: the peer, the unread count and the time of the newest
 * message, by which the list is ordered.
 */
@Table(name = "ChatConversation")
public class ConversationRecord {
    /**
     * Generated by the database on insert; conversations are looked up by userCode, not by this
     * id.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "userCode")
    private String userCode;
    @Column(name = "userName")
    private String userName;
    @Column(name = "headImage")
    private String headImage;
    @Column(name = "gender")
    private int gender;
    /**
     * Raised by one in MessageDispatcher for each new received message outside the open chat, and
     * set to zero by ChatConversation.markAllRead.
     */
    @Column(name = "unReadNum")
    private int unReadNum;
    @Column(name = "lastUpdateTime")
    private long lastUpdateTime;
    /**
     * Starts at the conversation's startTime when no row exists, and only addMessage moves it, and
     * only forward: a message older than it leaves it unchanged.
     */
    @Column(name = "messageTime")
    private long messageTime;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }
}
