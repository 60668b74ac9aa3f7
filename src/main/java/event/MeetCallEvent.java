/*
 * Six final fields, each assigned once in the constructor: userCode, userName, headImageUrl and
 * userSign as strings, roomId and appId as ints.
 */
package event;

/**
 * An incoming call invitation: the caller and the room to enter.
 */
public class MeetCallEvent {
    private final String userCode;
    private final String userName;
    private final String headImageUrl;
    private final int roomId;
    private final int appId;
    private final String userSign;

    public MeetCallEvent(String userCode, String userName, String headImageUrl, int roomId, int appId, String userSign) {
        this.userCode = userCode;
        this.userName = userName;
        this.headImageUrl = headImageUrl;
        this.roomId = roomId;
        this.appId = appId;
        this.userSign = userSign;
    }
}
