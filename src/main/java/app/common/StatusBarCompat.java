/*
 * Reads the status bar height and makes the status bar translucent through a window flag.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Status-bar helpers that work from API 19 on.
 */
public class StatusBarCompat {

    public static int getStatusBarHeight(Context context) {
        // The height comes from the framework's "status_bar_height" dimen; an id of 0 means it was
        // not found, and the method returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setTranslucentKitKat(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
