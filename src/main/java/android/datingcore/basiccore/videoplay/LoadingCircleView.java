/*
 * Draws a round progress indicator from stacked filled shapes: a white outer disc, a gray disc, a
 * white pie wedge and, unless looping, a gray inner disc. The wedge's sweep comes from one of two
 * sources. setProgress sets it directly from a 0–100 value, and restartSpin runs CircleAnimation,
 * which sweeps it from 0 to 360 degrees and restarts itself at the end of each run. The looping
 * flag is shared by both paths and decides whether the inner disc is drawn.
 */
package android.datingcore.basiccore.videoplay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class LoadingCircleView extends View {

    private Paint outerPaint;
    private Paint ringPaint;
    private Paint progressPaint;
    private CircleAnimation spinAnimation;

    /**
     * -90 degrees puts the wedge's start at 12 o'clock, because Canvas angles run clockwise from 3
     * o'clock.
     */
    private float startAngle = -90f;
    private float sweepAngle = 0;

    /**
     * Pixel width of each band in onDraw, set from 3dp in initPaints.
     */
    private int strokeWidth = 0;

    private boolean looping = false;
    /**
     * Applied only in initPaints, so a later change here does not alter the running animation's
     * length.
     */
    private int spinDuration = 2000;

    public LoadingCircleView(Context context) {
        super(context);
        initPaints();
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LoadingCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle );
        initPaints();
    }

    /**
     * Every paint uses FILL, so the visible rings come from discs of shrinking radius drawn over
     * each other rather than from strokes.
     */
    private void initPaints() {
        spinAnimation = new CircleAnimation();
        spinAnimation.setDuration(spinDuration);

        strokeWidth = dpToPx(getContext(), 3f);

        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Style.FILL);
        outerPaint.setColor(Color.WHITE);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Style.FILL);
        ringPaint.setColor(Color.GRAY);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Style.FILL);
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * Rounds to the nearest pixel: 3dp at density 2.0 gives 6.5, which truncates to 6.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int pixel = (int) (dp * scale + 0.5f);
        return pixel;
    }

    public void setProgress(int progress, boolean isLooping) {
        this.looping = isLooping;

        // Maps percent to degrees: progress 25 gives a 90 degree quarter wedge.
        sweepAngle = (float) (progress * 3.6);

        invalidate();
    }

    /**
     * Clearing first drops any running spin, so the animation starts again from a zero sweep.
     */
    public void restartSpin(boolean isLooping) {
        this.looping = isLooping;

        if (spinAnimation != null) {
            clearAnimation();
        }

        startAnimation(spinAnimation);
    }

    /**
     * Order matters because each shape paints over the last, and every shape is centered on half
     * the measured width. For example, width 100 and stroke 6 give white from radius 47 to 50,
     * gray from 44 to 47, the wedge visible from 38 to 44 and gray inside 38.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 外圈，白色背景
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2,
                getMeasuredWidth() / 2, outerPaint);

        // 外圈，灰色背景。
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2,
                (getMeasuredWidth() / 2) - (strokeWidth / 2), ringPaint);

        // 处理进度条。
        canvas.drawArc(new RectF(strokeWidth, strokeWidth,
                        getMeasuredWidth() - strokeWidth, getMeasuredWidth() - strokeWidth),
                startAngle,
                sweepAngle, true,
                progressPaint);

        // 内部画一个大的默认颜色填充背景。
        if (!looping) {
            // Radius is two strokes in from the edge, which hides the wedge's center and leaves
            // only a band one stroke wide, so the progress shows as an arc.
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2,
                    (getMeasuredWidth() / 2) - (strokeWidth * 2), ringPaint);
        }

    }

    /**
     * Changes no transformation; it only uses the animation clock to drive the outer view's
     * sweepAngle.
     */
    private class CircleAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);

            // Below 1 the sweep tracks elapsed fraction, e.g. 0.5 gives 180 degrees. At 1 the spin
            // restarts with the current looping flag, so it repeats every cycle.
            if (interpolatedTime < 1) {
                sweepAngle = 360 * interpolatedTime;
                invalidate();
            } else {
                restartSpin(looping);
            }
        }

    }

}
