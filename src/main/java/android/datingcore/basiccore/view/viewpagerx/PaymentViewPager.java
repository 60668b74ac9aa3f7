package android.datingcore.basiccore.view.viewpagerx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for the upgrade banners. A tap that does not drag is a click on the pager, so the
 * screens can open the upgrade page from it; ViewPager alone never reports a click.
 */
public class PaymentViewPager extends ViewPager {

    private final int touchSlop;
    private float downX;
    private float downY;

    public PaymentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && isClickable()
                && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
            performClick();
        }
        return handled;
    }
}
