/*
 * Runs the signed-in user's background jobs on a JobIntentService queue. ServiceLauncher enqueues
 * them with a syncType extra and reposts the load job every minute while signed in. onHandleWork
 * does nothing unless there is a current user with a session. Otherwise it pushes the stored
 * profile, or signs in again and restarts the chat login, or runs the load in three steps: the
 * user and their photos, the badge counts, and the version record. Results reach the rest of the
 * app through App's fields, the local store and EventBus events.
 */
package android.datingcore.basiccore.service;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.PhotoEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import app.api.UserApi;
import app.common.UserPrefs;
import app.config.ConfigKeys;
import app.config.ResultMessages;
import app.storage.ChatDao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import event.RedPointEvent;
import event.RefreshUserProfileEvent;
import event.UpdateVersionEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in user's background work, chosen by syncType: send the stored profile to the server,
 * reload the user with photos, badge counts and the version record, or sign in again with the
 * stored credentials when the chat server refuses the session.
 */
public class UserDataService extends JobIntentService {
    /**
     * These are the syncType values. Any value other than 1 or 3, including a missing extra, runs
     * the load.
     */
    static final int syncUserInfo = 1;
    static final int loadData = 2;
    static final int relogin = 3;

    static void enqueue(Context context, Intent work) {
        // JobIntentService needs the same job id for every enqueue of one service class.
        enqueueWork(context, UserDataService.class, 99990, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        UserBasicEntity user = App.getCurrentUser();
        // This check runs before the type is read, so all three jobs, relogin included, are
        // dropped once the session is gone.
        if (user == null || TextUtils.isEmpty(user.getSessionid()))
            return;
        int syncType = intent.getIntExtra(ConfigKeys.syncType, loadData);
        if (syncType == syncUserInfo) {
            UserApi.syncUserEntity();
        } else if (syncType == relogin) {
            ResponseEntity response = UserApi.loginSync();
            if (response != null && response.getStatus() == ResultMessages.codeSucceed) {
                // The login result replaces the current user before the chat login is started with
                // 1.
                App.setCurrentUser(JSON.parseObject(response.getResult(), UserBasicEntity.class));
                ServiceLauncher.startImLogin(1);
            }
        } else {
            // The three steps run in order and each checks its own response, so a failed user
            // fetch still lets the counts and version load.
            loadUser(user.getSessionid());
            loadCounts();
            loadVersion();
        }
    }

    private void loadUser(String sessionid) {
        ResponseEntity response = UserApi.fetchUserInfoSync(sessionid);
        if (response != null && response.getStatus() == ResultMessages.codeSucceed) {
            // The user is saved before the event is posted, so RefreshUserProfileEvent listeners
            // find the stored user already updated.
            App.updateCurrentUser(JSON.parseObject(response.getResult(), UserBasicEntity.class));
            App.saveCurrentUser();
            EventBus.getDefault().post(new RefreshUserProfileEvent());
        }
        response = UserApi.fetchMyMediaSync(sessionid);
        if (response != null && response.getStatus() == ResultMessages.codeSucceed) {
            List<PhotoEntity> photos = JSON.parseArray(response.getResult(), PhotoEntity.class);
            ChatDao dao = new ChatDao();
            // Stored photos are cleared only after a successful response and are then rewritten. A
            // result that parses to null leaves the table empty.
            dao.clearPhotos();
            if (photos != null) {
                for (PhotoEntity photo : photos)
                    dao.savePhoto(photo);
            }
        }
    }

    private void loadCounts() {
        ResponseEntity response = UserApi.fetchUnreadSync();
        if (response == null || response.getStatus() != ResultMessages.codeSucceed)
            return;
        JSONObject counts = JSON.parseObject(response.getResult());
        // getIntValue gives 0 for a missing key, so an absent counter resets to 0 instead of
        // keeping its old value.
        App.viewMeNum = counts.getIntValue("viewmetotal");
        App.matchNum = counts.getIntValue("matchtotal");
        App.myLikeNum = counts.getIntValue("mylike");
        App.viewMeRedNum = counts.getIntValue("viewme");
        App.matchRedNum = counts.getIntValue("match");
        App.unreadLikeCount = counts.getIntValue("likeme");
        App.unreadNoticeCount = counts.getIntValue("notice");
        App.feedbackUnreadCount = counts.getIntValue("feedback");
        App.priAlbumNum = counts.getIntValue("albumrequest");
        App.momentNoticeNum = counts.getIntValue("momentnotice");
        App.giftNewNum1 = counts.getIntValue("gift1");
        App.giftNewNum2 = counts.getIntValue("gift2");
        App.giftNewNum3 = counts.getIntValue("gift3");
        App.giftNewNum4 = counts.getIntValue("gift4");
        App.giftNewNum5 = counts.getIntValue("gift5");
        // the contact screen's tabs: viewed me, matches, likes me
        App.firstTabUnreadCount = App.viewMeRedNum;
        App.secondTabUnreadCount = App.matchRedNum;
        App.thirdTabUnreadCount = App.unreadLikeCount;
        // Posted once, after every counter and tab count is set.
        EventBus.getDefault().post(new RedPointEvent());
    }

    private void loadVersion() {
        ResponseEntity response = UserApi.fetchVersionSync();
        // An empty result is skipped, so no UpdateVersionEvent is posted and the stored value
        // stays as it was.
        if (response != null && response.getStatus() == ResultMessages.codeSucceed && !TextUtils.isEmpty(response.getResult())) {
            UserPrefs.setWebTitle(response.getResult());
            EventBus.getDefault().post(new UpdateVersionEvent());
        }
    }
}
