/*
 * Toggles a liked state on each enabled tap, tells a LikeListener the new state, then plays a
 * scale pop and tells an OnAnimationEndListener when the pop ends normally. performClick runs
 * setLiked, the listener call and animatePop in that order, then the usual ImageView click
 * handling. The liked state is mirrored into the selected state, which an assigned image can
 * follow. With no image, onMeasure sizes a square and onDraw paints a heart path. release cancels
 * the pop and drops both listeners.
 */
package android.datingcore.basiccore.view.likeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.datingcore.basiccore.view.ViewTheme;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zalvora.transxapp.R;

import listener.LikeListener;
import listener.OnAnimationEndListener;

/**
 * A like toggle. An enabled button flips between liked and not liked on each tap, tells the
 * LikeListener once, and pops; when the pop has finished the OnAnimationEndListener is told.
 * Without an image of its own (android:src, shown selected while liked) it draws a heart: filled
 * in the theme colour when liked, outlined in grey otherwise.
 */
@SuppressLint("AppCompatCustomView")
public class LikeButton extends ImageView {

    /**
     * Mirrors isSelected(), because only setLiked changes it and it sets both together.
     */
    private boolean liked = false;
    /**
     * Icon edge in pixels. 0 means unset: an assigned image then measures itself, and the drawn
     * heart falls back to 24dp.
     */
    private int iconSize = 0;
    private LikeListener likeListener;
    private OnAnimationEndListener animationEndListener;
    /**
     * Kept so that a new tap can cancel a pop that is still running before it starts another.
     */
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setSelected(liked);
        invalidate();
    }

    public void setIconSizeDp(int dp) {
        iconSize = Math.round(dp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public void setOnLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            // The state flips before the listener runs, so liked already holds the new value when
            // the code chooses between liked() and unLiked().
            setLiked(!liked);
            if (likeListener != null) {
                if (liked) {
                    likeListener.liked(this);
                } else {
                    likeListener.unLiked(this);
                }
            }
            animatePop();
        }
        // Reached even when the button is disabled, so any OnClickListener still runs; only the
        // toggle, the callback and the pop are skipped.
        return super.performClick();
    }

    private void animatePop() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(1f, 1.3f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animator gets its own flag. Cancelling an Android animator calls
            // onAnimationCancel and then onAnimationEnd, so this flag is what tells a cut-short
            // pop from one that ran its course.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Scale is reset on either kind of ending, so a cancelled pop never leaves the
                // view enlarged and the next pop starts from 1.
                setScaleX(1f);
                setScaleY(1f);
                if (!cancelled && animationEndListener != null) {
                    animationEndListener.onAnimationEnd(LikeButton.this);
                }
            }
        });
        animator.start();
    }

    /**
     * Stops the animation and drops the listeners, for a screen that is going away.
     */
    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        likeListener = null;
        animationEndListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An image with no explicit icon size is measured by ImageView as usual.
        if (iconSize == 0 && getDrawable() != null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Otherwise the view asks for a square of the content size plus padding. For example, 60px
        // with 6px of padding per side requests 72x72, which resolveSize then fits to the parent's
        // limits.
        int size = iconSize != 0 ? iconSize : Math.round(24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The heart fits the largest centred square: for 100x60 content, s is 60 and x moves 20px
        // to the right.
        float s = Math.min(w, h);
        float x = getPaddingLeft() + (w - s) / 2;
        float y = getPaddingTop() + (h - s) / 2;
        heart.reset();
        // Points are fractions of s. The path starts at the top notch (0.5, 0.3), runs down the
        // left lobe to the tip at (0.5, 0.92) and comes back up the right lobe.
        heart.moveTo(x + 0.5f * s, y + 0.3f * s);
        heart.cubicTo(x + 0.5f * s, y + 0.1f * s, x + 0.1f * s, y + 0.05f * s, x + 0.08f * s, y + 0.35f * s);
        heart.cubicTo(x + 0.06f * s, y + 0.6f * s, x + 0.35f * s, y + 0.75f * s, x + 0.5f * s, y + 0.92f * s);
        heart.cubicTo(x + 0.65f * s, y + 0.75f * s, x + 0.94f * s, y + 0.6f * s, x + 0.92f * s, y + 0.35f * s);
        heart.cubicTo(x + 0.9f * s, y + 0.05f * s, x + 0.5f * s, y + 0.1f * s, x + 0.5f * s, y + 0.3f * s);
        heart.close();
        if (liked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ViewTheme.getColor(getContext()));
        } else {
            paint.setStyle(Paint.Style.STROKE);
            // The outline is at least 2px wide, otherwise s/14, which is about 5px for s = 72.
            paint.setStrokeWidth(Math.max(2f, s / 14));
            paint.setColor(ContextCompat.getColor(getContext(), R.color.text_color_vice));
        }
        canvas.drawPath(heart, paint);
    }
}
