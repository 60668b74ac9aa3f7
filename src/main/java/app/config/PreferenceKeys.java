/*
 * Collects the string names under which the app stores settings, flags and counters, with one
 * public static field per name. Each value is only a key. Reading data back needs exactly the same
 * string that was used to write it.
 */
package app.config;

/**
 * The fields are not final, so reassigning one at runtime would leave any data saved under the old
 * string unreachable through the new name. Every value starts with the same prefix and is
 * otherwise written in upper case.
 */
public class PreferenceKeys {
    //app id
    public static String appIdKey = "Hookups_APP_ID";
    //用户修改数据版本
    public static String userDataVersionKey = "Hookups_USERDATA_SYSTEM_VERSION_DATA";
    //血型数据字典
    public static String bloodTypeKey = "Hookups_APP_USERDATA_SYSTEM_BloodType_DATA";
    //系统版本
    public static String versionCodeKey = "Hookups_USERDATA_SYSTEM_VERSION_CODE";
    //相册上传引导是否显示
    public static String albumAddDetailKey = "Hookups_ALBUM_ADD_DETAIL";
    //上传头像引导是否显示
    public static String headImageAddKey = "Hookups_HEAD_IMG_ADD";
    //是否显示评价我们
    public static String rateUsShowKey = "Hookups_SETTING_RATE_US_SHOW";

    //是否有SimGPS跳转
    public static String simGpsShowKey = "Hookups_SETTING_SIM_GPS_SHOW";
    //是否首次显示base infomation
    public static String baseInfoShowKey = "Hookups_BASE_INFO_SHOW";
    //筛选条件排序方式
    public static String filterOrderByKey = "Hookups_FILTER_ORDER_BY";
    //筛选条件在线时间
    public static String filterCharmTimeKey = "Hookups_FILTER_CHARM_TIME";
    //筛选条件已验证
    public static String filterVerifiedOnlyKey = "Hookups_FILTER_VERIFIED_ONLY";
    //筛选条件在线
    public static String filterOnlineOnlyKey = "Hookups_FILTER_ONLINE_ONLY";
    //筛选条件附近
    public static String filterNearbyKey = "Hookups_FILTER_NEARBY";

    //用户发送消息总数key
    public static String userSendMsgCountKey = "Hookups_USER_SEND_MSG_COUNT";
    //引导发动态提示是否显示
    public static String tipPostMomentKey = "Hookups_SETTING_Tip_POST_MOMENT";

    /**
     * Unlike its neighbours, this key has no description comment. Its value follows the same
     * prefix-and-uppercase pattern as the rest.
     */
    public static String gameGetMessageCountKey = "Hookups_GAME_GET_MESSAGE_COUNT";

    //用户签到领取数量
    public static String userSignPickCountKey = "Hookups_USER_SIGN_PICK_COUNT";
    //用户签到领取距离
    public static String userSignPickDistanceKey = "Hookups_USER_SIGN_PICK_DISTANCE";
    //用户签到领取认证
    public static String userSignPickVerifiedKey = "Hookups_USER_SIGN_PICK_VERIFIED";
    //用户签到领取在线
    public static String userSignPickOnlineKey = "Hookups_USER_SIGN_PICK_ONLINE";

    //记录最新匹配用户
    public static String matchUserKey = "Hookups_MATCH_USER";
}
