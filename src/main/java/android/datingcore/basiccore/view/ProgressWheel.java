/*
 * Runs a time-based animation from onDraw. Each frame measures the time since the previous one and
 * advances the spin angle or moves progress toward targetProgress by that amount. It posts another
 * frame for as long as something is still moving. lastFrame of 0 means there is no previous frame,
 * so the first frame after a reset moves nothing. spin, setProgress and a return to visibility
 * each reset it. Size setters call requestLayout because the sizes enter onMeasure, and colour
 * setters only redraw.
 */
package android.datingcore.basiccore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalvora.transxapp.R;

/**
 * A circular progress view. While spinning, an arc of a fixed length turns around the circle at
 * spinSpeed turns per second. Otherwise the arc shows a progress from 0 to 1, starting at twelve
 * o'clock: setProgress moves there gradually, setInstantProgress at once. A new wheel spins.
 */
public class ProgressWheel extends View {

    /**
     * Length in degrees of the arc drawn while spinning, three quarters of the circle.
     */
    private static final float SPIN_ARC = 270f;
    /**
     * At 360 degrees per second, a move from 0 to 1 takes one second.
     */
    private static final float PROGRESS_DEGREES_PER_SECOND = 360f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    private int barWidth;
    /**
     * A rim width of 0 means no rim circle is drawn.
     */
    private int rimWidth = 0;
    private int circleRadius;
    private int barColor;
    private int rimColor = 0;
    /**
     * 0.75 turns per second is 270 degrees per second.
     */
    private float spinSpeed = 0.75f;

    private boolean spinning = true;
    private float angle = 0f;          // start of the spinning arc, degrees
    private float progress = 0f;       // shown progress, 0..1
    private float targetProgress = 0f;
    /**
     * Uptime in ms of the previous frame, or 0 when there is none.
     */
    private long lastFrame = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = Math.round(4 * density);
        circleRadius = Math.round(28 * density);
        barColor = ContextCompat.getColor(context, R.color.progress_view_color);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        rimPaint.setStyle(Paint.Style.STROKE);
        // applyPaints copies the width and colour fields into the two Paints. Every setter for
        // those fields calls it again.
        applyPaints();
    }

    private void applyPaints() {
        barPaint.setColor(barColor);
        barPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(rimColor);
        rimPaint.setStrokeWidth(rimWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Diameter plus twice the thicker stroke. For example, radius 56 and bar 8 give 128 px
        // before padding, and resolveSize then fits that to the parent's limits.
        int size = 2 * (circleRadius + Math.max(barWidth, rimWidth));
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float stroke = Math.max(barWidth, rimWidth);
        // The circle keeps its radius while it fits, and shrinks to fit a smaller view.
        float radius = Math.min(circleRadius, (Math.min(w, h) - stroke) / 2f);
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        circleBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        if (rimWidth > 0) {
            canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        }

        long now = SystemClock.uptimeMillis();
        // The first frame after a reset takes a step of 0 seconds, so nothing jumps.
        float seconds = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
        lastFrame = now;

        if (spinning) {
            // For example, a 16 ms frame at 0.75 turns per second moves the arc 0.016 * 0.75 * 360
            // = 4.32 degrees. The modulo keeps the angle in 0..360.
            angle = (angle + seconds * spinSpeed * 360f) % 360f;
            // Subtracting 90 makes angle 0 point to twelve o'clock.
            canvas.drawArc(circleBounds, angle - 90, SPIN_ARC, false, barPaint);
            postInvalidateOnAnimation();
        } else {
            if (progress != targetProgress) {
                // A progress change of 1 per second; a 16 ms frame moves 0.016.
                float step = seconds * PROGRESS_DEGREES_PER_SECOND / 360f;
                // Clamping to the target means progress lands exactly on it instead of
                // overshooting. The equality check then stops posting frames.
                progress = progress < targetProgress ? Math.min(targetProgress, progress + step)
                        : Math.max(targetProgress, progress - step);
                postInvalidateOnAnimation();
            }
            // For example, progress 0.25 sweeps 90 degrees, from twelve o'clock to three.
            canvas.drawArc(circleBounds, -90, progress * 360f, false, barPaint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Time spent hidden is not counted as one long animation step.
        lastFrame = 0;
        if (visibility == VISIBLE) {
            invalidate();
        }
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void spin() {
        spinning = true;
        // Resets the frame clock so a wheel that was stopped does not jump by the time it spent
        // still.
        lastFrame = 0;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        // After stopping, the wheel shows an empty arc at 0 until new progress is set.
        progress = 0f;
        targetProgress = 0f;
        invalidate();
    }

    /**
     * The shown progress from 0 to 1, or -1 while spinning.
     */
    public float getProgress() {
        return spinning ? -1f : targetProgress;
    }

    public void setProgress(float progress) {
        if (spinning) {
            spinning = false;
            // When leaving the spin, the shown progress starts from 0 and animates up to the
            // target.
            this.progress = 0f;
        }
        // Input is clamped to 0..1; for example, 1.5 becomes 1 and -0.2 becomes 0.
        targetProgress = Math.max(0f, Math.min(1f, progress));
        lastFrame = 0;
        invalidate();
    }

    public void setInstantProgress(float progress) {
        spinning = false;
        targetProgress = Math.max(0f, Math.min(1f, progress));
        // Shown progress equals the target right away, so onDraw draws it without animating.
        this.progress = targetProgress;
        invalidate();
    }

    public float getSpinSpeed() {
        return spinSpeed;
    }

    public void setSpinSpeed(float spinSpeed) {
        // The new speed applies from the next frame drawn.
        this.spinSpeed = spinSpeed;
    }

    public int getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        applyPaints();
        // requestLayout is needed because the bar width is part of the size onMeasure asks for.
        requestLayout();
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        applyPaints();
        invalidate();
    }

    public int getRimWidth() {
        return rimWidth;
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        applyPaints();
        requestLayout();
    }

    public int getRimColor() {
        return rimColor;
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        applyPaints();
        invalidate();
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        // The radius is not stored in any Paint, so applyPaints is not needed here.
        requestLayout();
    }
}
