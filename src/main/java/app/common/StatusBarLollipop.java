/*
 * Sets the status bar colour: transparent when isLight is true, otherwise black.
 */
package app.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * API 21 and up: a transparent status bar the page draws behind.
 */
public class StatusBarLollipop {

    public static void setStatusBarLight(Activity activity, boolean isLight) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the bar-background flag added, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(isLight ? Color.TRANSPARENT : Color.BLACK);
    }
}
