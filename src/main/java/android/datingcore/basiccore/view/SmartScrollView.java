/*
 * Reports vertical scroll through whichever of two listener shapes was set last, because setting
 * one clears the other. The scan shape is worked out on each change from the offset and the
 * child's height. The start/end shape uses the scrolling flag and the scrollEnded Runnable. Each
 * change reposts the Runnable, so it only runs once the offset has been still for
 * SCROLL_END_DELAY.
 */
package android.datingcore.basiccore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll to one listener, in either of two shapes:
 * ScanScrollChangedListener (offset, reached top, reached bottom) or ScrollChangedListener
 * (offset, scrolling started, scrolling ended). Scrolling counts as ended once the offset has
 * not changed for SCROLL_END_DELAY ms.
 */
public class SmartScrollView extends ScrollView {

    /**
     * In milliseconds.
     */
    private static final long SCROLL_END_DELAY = 100;

    private ScanScrollChangedListener scanListener;
    private ScrollChangedListener scrollListener;
    /**
     * True from the first change of a scroll until scrollEnded runs, so onScrollStarted fires once
     * per scroll.
     */
    private boolean scrolling = false;

    private final Runnable scrollEnded = new Runnable() {
        @Override
        public void run() {
            scrolling = false;
            if (scrollListener != null) {
                scrollListener.onScrollEnded();
            }
        }
    };

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ScanScrollChangedListener listener) {
        this.scanListener = listener;
        this.scrollListener = null;
    }

    /**
     * Same name as the method above; the argument's type picks which listener is set.
     */
    public void setScanScrollChangedListener(ScrollChangedListener listener) {
        this.scrollListener = listener;
        this.scanListener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scanListener != null) {
            scanListener.onScrolled(t);
            View child = getChildAt(0);
            // The top check comes first. When the content is shorter than the view, offset 0
            // reports top only, never bottom.
            if (t <= 0) {
                scanListener.onScrollTop();
            } else if (child != null && t + getHeight() >= child.getHeight()) {
                scanListener.onScrollBottom();
            }
        }
        if (scrollListener != null) {
            if (!scrolling) {
                scrolling = true;
                scrollListener.onScrollStarted();
            }
            scrollListener.onScrollChanged(t);
            // Removing before posting cancels the pending end, so the end is pushed back by each
            // new change.
            removeCallbacks(scrollEnded);
            postDelayed(scrollEnded, SCROLL_END_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending end is dropped, so onScrollEnded is not delivered after detaching. Resetting
        // the flag makes the next scroll report a new start.
        removeCallbacks(scrollEnded);
        scrolling = false;
        super.onDetachedFromWindow();
    }

    public interface ScanScrollChangedListener {
        void onScrolled(int scrollY);

        void onScrollTop();

        void onScrollBottom();
    }

    public interface ScrollChangedListener {
        void onScrollChanged(int scrollY);

        void onScrollStarted();

        void onScrollEnded();
    }
}
