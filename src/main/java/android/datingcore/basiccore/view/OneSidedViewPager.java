/*
 * A ViewPager that can refuse swipes in one direction. Both touch entry points ask isTouchAllowed,
 * which records x on ACTION_DOWN and compares each ACTION_MOVE against it. A refused event returns
 * false without reaching ViewPager's own handling. The allowed direction defaults to all and is
 * changed with setAllowedSwipeDirection.
 */
package android.datingcore.basiccore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class OneSidedViewPager extends ViewPager {

    /**
     * Set on each ACTION_DOWN and read only when the allowed direction is left or right.
     */
    private float touchStartX;

    public enum SwipeDirection {
        all, left, right, none;
    }

    private SwipeDirection allowedDirection = SwipeDirection.all;

    public OneSidedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example with right allowed: down at x=100, then a move to x=140, gives diffX=40, so the move
     * is refused; a move to x=60 gives -40 and passes. Zero movement passes in both modes, as does
     * every action other than down and move.
     */
    private boolean isTouchAllowed(MotionEvent ev) {
        if (allowedDirection == SwipeDirection.all)
            return true;
        else if (allowedDirection == SwipeDirection.none)
            return false;
        else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartX = ev.getX();
                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                try {
                    float diffX = ev.getX() - touchStartX;
                    if (diffX > 0 && allowedDirection == SwipeDirection.right)
                        return false;
                    else if (diffX < 0 && allowedDirection == SwipeDirection.left)
                        return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isTouchAllowed(ev)) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isTouchAllowed(ev)) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        allowedDirection = direction;
    }
}
