/*
 * Takes the install broadcast's "referrer" extra and, when it is non-empty, writes it as notes on
 * App.pendingUser. If a user is already signed in, it also writes the notes on the current user
 * and saves that user.
 */
package android.datingcore.basiccore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.text.TextUtils;

import org.xutils.common.util.LogUtil;

/**
 * 广播接收器接收安装引用
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            // 获取安装引荐来源
            String referrer = intent.getStringExtra("referrer");
            LogUtil.d("install referrer:" + referrer);
            if (!TextUtils.isEmpty(referrer)) {
                App.pendingUser.setNotes(referrer);
                if (App.getCurrentUser() != null) {
                    App.getCurrentUser().setNotes(referrer);
                    App.saveCurrentUser();
                }
            }
        }
    }
}
