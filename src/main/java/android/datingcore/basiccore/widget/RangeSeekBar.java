/*
 * Picks a range of whole numbers clamped to [min, max] with two thumbs. A touch is turned into a
 * value, and ACTION_DOWN picks the nearer thumb. moveThumb moves that thumb without letting it
 * cross the other, and calls onRangeChanged with isFromUser true only on a real change. setValue
 * sets both ends from code and reports with isFromUser false. xOf maps values to pixels along a
 * track inset by the thumb radius, and onDraw paints the track, the selected span and the thumbs
 * from it.
 */
package android.datingcore.basiccore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.datingcore.basiccore.view.ViewTheme;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalvora.transxapp.R;

/**
 * A bar with two thumbs that pick a range of whole numbers between android:min and android:max
 * (18 and 66 when not set, the age range the filter screens use). Dragging the thumb nearest to
 * the touch moves it, never past the other one, and reports the range as changed by the user.
 */
public class RangeSeekBar extends View {

    private float min;
    private float max;
    private float leftValue;
    private float rightValue;
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener listener;
    private boolean draggingLeft;
    /**
     * Set when ACTION_DOWN was equally near both thumbs. It is cleared by the first value that
     * differs from leftValue.
     */
    private boolean undecided;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes in ascending id order, as obtainStyledAttributes needs them.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        // Index 0 is max and index 1 is min, following the array order above.
        max = a.getInt(0, 66);
        min = a.getInt(1, 18);
        a.recycle();
        leftValue = min;
        rightValue = max;
        thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(float left, float right) {
        // Accepts its arguments in either order: setValue(50, 30) stores 30 and 50, each clamped.
        // The listener is told even when nothing changed.
        leftValue = clamp(Math.min(left, right));
        rightValue = clamp(Math.max(left, right));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // The track runs between the thumb centres at the two extremes. It is kept at 1px or more
        // so that the maths does not divide by zero while the width is still 0 before layout.
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - trackLeft());
    }

    private float xOf(float value) {
        // With min 18, max 66, a track left of 36 and a track width of 480, the value 42 sits at
        // 36 + 24/48 * 480 = 276.
        return trackLeft() + (value - min) / (max - min) * trackWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = xOf(leftValue);
        float right = xOf(rightValue);
        int theme = ViewTheme.getColor(getContext());

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.line_color));
        canvas.drawLine(trackLeft(), y, trackLeft() + trackWidth(), y, paint);
        paint.setColor(theme);
        canvas.drawLine(left, y, right, y, paint);

        for (float x : new float[]{left, right}) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white_fixed));
            // Subtracting half the stroke keeps each thumb's outline inside thumbRadius. The right
            // thumb is drawn last, so it covers the left one when they meet.
            canvas.drawCircle(x, y, thumbRadius - paint.getStrokeWidth() / 2, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(theme);
            canvas.drawCircle(x, y, thumbRadius - paint.getStrokeWidth() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves a disabled bar's touches to its parent.
            return false;
        }
        // Reverses xOf and rounds to a whole number: x = 276 on the track above gives 18 + 0.5 *
        // 48 = 42. Touches beyond either end clamp to min or max.
        float value = clamp(Math.round(min + (event.getX() - trackLeft()) / trackWidth() * (max - min)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken. When both are as near (they sit together), the
                // direction of the first move decides.
                float toLeft = Math.abs(event.getX() - xOf(leftValue));
                float toRight = Math.abs(event.getX() - xOf(rightValue));
                draggingLeft = toLeft < toRight;
                undecided = toLeft == toRight;
                // Stops a scrolling parent from taking over the gesture while a thumb is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTouch(this, draggingLeft);
                }
                // The chosen thumb jumps to the touch point at once, not only on the first move.
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTouch(this, draggingLeft);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float value) {
        // With both thumbs at 30, a first value of 25 picks the left thumb and 35 picks the right;
        // a value of 30 keeps waiting.
        if (undecided && value != leftValue) {
            draggingLeft = value < leftValue;
            undecided = false;
        }
        if (draggingLeft) {
            // The left thumb stops at the right one: with left 30, right 40 and a touch at 45,
            // both end up at 40.
            value = Math.min(value, rightValue);
            if (value == leftValue) {
                // The listener is not called when the value is unchanged, which happens often
                // because MOVE events repeat within one whole number.
                return;
            }
            leftValue = value;
        } else {
            value = Math.max(value, leftValue);
            if (value == rightValue) {
                return;
            }
            rightValue = value;
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }

    /**
     * onRangeChanged reports every change. The touch callbacks come in two names each, as the
     * screens implement them: onStartTouch/onStopTouch hand on to
     * onStartTrackingTouch/onStopTrackingTouch by default.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

        default void onStartTouch(RangeSeekBar view, boolean isLeft) {
            onStartTrackingTouch(view, isLeft);
        }

        /**
         * The bar itself never uses the returned boolean.
         */
        default boolean onStopTouch(RangeSeekBar view, boolean isLeft) {
            return onStopTrackingTouch(view, isLeft);
        }

        default void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
        }

        default boolean onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            return true;
        }
    }
}
