/*
 * Holds a user's code, nickname, head image and state values together with a message id, body,
 * sender id, timestamp and type, as a plain bean whose getters and setters store and return values
 * unchanged with no validation.
 */
package android.datingcore.basiccore.entity.im;

public class ChatUserBean  {
    /**
     * Starts null; no uniqueness or format is enforced for this id.
     */
    private String   messageId;
    private String usercode;
    private String nickname;
    private String headimage;
    private int headimgstate;
    private int gender;
    private int userstate;
    /**
     * A long that is 0 until set; the class does not fix its unit or epoch, so writers and readers
     * must agree on that when storing and comparing times.
     */
    private long messageTime;
    private String body;
    /**
     * Kept separately from usercode, and nothing here checks whether the two match.
     */
    private String senderId;
    private int type;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public int getHeadimgstate() {
        return headimgstate;
    }

    public void setHeadimgstate(int headimgstate) {
        this.headimgstate = headimgstate;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public int getUserstate() {
        return userstate;
    }

    public void setUserstate(int userstate) {
        this.userstate = userstate;
    }
}
