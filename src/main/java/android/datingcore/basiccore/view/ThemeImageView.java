package android.datingcore.basiccore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image is tinted with the theme colour. setFixedColor replaces that tint.
 */
@SuppressLint("AppCompatCustomView")
public class ThemeImageView extends ImageView {

    public ThemeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorFilter(ViewTheme.getColor(context), PorterDuff.Mode.SRC_IN);
    }

    public void setFixedColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
