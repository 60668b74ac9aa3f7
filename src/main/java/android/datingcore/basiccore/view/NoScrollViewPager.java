/*
 * A ViewPager whose touch swiping is off by default: noScroll starts true, and swiping works only
 * after setNoScroll(false) while pagerEnabled is also true. Only touch handling is overridden, so
 * page changes made in code still take effect.
 */
package android.datingcore.basiccore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;
    private boolean pagerEnabled = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        return pagerEnabled&&super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        return pagerEnabled&&super.onTouchEvent(ev);
    }

    public void setNoScroll(boolean isNoScroll) {
        this.noScroll = isNoScroll;
    }

    public void setPagerEnabled(boolean pagerEnabled) {
        this.pagerEnabled = pagerEnabled;
    }
}
