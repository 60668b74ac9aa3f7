/*
 * Adds a roster entry on the XMPP server for the user whose code and display name arrive as intent
 * extras. Callers queue the work through enqueue under a fixed job id, and it runs on the
 * JobIntentService worker thread. The entry is created on the authenticated connection from
 * ConnectionManager, and a failure is only logged and printed, with no retry.
 */
package android.datingcore.basiccore.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import app.config.ConfigKeys;
import app.config.ServerConfig;
import org.jivesoftware.smack.roster.Roster;
import org.jxmpp.jid.impl.JidCreate;
import org.xutils.common.util.LogUtil;
import xmpp.ConnectionManager;

/**
 * 添加联系人服务
 */
public class AddContactService extends JobIntentService {
    private static final String logTag = AddContactService.class.getName();
    String userName = null;
    String nickname = "";

    static void enqueue(Context context, Intent work) {
        enqueueWork(context, AddContactService.class, 99994, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                userName = intent.getExtras().getString(ConfigKeys.profileBasicUserCode);
                nickname = intent.getExtras().getString(ConfigKeys.profileBasicUserName);
            }
        }
        // The userName field is not cleared between jobs, so an intent without extras reuses the
        // code read by an earlier job on this instance.
        if (!TextUtils.isEmpty(userName)) {
            LogUtil.i(logTag + ":开始添加联系人," + userName);
            try {
                Roster rosterInstance = Roster.getInstanceFor(ConnectionManager.getInstance().getAuthenticatedConnection());
                // The bare JID joins the user code to ServerConfig.host with "@", so code 1234
                // gives 1234@<host>; the null argument leaves the entry without groups.
                rosterInstance.createEntry(JidCreate.bareFrom(userName + "@" + ServerConfig.host),
                        nickname, null);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(logTag + ":添加联系人失败，error," + e.getMessage());

            }
            LogUtil.i(logTag + ":添加联系人结束");
        }
    }
}
