package event;

/**
 * A like that made a match. The fourth value is the other user's gender: MatchDialog takes it,
 * read through getMyIcon.
 */
public class LikeEvent {
    private final String userCode;
    private final String userName;
    private final String userIcon;
    private final int gender;

    public LikeEvent(String userCode, String userName, String userIcon, int gender) {
        this.userCode = userCode;
        this.userName = userName;
        this.userIcon = userIcon;
        this.gender = gender;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getMyIcon() {
        return gender;
    }
}
