/*
 * Adjusts an activity's status bar. It first takes the path for the API level, then, in light
 * mode, sets window layout flags chosen by a resource switch.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.zalvora.transxapp.R;

public class StatusBarHelper {

    public static int getStatusBarHeight(Context context) {
        return StatusBarCompat.getStatusBarHeight(context);
    }

    public static void setStatusBarLight(Activity activity, boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and later delegate to StatusBarLollipop, and KitKat only gets a translucent
            // bar. Older versions go straight to the flags.
            StatusBarLollipop.setStatusBarLight(activity, isLight);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setTranslucentKitKat(activity);
        }
        if (isLight) {
            if (activity.getResources().getBoolean(R.bool.feature_status_bar_text_light)) {
                // setSystemUiVisibility replaces all earlier flags. LIGHT_STATUS_BAR asks for dark
                // status bar icons, and Android applies it from M onward.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Lets the view keep clear of the status bar when the window draws behind it.
     */
    public static void setTranslucent(View view) {
        view.setFitsSystemWindows(true);
    }
}
