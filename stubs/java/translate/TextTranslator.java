package translate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the online translation service the profile's "translate" link calls (a service
 * that can't be had here): it answers with the text as given, on the main thread.
 */
public class TextTranslator {

    public void translate(Context context, final String text, final TranslateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTranslated(text);
            }
        });
    }
}
