/*
 * Draws a success tick as two rounded bars on a canvas rotated 45 degrees about the view centre,
 * and animates them into place. Sizes are dp values converted to pixels once at construction, and
 * initPaint sets the resting lengths so the finished tick shows before any animation runs.
 * playSuccessAnimation zeroes both bars and runs a custom Animation whose applyTransformation
 * rewrites leftLength, rightLength and leftPhase, then calls invalidate so draw picks them up on
 * the next frame. draw in turn stores centerX, the joint position, which the animation uses as the
 * short bar's peak length.
 */
package android.datingcore.basiccore.ui.dg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.common.DensityUtils;

import com.zalvora.transxapp.R;

/**
 * 绘制的矩形 - 对号
 */
public class SuccessTickView extends View {
    private Paint paint;
    private float animProgress = -1f;
    private final float cornerRadius = dp(1.2f);
    private final float strokeWidth = dp(3f);

    private final float shortLength = dp(15f);
    private final float longLength = dp(25f);
    private final float gap = dp(3.3f);
    /**
     * Overshoot target for the long bar: 25 dp + 6.7 dp = 31.7 dp, reached at the end of the
     * middle phase before it settles back to longLength.
     */
    private final float maxLength = longLength + dp(6.7f);
    private float leftLength;
    private float rightLength;
    private float centerX;
    /**
     * When true, the short bar grows rightward from x = 0; when false, its right end is pinned at
     * the joint and it extends leftward.
     */
    private boolean leftPhase;

    public SuccessTickView(Context context) {
        super(context);
        initPaint();
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.success_stroke_color));
        leftLength = shortLength;
        rightLength = longLength;
        leftPhase = false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.rotate(45, width / 2, height / 2);
        // Example for a 60 x 60 px view at density 1: startX 50, startY 42 after int truncation,
        // and centerX (15 + 50) / 2 + 3 - 1 = 34.5.
        int startX = (int) (width / 1.2);
        int startY = (int) (height / 1.4);
        centerX = (shortLength + startX) / 2 + strokeWidth - 1;
        if (leftPhase) {
            //左边正在绘制
            RectF leftRect = new RectF();
            leftRect.left = 0;
            leftRect.right = leftRect.left + leftLength;
            // In the same example, the short bar spans y 33.5 to 36.5.
            leftRect.top = (startY + longLength) / 2;
            leftRect.bottom = leftRect.top + strokeWidth;
            canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, paint);
        } else {
            //左边已完成
            RectF leftRect = new RectF();
            leftRect.right = (shortLength + startX) / 2 + strokeWidth - 1;
            leftRect.left = leftRect.right - leftLength;
            leftRect.top = (startY + longLength) / 2;
            leftRect.bottom = leftRect.top + strokeWidth;
            canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, paint);
        }
        //右边绘制中
        RectF rightRect = new RectF();
        // The long bar is pinned at its bottom, (42 + 25) / 2 + 3 - 1 = 35.5 in the example, and
        // grows upward by rightLength.
        rightRect.bottom = (startY + longLength) / 2 + strokeWidth - 1;
        rightRect.left = (startX + shortLength) / 2;
        rightRect.right = rightRect.left + strokeWidth;
        rightRect.top = rightRect.bottom - rightLength;
        canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, paint);
    }

    public float dp(float value) {
        return DensityUtils.dpToPx(value);
    }

    public void playSuccessAnimation() {
        leftLength = 0f;
        rightLength = 0f;
        invalidate();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                // Nothing changes before 0.54, so the bars stay at the zero lengths set above for
                // roughly the first 400 ms of the 750 ms run.
                if (0.54 < interpolatedTime && 0.7 >= interpolatedTime) {
                    //左边伸长，右边开始伸长
                    leftPhase = true;
                    // centerX comes from the latest draw, so the view must have been drawn for
                    // this length to be non-zero. At 0.7 this branch leaves the bar spanning 0 to
                    // centerX, exactly where the next branch's right-pinned bar starts, so the
                    // switch does not jump.
                    leftLength = (centerX) * ((interpolatedTime - 0.54f) / 0.16f);
                    if (0.65 < interpolatedTime) {
                        // The long bar starts at 0.65 and grows over 0.19 of the timeline,
                        // reaching maxLength at 0.84, where the last phase takes over.
                        rightLength = (maxLength) * ((interpolatedTime - 0.65f) / 0.19f);
                    }
                    invalidate();
                } else if (0.7 < interpolatedTime && 0.84 >= interpolatedTime) {
                    //左边缩短，右边继续伸长
                    leftPhase = false;
                    leftLength = (centerX) * (1 - ((interpolatedTime - 0.7f) / 0.14f));
                    // The clamp leaves a gap-long stub, which is also the length the final phase
                    // starts from.
                    if (leftLength < gap) {
                        leftLength = gap;
                    }
                    rightLength = (maxLength) * ((interpolatedTime - 0.65f) / 0.19f);
                    invalidate();
                } else if (0.84 < interpolatedTime && 1.0f >= interpolatedTime) {
                    //左右两边回到最终长度
                    leftPhase = false;
                    leftLength = (gap) + (shortLength - gap) * ((interpolatedTime - 0.84f) / 0.16f);
                    // Example at 0.92, halfway through this phase: short bar 3.3 + 11.7 / 2 = 9.15
                    // dp, long bar 25 + 6.7 / 2 = 28.35 dp; at 1.0 they reach 15 dp and 25 dp.
                    rightLength = (longLength) + (maxLength - longLength) * (1 - ((interpolatedTime - 0.84f) / 0.16f));
                    invalidate();
                }
            }
        };
        animation.setDuration(750);
        animation.setStartOffset(100);
        startAnimation(animation);
    }
}
