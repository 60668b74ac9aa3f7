/*
 * Keeps this RelativeLayout's height a fixed multiple of its measured width, using scaleRatio read
 * from attribute index 2 of the card styleable. The default of 1.0 gives a square.
 */
package android.datingcore.basiccore.view.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.datingcore.basiccore.R;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoScaleRelativeLayout extends RelativeLayout {
    private float scaleRatio = 1.0f;

    public AutoScaleRelativeLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cast truncates: width 401 with ratio 0.75 gives 300.75, so the height is 300.
        int height = (int) ((float) getMeasuredWidth() * scaleRatio);

        // Measured again with that exact height, so the children fit it in this same pass.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

    }

    public AutoScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.card, 0, 0);
        // When the attribute is absent, getFloat returns the current 1.0 and keeps the square
        // default.
        scaleRatio = typedArray.getFloat(2, scaleRatio);
        typedArray.recycle();
    }
}
