/*
 * Holds one signaling record as eleven plain fields, each with a getter and setter and no other
 * logic; the int and long fields read 0 and the String fields null until set.
 */
package android.datingcore.basiccore.entity;

public class SignalingEntity {
    /**
     * Names here are camelCase, unlike the lowercase names in the other entities, so code that
     * maps by name uses userCode here and usercode there.
     */
    private String userCode;
    private String userName;
    private String headImageUrl;
    private String gameCode;
    private int spendCoins;
    private int score;
    /**
     * signalingType is a raw int that reads 0 until set; this class does not restrict it to known
     * values.
     */
    private int signalingType;
    /**
     * signalingTime is the only long field, so it can hold values above Integer.MAX_VALUE
     * (2147483647) that the int fields cannot; the class does not fix its unit.
     */
    private long signalingTime;
    private int callRoomId;
    /**
     * userSign is stored and returned unchanged; this class does not check or transform it.
     */
    private String userSign;
    private int appId;

    public int getAppId() {
        return appId;
    }

    public int getCallRoomId() {
        return callRoomId;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public int getScore() {
        return score;
    }

    public long getSignalingTime() {
        return signalingTime;
    }

    public int getSignalingType() {
        return signalingType;
    }

    public int getSpendCoins() {
        return spendCoins;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setCallRoomId(int callRoomId) {
        this.callRoomId = callRoomId;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSignalingTime(long signalingTime) {
        this.signalingTime = signalingTime;
    }

    public void setSignalingType(int signalingType) {
        this.signalingType = signalingType;
    }

    public void setSpendCoins(int spendCoins) {
        this.spendCoins = spendCoins;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }
}
