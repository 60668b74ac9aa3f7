package event;

/**
 * A push message by its type ("7" gift, "12" avatar, "13"/"14" verification ...). The flag tells
 * whether the chat screen was in front when it came: that screen then shows it and the others
 * leave it. The getters are one value each under the names the pages use.
 */
public class PushMessageEvent {
    private final String type;
    private final boolean inForeground;
    private String giftType;
    private String imageUrl;
    private String userCode;
    private String userName;

    public PushMessageEvent(String type) {
        this(type, false);
    }

    public PushMessageEvent(String type, boolean inForeground) {
        this.type = type;
        this.inForeground = inForeground;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getType() {
        return type;
    }

    public String getMessageType() {
        return type;
    }

    public String getGiftId() {
        return giftType;
    }

    public String getContent() {
        return giftType;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getSenderCode() {
        return userCode;
    }

    public String getTitle() {
        return userCode;
    }

    public String getNickname() {
        return userName;
    }

    public String getSenderName() {
        return userName;
    }

    public String getMessage() {
        return userName;
    }

    public String getAvatarUrl() {
        return imageUrl;
    }

    public String getSenderIcon() {
        return imageUrl;
    }

    public String getExtra() {
        return imageUrl;
    }

    public boolean isDisplayable() {
        return inForeground;
    }

    public boolean isShowDialog() {
        return inForeground;
    }

    public boolean isHandled() {
        return inForeground;
    }
}
