/*
 * An EditText that draws a bottom underline and reports taps on its left and right compound
 * drawables to listeners. The constructors and drawable setters share one
 * ViewTheme.DrawableHelper, which holds the line colour and width, the drawables and the theme
 * switch. onDraw reads the helper's line settings. onTouchEvent checks where an ACTION_UP landed,
 * calls the matching listener, and flips passwordVisible on each right-drawable tap.
 */
package android.datingcore.basiccore.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * EditText with an underline and clickable left/right compound drawables.
 */
@SuppressLint("AppCompatCustomView")
public class LineEditText extends EditText {

    /**
     * Starts false and flips on each right-drawable tap; the new value is passed to the right
     * listener.
     */
    private boolean passwordVisible = false;
    private OnDrawableRightClickListener rightListener;
    private OnDrawableLeftClickListener leftListener;
    private ViewTheme.DrawableHelper drawableHelper;
    private Paint linePaint;

    public LineEditText(Context context) {
        super(context);
        init(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Both the null check and the setters' null checks exist because an overridden drawable setter
     * may run during super() and create the helper first; the field has no initializer, so that
     * helper is kept.
     */
    private void init(Context context, AttributeSet attrs) {
        if (drawableHelper == null) {
            drawableHelper = new ViewTheme.DrawableHelper();
        }
        drawableHelper.loadAttributes(context, attrs);
        if (!drawableHelper.isThemeDisabled()) {
            drawableHelper.applyTheme(this);
        }
        // linePaint takes the helper's values once, so later helper changes do not reach the
        // paint.
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(drawableHelper.lineColor);
        linePaint.setStrokeWidth(drawableHelper.lineWidth);

    }

    /**
     * Called when a tap misses a drawable, so a plain tap on the text area still lets the field
     * take focus.
     */
    private void enableFocus() {
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A line width of zero turns the underline off entirely.
        if (drawableHelper.lineWidth == 0) {
            return;
        }
        // With a height of 100 the line runs at y = 98, from x = 0 to getWidth() - 1.
        canvas.drawLine(0, getHeight() - 2, getWidth() - 1, getHeight() - 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (super.getContext() == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables() is the right drawable and index 0 is the left one.
            if (rightListener != null && getCompoundDrawables()[2] != null) {
                    // The hit zone lies between the drawable's outer edge and the view padding.
                    // For example, width 300, paddingRight 10 and totalPaddingRight 50 give a zone
                    // of 250 < x < 290.
                    boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
                            (event.getX() < ((getWidth() - getPaddingRight())));
                    if (isInnerWidth) {
                        try {
                            // Each tap on the right drawable toggles the visible state
                            passwordVisible = !passwordVisible;
                            rightListener.onRightDrawableClick(this, passwordVisible);
                            // Puts the cursor back at the end of the text after the listener has
                            // run.
                            setSelection(getText().length());
                        } catch (Exception e) {
                            // A throwing listener is only logged, so touch handling carries on.
                            e.printStackTrace();
                        }
                    } else {
                        enableFocus();
                    }
                }

            if (leftListener != null && getCompoundDrawables()[0] != null) {
                boolean isInnerWidth = (event.getX() > getPaddingLeft()) &&
                        (event.getX() < getTotalPaddingLeft());
                if (isInnerWidth) {
                    try {
                        leftListener.onLeftDrawableClick(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    enableFocus();
                }
            }
        }
        // Always defers to EditText, so normal cursor and editing behaviour runs even after a
        // drawable tap.
        return super.onTouchEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Passes the drawables to the non-relative super method, so left and right are placed as
        // absolute sides; only the theming step differs from the plain setter.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (drawableHelper == null) {
            drawableHelper = new ViewTheme.DrawableHelper();
        }
        drawableHelper.setDrawables(left, top, right, bottom);
        if (!drawableHelper.isThemeDisabled()) {
            drawableHelper.applyRelativeTheme(this);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (drawableHelper == null) {
            drawableHelper = new ViewTheme.DrawableHelper();
        }
        drawableHelper.setDrawables(left, top, right, bottom);
        if (!drawableHelper.isThemeDisabled()) {
            drawableHelper.applyTheme(this);
        }
    }

    public void setDrawableLeftListener(OnDrawableLeftClickListener listener) {
        this.leftListener = listener;
    }

    public void setDrawableRightListener(OnDrawableRightClickListener listener) {
        this.rightListener = listener;
    }

    public interface OnDrawableRightClickListener {
        void onRightDrawableClick(View view, boolean showPswd);
    }

    public interface OnDrawableLeftClickListener {
        void onLeftDrawableClick(View view);
    }


    /**
     * Only forwards the flag to the helper; init and both drawable setters read it through
     * isThemeDisabled().
     */
    public void setNeedTheme(boolean isNeedTheme) {
        if (drawableHelper == null) {
            drawableHelper = new ViewTheme.DrawableHelper();
        }
        drawableHelper.setNeedTheme(isNeedTheme);
    }

}
