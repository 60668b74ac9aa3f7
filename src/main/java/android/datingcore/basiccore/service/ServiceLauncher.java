package android.datingcore.basiccore.service;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.service.browse.BrowserService;

import app.config.ConfigKeys;
import app.storage.ChatDao;

import model.ConversationRecord;

import org.xutils.x;

/**
 * The one place that starts the app's background work: each call builds the service's intent and
 * hands it to the service.
 */
public class ServiceLauncher {
    /**
     * How often the user's data, counters and version record are reloaded while signed in.
     */
    private static final long loadDataInterval = 60 * 1000;

    private static final Runnable syncUserInfo = new Runnable() {
        @Override
        public void run() {
            enqueueUserData(UserDataService.syncUserInfo);
        }
    };

    private static final Runnable loadData = new Runnable() {
        @Override
        public void run() {
            enqueueUserData(UserDataService.loadData);
            x.task().postDelayed(loadData, loadDataInterval);
        }
    };

    private static void enqueueUserData(int syncType) {
        Intent work = new Intent();
        work.putExtra(ConfigKeys.syncType, syncType);
        UserDataService.enqueue(App.getApp(), work);
    }

    public static void startInitLocalData() {
        InitLocalDataService.enqueue(App.getApp());
    }

    /**
     * 1 logs in to the chat server; any other value logs out.
     */
    public static void startImLogin(int syncType) {
        Intent work = new Intent();
        work.putExtra(ConfigKeys.syncType, syncType);
        IMLoginService.enqueue(App.getApp(), work);
    }

    /**
     * The roster entry gets the name the conversation shows.
     */
    public static void startAddContact(String userCode, long startTime) {
        Intent work = new Intent();
        work.putExtra(ConfigKeys.profileBasicUserCode, userCode);
        ConversationRecord conversation = new ChatDao().getConversation(userCode);
        if (conversation != null)
            work.putExtra(ConfigKeys.profileBasicUserName, conversation.getUserName());
        AddContactService.enqueue(App.getApp(), work);
    }

    public static void startLike(int type, String userCode, String name, int gender) {
        startLikeWithNote(type, userCode, name, null, gender);
    }

    /**
     * The head image goes along so that a match can show it (LikeService posts LikeEvent only
     * with one).
     */
    public static void startLikeWithNote(int type, String userCode, String name, String headImage, int gender) {
        Intent work = new Intent();
        work.putExtra(ConfigKeys.syncType, type);
        work.putExtra(ConfigKeys.data, userCode);
        work.putExtra(ConfigKeys.profileBasicName, name);
        work.putExtra(ConfigKeys.profileBasicUrl, headImage);
        work.putExtra(ConfigKeys.profileBasicGender, gender);
        LikeService.enqueue(App.getApp(), work);
    }

    public static void startCall(String userCode, String userName, String imageUrl, int roomId, int appId, String userSign) {
        CallService.userCode = userCode;
        CallService.userNameText = userName;
        CallService.imageUrl = imageUrl;
        CallService.roomId = roomId;
        CallService.appId = appId;
        CallService.userSign = userSign;
        App.getApp().startServiceCompat(new Intent(App.getApp(), CallService.class));
    }

    /**
     * Reports the users recorded while browsing (BrowseRecordCache).
     */
    public static void startBrowser() {
        BrowserService.enqueue(App.getApp(), new Intent());
    }

    public static void downloadApk(String url, String name, String md5) {
        Intent intent = new Intent(App.getApp(), DownloadService.class);
        intent.putExtra(ConfigKeys.webUrl, url);
        intent.putExtra(ConfigKeys.webTitle, name);
        intent.putExtra(ConfigKeys.fileMd5, md5);
        App.getApp().startServiceSafely(intent);
    }

    /**
     * Sends the stored user to the server after the given seconds; a newer call replaces a
     * pending one.
     */
    public static void startSyncUserInfo(int delaySeconds) {
        x.task().removeCallbacks(syncUserInfo);
        x.task().postDelayed(syncUserInfo, delaySeconds * 1000L);
    }

    public static void stopSyncUserInfo() {
        x.task().removeCallbacks(syncUserInfo);
    }

    public static void startLoadData() {
        x.task().removeCallbacks(loadData);
        x.task().post(loadData);
    }

    public static void stopLoadData() {
        x.task().removeCallbacks(loadData);
    }

    /**
     * The chat server refused the stored session: sign in again with the stored credentials.
     */
    public static void startRelogin() {
        enqueueUserData(UserDataService.relogin);
    }
}
