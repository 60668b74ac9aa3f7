/*
 * Reads and writes small pieces of user and UI state through the SpUtils singleton, one
 * PreferenceKeys entry per value. Most members are thin get/set wrappers, and several flags
 * default to true until they are cleared to false. Some writes pass a third argument that the
 * existing comments treat as a lifetime in seconds. The like-chance methods spend a stored counter
 * first, then fall back to a second, capped counter for users whose verify state is 2. clearPrefs
 * wipes the whole store.
 */
package app.common;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.spcache.SpUtils;
import android.text.TextUtils;

import app.config.PreferenceKeys;
import sort.SortOrder;
import filter.NameFilter;

import java.util.UUID;

public class UserPrefs {

    /*////////////////////////////////////////////////////
                       暫存資料
    ////////////////////////////////////////////////////*/
    public static void clearSelectKey() {
        SpUtils.getInstance().setBoolean(PreferenceKeys.headImageAddKey, false);
    }

    public static boolean isSelectKey() {
        // Defaults to true, so this reads true until clearSelectKey has stored false.
        return SpUtils.getInstance().getBoolean(PreferenceKeys.headImageAddKey, true);
    }

    public static void clearSelectType() {
        SpUtils.getInstance().setBoolean(PreferenceKeys.albumAddDetailKey, false);
    }

    public static boolean isSelectType() {
        return SpUtils.getInstance().getBoolean(PreferenceKeys.albumAddDetailKey, true);
    }

    /**
     * 重置同步狀態
     */
    public static void resetSyncType() {
        // 金會員 5 天後過期, 其他 1 天
        SpUtils.getInstance().setBoolean(PreferenceKeys.baseInfoShowKey, false, (App.getCurrentUser() != null && App.getCurrentUser().getIsgold() == 1) ? 432000 : 86400);
    }

    public static boolean isSyncType() {
        // Defaults to true; resetSyncType is the only writer here, storing false with a lifetime
        // of 432000 s (5 days) or 86400 s (1 day).
        boolean syncType = SpUtils.getInstance().getBoolean(PreferenceKeys.baseInfoShowKey, true);
        return syncType;
    }

    /**
     * 首頁篩選條件
     */
    public static int getNameFilter() {
        // Returns the int value of a stored NameFilter, or NameFilter.ALL's value when nothing is
        // stored.
        return SpUtils.getInstance().getInt(PreferenceKeys.filterCharmTimeKey, NameFilter.ALL.getValue());
    }

    /**
     * 首頁篩選條件
     */
    public static void setNameFilter(NameFilter type) {
        // type must be non-null, since its value is read directly.
        SpUtils.getInstance().setInt(PreferenceKeys.filterCharmTimeKey, type.getValue());
    }

    public static boolean isBasicUrl() {
        return SpUtils.getInstance().getBoolean(PreferenceKeys.filterNearbyKey, false);
    }

    public static void setBasicUrl(boolean url) {
        SpUtils.getInstance().setBoolean(PreferenceKeys.filterNearbyKey, url);
    }

    public static boolean isBasicFrom() {
        return SpUtils.getInstance().getBoolean(PreferenceKeys.filterOnlineOnlyKey, false);
    }

    public static void setBasicFrom(boolean from) {
        SpUtils.getInstance().setBoolean(PreferenceKeys.filterOnlineOnlyKey, from);
    }

    public static void setBasicUserName(boolean eage) {
        SpUtils.getInstance().setBoolean(PreferenceKeys.userSignPickDistanceKey, eage);
    }

    /**
     * 首頁篩選條件
     *
     * @return 排序方式
     */
    public static int getSortOrder() {
        // Returns SortOrder.NEWEST's value when nothing has been stored.
        return SpUtils.getInstance().getInt(PreferenceKeys.filterOrderByKey, SortOrder.NEWEST.getValue());
    }


    /**
     * 首頁篩選條件
     *
     * @Des 暫存排序方式
     **/
    public static void setSortOrder(SortOrder order) {
        SpUtils.getInstance().setInt(PreferenceKeys.filterOrderByKey, order.getValue());
    }

    public static boolean isShowBtn() {
        return SpUtils.getInstance().getBoolean(PreferenceKeys.filterVerifiedOnlyKey, false);
    }

    public static void setShowBtn(boolean btn) {
        SpUtils.getInstance().setBoolean(PreferenceKeys.filterVerifiedOnlyKey, btn);
    }

    /**
     * 暫存 1 天
     */
    public static void clearInputType(int age) {
        // Writes false with a lifetime argument of 86400 seconds, one day; isInputType reads true
        // by default.
        SpUtils.getInstance().setBoolean(PreferenceKeys.rateUsShowKey, false, 86400);
    }

    public static boolean isInputType() {
        return SpUtils.getInstance().getBoolean(PreferenceKeys.rateUsShowKey, true);
    }

