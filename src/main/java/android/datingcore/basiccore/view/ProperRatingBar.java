package android.datingcore.basiccore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Star rating bar, the type RatingChangeListener reports.
 */
public class ProperRatingBar extends RatingBar {

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
