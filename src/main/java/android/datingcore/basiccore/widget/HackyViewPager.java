/*
 * Wraps ViewPager's touch interception so that an IllegalArgumentException or
 * ArrayIndexOutOfBoundsException raised there is logged through xUtils LogUtil instead of escaping
 * to the caller.
 */
package android.datingcore.basiccore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import org.xutils.common.util.LogUtil;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LogUtil.e("hacky viewpager error1");
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e("hacky viewpager error2");

        }

        // Reached only after a caught exception; false leaves the event with the children, so no
        // swipe starts from it.
        return false;
    }
}
