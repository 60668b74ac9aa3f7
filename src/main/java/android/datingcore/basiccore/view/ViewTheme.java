package android.datingcore.basiccore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvora.transxapp.R;

/**
 * The app's theme colour for views that tint their icons with it.
 */
public class ViewTheme {

    public static int getColor(Context context) {
        return ContextCompat.getColor(context, R.color.theme_color);
    }

    /**
     * Underline settings and compound-drawable tinting for a TextView. XML attributes of the
     * ViewTheme styleable: lineColor, lineWidth (0 = no underline) and needTheme (default true).
     */
    public static class DrawableHelper {
        public int lineColor;
        public int lineWidth;
        private boolean needTheme = true;
        private final Drawable[] drawables = new Drawable[4];
        private final Drawable[] tinted = new Drawable[4];

        public void loadAttributes(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, android.datingcore.basiccore.R.styleable.ViewTheme);
            lineColor = a.getColor(android.datingcore.basiccore.R.styleable.ViewTheme_lineColor,
                    ContextCompat.getColor(context, R.color.line_color));
            lineWidth = a.getDimensionPixelSize(android.datingcore.basiccore.R.styleable.ViewTheme_lineWidth,
                    Math.round(context.getResources().getDisplayMetrics().density));
            needTheme = a.getBoolean(android.datingcore.basiccore.R.styleable.ViewTheme_needTheme, needTheme);
            a.recycle();
            // Drawables from XML were tinted during the TextView constructor, before these
            // attributes were read: a theme switched off here takes that tint back.
            for (int i = 0; i < 4 && !needTheme; i++) {
                if (tinted[i] != null) {
                    tinted[i].clearColorFilter();
                    tinted[i] = null;
                }
            }
        }

        public boolean isThemeDisabled() {
            return !needTheme;
        }

        public void setNeedTheme(boolean needTheme) {
            this.needTheme = needTheme;
        }

        public void setDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
            drawables[0] = left;
            drawables[1] = top;
            drawables[2] = right;
            drawables[3] = bottom;
        }

        /**
         * Tints the recorded drawables with the theme colour. A drawable that already carries a
         * colour filter was tinted by its caller and is left as it is.
         */
        public void applyTheme(TextView view) {
            int color = getColor(view.getContext());
            for (int i = 0; i < 4; i++) {
                Drawable d = drawables[i];
                if (d != null && d.getColorFilter() == null) {
                    d.mutate();
                    d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    tinted[i] = d;
                }
            }
            view.invalidate();
        }

        /**
         * Start/end drawables are recorded in the same slots as left/right, so they are tinted the
         * same way.
         */
        public void applyRelativeTheme(TextView view) {
            applyTheme(view);
        }
    }
}
