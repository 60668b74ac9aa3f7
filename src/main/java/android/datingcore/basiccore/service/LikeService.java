/*
 * Runs one user-action request per queued intent. The syncType extra selects the action and
 * defaults to 3; the target user id, name, message and source id come from other extras. Types 3,
 * 5 and 8 send match requests of kind 1, 2 and 3, type 4 records a view and type 6 a browse. Each
 * of these runs only when a current user with a session id exists and a target id is given. Type 7
 * refreshes the stored web page URL when the feature flag resource is on, and any other type does
 * nothing.
 */
package android.datingcore.basiccore.service;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import app.api.UserApi;
import org.greenrobot.eventbus.EventBus;
import app.common.UserPrefs;
import app.config.ConfigKeys;
import app.config.ResultMessages;
import com.zalvora.transxapp.R;

import event.LikeEvent;

import org.xutils.common.util.LogUtil;
import xmpp.PresenceHelper;

public class LikeService extends JobIntentService {
    private static final String logTag = LikeService.class.getName();
    String targetUserId = "";
    String userName = "";
    int sourceId = 0;
    String message = null;
    int requestType = 3;

    static void enqueue(Context context, Intent work) {
        enqueueWork(context, LikeService.class, 99992, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        LogUtil.i(logTag + ":开始请求");
        // The fields are reset at the start of each job so that values from an earlier intent
        // never carry into this one.
        requestType = 3;
        targetUserId = "";
        userName = "";
        message = null;
        sourceId = 0;
        if (intent != null) {
            if (intent.getExtras() != null) {
                requestType = intent.getExtras().getInt(ConfigKeys.syncType, 3);
                targetUserId = intent.getExtras().getString(ConfigKeys.data);
                userName = intent.getExtras().getString(ConfigKeys.profileBasicName);
                message = intent.getExtras().getString(ConfigKeys.profileBasicUrl);
                sourceId = intent.getExtras().getInt(ConfigKeys.profileBasicGender);
            }
        }
        if (requestType == 3) {
            if (App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getSessionid()) && !TextUtils.isEmpty(targetUserId)) {
                // A status equal to ResultMessages.codeMatchFoundAlt counts as a match. The target
                // then gets a plain presence message and App.matchRedNum grows by one. A LikeEvent
                // is posted only when a message was given.
                ResponseEntity responseEntity = UserApi.matchUserSync(targetUserId, 1);
                if (responseEntity != null && responseEntity.getStatus() == ResultMessages.codeMatchFoundAlt) {
                    PresenceHelper.sendPlain(targetUserId);
                    App.matchRedNum++;
                    if (!TextUtils.isEmpty(message)) {
                        EventBus.getDefault().post(new LikeEvent(targetUserId, userName, message, sourceId));
                    }
                }
                // sendQuestion goes out for every type-3 request that passed the session check,
                // whether the match call succeeded, failed or returned null.
                PresenceHelper.sendQuestion(targetUserId);
            }
        } else if (requestType == 4) {
            if (App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getSessionid()) && !TextUtils.isEmpty(targetUserId)) {

                // The results of the type 4, 5, 6 and 8 calls are not examined.
                UserApi.viewUserSync(App.getCurrentUser().getSessionid(), targetUserId);
            }
        } else if (requestType == 5) {
            if (App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getSessionid()) && !TextUtils.isEmpty(targetUserId)) {
                UserApi.matchUserSync(targetUserId, 2);
            }
        } else if (requestType == 8) {
            if (App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getSessionid()) && !TextUtils.isEmpty(targetUserId)) {
                UserApi.matchUserSync(targetUserId, 3);
            }
        } else if (requestType == 6) {
            if (App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getSessionid()) && !TextUtils.isEmpty(targetUserId)) {
                UserApi.browseUserSync(App.getCurrentUser().getSessionid(), targetUserId);
            }
        } else if (requestType == 7) {
            // 更新web页面
            boolean switchFeature = App.getApp().getResources().getBoolean(R.bool.feature_add_view_load_data);
            if (switchFeature) {
                ResponseEntity responseEntity = UserApi.fetchDefaultPageSync();
                if (responseEntity != null && responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    // Only a response with ResultMessages.codeSucceed overwrites the saved web
                    // URL; any other response or a null one keeps the previous value.
                    UserPrefs.setWebUrl(responseEntity.getResult());
                }
            }
        }
        LogUtil.i(logTag + ":结束请求");
    }
}
