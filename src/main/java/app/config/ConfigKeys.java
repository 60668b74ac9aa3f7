/*
 * Holds the string names of stored configuration entries: map data, web title and URL, a file MD5,
 * selection, input and sync flags, user-profile fields and call-session values. Each member is a
 * public static String set to a literal and carries no behaviour.
 */
package app.config;

public class ConfigKeys {

    /**
     * None of these fields is final, so any code can reassign one at runtime, and every later
     * reader then gets the new string.
     */
    public static String mapCountry = "MAP_COUNTRY";
    public static String mapPathCode = "MAP_PATHCODE";
    public static String mapString = "MAP_STRING";
    public static String mapValue = "MAP_VALUSE";
    public static String mapSumValue = "MAP_SUM_VALUSE";

    public static String isStart = "IsStart";
    public static String webTitle = "WEB_TITLE";
    public static String webUrl = "WEB_URL";
    public static String fileMd5 = "FILE_MD5";

    public static String selectType = "SELECT_TYPE";
    public static String selectKey = "SELECT_KEY";
    public static String inputType = "INPUT_TYPE";
    public static String inputOnline = "INPUT_ONLINE";
    public static String syncType = "SYNC_TYPE";

    public static String profileBasicCode = "USER_PROFILE_BASIC_CODE";
    public static String profileBasicName = "USER_PROFILE_BASIC_NAME";
    public static String profileShowBtn = "USER_PROFILE_SHOW_BTN";
    public static String profileBasicFrom = "USER_PROFILE_BASIC_FROM";
    public static String profileBasicUrl = "USER_PROFILE_BASIC_URL";
    public static String profileBasicGender = "USER_PROFILE_BASIC_GENDER";
    public static String profileBasicIndex = "USER_PROFILE_BASIC_INDEX";

    public static String likeActivityModel = "LIKE_ACTIVITY_MODLE";

    public static String profileBasicUserCode = "USER_PROFILE_BASIC_USERCODE";
    public static String profileBasicUserName = "USER_PROFILE_BASIC_USERNAME";

    public static String data = "DATA";
    public static String showVideoUrl = "SHOW_VIDEO_URL";
    // 通話
    public static String callRoomId = "CALL_ROOM_ID";
    /**
     * The call-session names are kept together, starting with callRoomId just above.
     */
    public static String callAppId = "CALL_APP_ID";
    public static String callUserSign = "CALL_USER_SIGN";

    public static String mapCity = "MAP_CITY";
    public static String mapState = "MAP_STATE";

}
