package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's short messages. The pages pass a style (information, alert, error) or a duration
 * under several names; each call gives a short Toast to show.
 */
public class ToastUtil {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int DURATION_SHORT = Toast.LENGTH_SHORT;
    public static final int duration = Toast.LENGTH_SHORT;
    public static final int TYPE_INFO = 10;
    public static final int STYLE_ALERT = 11;
    public static final int TYPE_ERROR = 12;
    public static final int STYLE_ERROR = 12;
    public static final int ERROR = 12;
    public static final int errorType = 12;

    public static Toast makeText(Context context, String text, int style) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast make(Context context, String text, int style) {
        return makeText(context, text, style);
    }

    public static Toast show(Context context, String text, int style) {
        return makeText(context, text, style);
    }

    public static Toast showToast(Context context, String text, int style) {
        return makeText(context, text, style);
    }
}
