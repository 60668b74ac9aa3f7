/*
 * A FrameLayout that reacts to a double tap by dropping an animated like icon at the touch point,
 * then calling an optional listener. onTouchEvent keeps the times of the last two ACTION_DOWN
 * events, and when they fall within 500 ms spawnLikeView adds a tilted ImageView. That view runs a
 * 100 ms scale-in set, then a 500 ms fade-and-rise set, and is removed when the second set ends.
 * initView, called from every constructor, loads the shared drawable and turns off child clipping
 * so the growing, rising icon may leave the layout's bounds.
 */
package android.datingcore.basiccore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvora.transxapp.R;

import java.util.Random;

public class LikeLayout extends FrameLayout {
    private Drawable likeDrawable = null;
    /**
     * Sliding window of down times: slot 0 holds the previous tap and slot 1 the latest, and both
     * stay null until taps arrive.
     */
    private Long clickTimes[] = new Long[2];
    private View.OnClickListener clickListener;

    public LikeLayout(Context context) {
        super(context);
        initView();
    }

    public LikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void spawnLikeView(float x, float y) {
        //set the like view's position
        LayoutParams lp = new LayoutParams(likeDrawable.getIntrinsicWidth(), likeDrawable.getIntrinsicHeight());
        // Centers the icon on the touch horizontally and puts its bottom edge at the touch point;
        // a 96 x 96 px drawable touched at (200, 300) gets margins (152, 204).
        lp.leftMargin = (int) (x - likeDrawable.getIntrinsicWidth() / 2);
        lp.topMargin = (int) (y - likeDrawable.getIntrinsicHeight());

        ImageView likeView = new ImageView(getContext());
        // MATRIX scale type is what makes the image matrix, and so the random tilt, take effect.
        likeView.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        matrix.postRotate(getRandomRotate());
        likeView.setImageMatrix(matrix);
        likeView.setImageDrawable(likeDrawable);
        likeView.setLayoutParams(lp);

        addView(likeView);

        //scale in animator, followed by the fade out animator
        final AnimatorSet scaleInAnimator = createScaleInAnimator(likeView);
        final AnimatorSet fadeOutAnimator = createFadeOutAnimator(likeView);

        scaleInAnimator.start();

        scaleInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //After scale in animator end, then start fade out animator
                fadeOutAnimator.start();
            }
        });

        // Removing the view at the end of the chain keeps the layout from collecting one child per
        // like.
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //After fade out animator end, remove like view from this layout
                removeView(likeView);
            }
        });
    }

    private AnimatorSet createFadeOutAnimator(ImageView likeView) {
        //fade out alpha animator
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(likeView, "alpha", 1f, 0.1f);
        //scale animator
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(likeView, "scaleX", 1, 2);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(likeView, "scaleY", 1, 2);
        //move up animator
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(likeView, "translationY", 0, -150);
        AnimatorSet fadeOutAnimator = new AnimatorSet();
        fadeOutAnimator.playTogether(oa1, oa2, oa3, oa4);
        fadeOutAnimator.setDuration(500);
        return fadeOutAnimator;
    }

    private AnimatorSet createScaleInAnimator(ImageView likeView) {
        //scale in animator
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(likeView, "scaleX", 1.2f, 1.0f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(likeView, "scaleY", 1.2f, 1.0f);
        AnimatorSet scaleInAnimator = new AnimatorSet();
        scaleInAnimator.playTogether(oa1, oa2);
        scaleInAnimator.setDuration(100);
        return scaleInAnimator;
    }

    private void initView() {
        setClipChildren(false);
        likeDrawable = getResources().getDrawable(R.drawable.btn_like_s);
    }

    private final float getRandomRotate() {
        // nextInt(20) yields 0 to 19, so the tilt lies between -10 and 9 degrees.
        return (new Random().nextInt(20) - 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null || event.getAction() != MotionEvent.ACTION_DOWN)
            return super.onTouchEvent(event);
        // Shifts the window left before storing the new time, so the former latest tap becomes the
        // previous one.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // Taps at 1000 and 1400 ms count as a double tap; taps at 1000 and 1600 ms do not. The
        // window is not cleared afterwards, so each further tap within 500 ms of the one before
        // spawns another icon.
        if (clickTimes[0] != null && clickTimes[0] >= SystemClock.uptimeMillis() - 500) {
            spawnLikeView(event.getX(), event.getY());
            if (clickListener != null)
                clickListener.onClick(this);
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * The listener receives this layout only on double taps, after the icon is spawned.
     */
    public void setLikeClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
