/*
 * Callback told when a ViewPager is ready, together with its page title array.
 */
package listeners;

import androidx.viewpager.widget.ViewPager;

public interface PageTitlesListener {
    void onPagerReady(ViewPager viewPager, String[] pageTitles);
}
