package android.datingcore.basiccore.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs for a ViewPager, titled by its adapter's page titles, the current one underlined in the
 * theme colour. Tapping a tab turns the pager to that page, and turning the pager moves the tab.
 */
public class SlidingTabLayout extends BaseTabLayout {

    private final Paint indicator = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        indicatorHeight = Math.round(2 * density);
        indicator.setColor(themeColor());
    }

    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        clearTabs();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(newTitle(title == null ? "" : title));
        }
        viewPager.addOnPageChangeListener(pageListener);
        setCurrentTab(viewPager.getCurrentItem());
    }

    /**
     * Also turns the pager, so a tapped tab shows its page before the listener is told. The pager
     * calls back here with the same index, which stops there.
     */
    @Override
    public void setCurrentTab(int index) {
        super.setCurrentTab(index);
        if (pager != null && pager.getCurrentItem() != index) {
            pager.setCurrentItem(index);
        }
    }

    @Override
    protected void updateTabStyles() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == currentTab;
            tabs.get(i).setSelected(selected);
            ((TextView) tabs.get(i).getChildAt(0)).setTextColor(selected ? themeColor() : normalColor());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab < 0 || currentTab >= tabs.size()) {
            return;
        }
        View tab = tabs.get(currentTab);
        View title = ((ViewGroup) tab).getChildAt(0);
        float left = tab.getLeft() + title.getLeft();
        canvas.drawRect(left, getHeight() - indicatorHeight, left + title.getWidth(), getHeight(), indicator);
    }
}
