/*
 * Keeps the dot view's count and current page in step with one ViewPager2 through a single page
 * callback. The callback re-reads the adapter's item count on every page selection.
 * setupWithViewPager moves the callback off any earlier pager and calls it once directly, so the
 * dots match at once.
 */
package android.datingcore.basiccore.view;

import android.content.Context;
import android.datingcore.basiccore.view.viewpagerx.ViewPageRoundView;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page dots for a ViewPager2: the count follows the adapter's item count, the theme-coloured dot
 * the current page.
 */
public class ViewPage2RoundView extends ViewPageRoundView {

    private ViewPager2 pager;

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // A pager with no adapter gives 0 dots.
            count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
            setCurrent(position);
            // requestLayout makes the view measure again, because the count may have changed.
            requestLayout();
        }
    };

    public ViewPage2RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager2 viewPager) {
        if (pager != null) {
            // The old pager is unhooked so it stops updating these dots.
            pager.unregisterOnPageChangeCallback(pageCallback);
        }
        pager = viewPager;
        pager.registerOnPageChangeCallback(pageCallback);
        pageCallback.onPageSelected(viewPager.getCurrentItem());
    }
}
