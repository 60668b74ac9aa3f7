/*
 * Counts started activities to tell when the app enters and leaves the foreground, and acts for a
 * signed-in user with a non-empty usercode. onActivityStarted raises the count, may start IM
 * login, and sets presence 1. onActivityStopped lowers it, and at zero sets presence 5 and clears
 * App.reservedFlag so that the next start logs in again.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.os.Bundle;
import android.text.TextUtils;

import xmpp.PresenceHelper;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities started but not yet stopped; zero means none of the app's activities is visible.
     */
    private int startedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Login runs only while App.reservedFlag is false, which is the case before the first
        // start and after the count has reached zero.
        if (!App.reservedFlag && App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getUsercode())) {
            ServiceLauncher.startImLogin(1);
        }
        // Set after the check, so further starts in the same session skip the login.
        App.reservedFlag = true;
        if (App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getUsercode())) {
            PresenceHelper.setPresence(1);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // When switching from activity A to B, B starts before A stops, so the count goes 1, 2, 1
        // and never hits zero mid-switch.
        if (startedCount > 0) {
            // user still in App, not exit
            App.reservedFlag = true;
        } else {
            // user exit App
            if (App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getUsercode())) {
                PresenceHelper.setPresence(5);
            }
            App.reservedFlag = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
