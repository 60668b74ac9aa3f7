package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a blurred copy of a view in an image view: the view is drawn small and stretched back.
 */
public class BlurHelper {
    private static final int scale = 12;

    /**
     * False when the source has no size yet, or can't be drawn.
     */
    public static boolean blur(Context context, View source, ImageView target) {
        if (source == null || target == null || source.getWidth() < scale || source.getHeight() < scale)
            return false;
        try {
            Bitmap small = Bitmap.createBitmap(source.getWidth() / scale, source.getHeight() / scale, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(small);
            canvas.scale(1f / scale, 1f / scale);
            source.draw(canvas);
            target.setImageBitmap(Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
