/*
 * Converts dp to pixels with the system display density and reads the screen size; dp2px only
 * forwards to dpToPx.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixels on the device's display, and the screen size.
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which truncates to 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