    public static void setInputOnline(boolean set) {
        SpUtils.getInstance().setBoolean(PreferenceKeys.simGpsShowKey, set);
    }

    public static boolean isInputOnline() {
        return SpUtils.getInstance().getBoolean(PreferenceKeys.simGpsShowKey, false);
    }

    public static void setUserCode() {
        SpUtils.getInstance().setInt(PreferenceKeys.userSignPickCountKey, 8, DateUtils.getTimeStampDaySecond7());
    }

    public static boolean isBasicIndex() {
        return SpUtils.getInstance().getBoolean(PreferenceKeys.tipPostMomentKey, true);
    }

    public static void setData(boolean url) {
        SpUtils.getInstance().setBoolean(PreferenceKeys.userSignPickVerifiedKey, url);
    }

    public static void setShowVideoUrl(boolean url) {
        SpUtils.getInstance().setBoolean(PreferenceKeys.userSignPickOnlineKey, url);
    }

    //////////////////////////////////////////////////////////////////
    ///////// 通話紀錄
    //////////////////////////////////////////////////////////////////
    //RoomId
    public static void setCallRoomId(String roomId) {
        // The room id is stored with an 86400-second lifetime argument.
        SpUtils.getInstance().setString(PreferenceKeys.matchUserKey, roomId, 86400);
    };

    //UUID
    public static String getOrCreateUuid() {
        String uuid = SpUtils.getInstance().getString(PreferenceKeys.appIdKey);
        // Generated on the first call and persisted, so later calls return the same id until the
        // key is removed, for example by clearPrefs.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SpUtils.getInstance().setString(PreferenceKeys.appIdKey, uuid);
        }
        return uuid;
    }

    public static int getLikeCount() {
        return SpUtils.getInstance().getInt(PreferenceKeys.gameGetMessageCountKey, 0);
    }

    /**
     * 次數減一, 不低於 0
     **/
    public static void decrementLikeCount() {
        // Clamped at zero: a stored 0 becomes -1 and is written back as 0.
        int count = getLikeCount() - 1;
        if (count < 0) {
            count = 0;
        }
        SpUtils.getInstance().setInt(PreferenceKeys.gameGetMessageCountKey, count);
    }

    /**
     * 有剩餘次數時扣一次;
     * 否則驗證狀態為 2 的使用者另有限定次數
     **/
    public static boolean consumeLikeChance(String place) {
        boolean openGift = false;
        boolean openBack = false;
        int count = getLikeCount();
        // A positive stored count is spent first; the verify-state path is reached only when the
        // count is 0 or less.
        if (count > 0) {
            decrementLikeCount();
            openGift = true;
        }

        if (!openGift) {
            // Requires App.getCurrentUser() to be non-null whenever the stored count is used up.
            if (App.getCurrentUser().getVerifystate() == 2) {
                if (tryIncrementGender()) {
                    openBack = true;
                }
            }
        }
        return openGift || openBack;
    }

    private static final int MAX_LIKE_LIMIT = 2;

    /**
     * 未超過上限時記錄一次
     **/
    private static boolean tryIncrementGender() {
        int count = SpUtils.getInstance().getInt(PreferenceKeys.userSendMsgCountKey);
        // Strict greater-than lets the count reach MAX_LIKE_LIMIT + 1. Starting at 0, successive
        // calls store 1, 2 and 3; the next call sees 3 > 2 and refuses.
        if (count > MAX_LIKE_LIMIT) {
            return false;
        }
        incrementGenderCount();
        return true;
    }

    private static void incrementGenderCount() {
        int count = SpUtils.getInstance().getInt(PreferenceKeys.userSendMsgCountKey) + 1;
        // Reads and writes the same key; tryIncrementGender calls it only after its own limit
        // check.
        SpUtils.getInstance().setInt(PreferenceKeys.userSendMsgCountKey, count, DateUtils.getTimeStampDaySecond7());
    }

    public static void setWebTitle(String mapTitle) {
        SpUtils.getInstance().setString(PreferenceKeys.userDataVersionKey, mapTitle);
    }

    public static String getWebTitle() {
        return SpUtils.getInstance().getString(PreferenceKeys.userDataVersionKey);
    }

    public static void setWebUrl(String string) {
        SpUtils.getInstance().setString(PreferenceKeys.bloodTypeKey, string);
    }

    public static void setFileMd5(String string) {
        SpUtils.getInstance().setString(PreferenceKeys.versionCodeKey, string);
    }

    public static int getFileMd5Code() {
        return SpUtils.getInstance().getInt(PreferenceKeys.versionCodeKey);
    }

    /**
     * 清理Local資料
     */
    public static void clearPrefs() {
        // Every getter in this class reads from this store, so after clearing they return their
        // defaults and getOrCreateUuid makes a new id.
        SpUtils.getInstance().clearAll();
    }
}
