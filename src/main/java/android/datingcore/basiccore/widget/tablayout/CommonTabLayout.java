/*
 * Builds bottom-bar tabs from TabEntity objects, each an icon above a small title, and restyles
 * them whenever the current tab changes. setTabData keeps the list, so updateTabStyles can look up
 * each entry's selected or unselected icon by the same index as its tab.
 */
package android.datingcore.basiccore.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tabs.TabEntity;

/**
 * Bottom navigation tabs: each an icon over a title, the current one with its selected icon and
 * its title in the theme colour.
 */
public class CommonTabLayout extends BaseTabLayout {

    private ArrayList<TabEntity> entities = new ArrayList<>();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<TabEntity> tabEntities) {
        entities = tabEntities;
        clearTabs();
        for (TabEntity entity : tabEntities) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            int size = Math.round(24 * density);
            item.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = newTitle(entity.getTabTitle());
            // Plain setTextSize uses sp, so this replaces the 15sp from newTitle with 11sp.
            title.setTextSize(11);
            item.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addTab(item);
        }
        // Keeps the previous index if it still exists and otherwise takes the last tab: 4 with
        // three entries becomes 2, and an empty list gives 0.
        setCurrentTab(Math.min(currentTab, Math.max(0, tabEntities.size() - 1)));
    }

    @Override
    protected void updateTabStyles() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == currentTab;
            // Relies on the layout built in setTabData: the item is the FrameLayout's first child,
            // with the icon at index 0 and the title at index 1.
            LinearLayout item = (LinearLayout) tabs.get(i).getChildAt(0);
            TabEntity entity = entities.get(i);
            ((ImageView) item.getChildAt(0)).setImageResource(selected
                    ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) item.getChildAt(1)).setTextColor(selected ? themeColor() : normalColor());
            tabs.get(i).setSelected(selected);
        }
    }
}
