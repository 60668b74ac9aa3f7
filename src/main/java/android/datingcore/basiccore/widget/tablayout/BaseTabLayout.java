/*
 * Base for horizontal tab bars. Each tab is a FrameLayout holding the subclass's content as child
 * 0 and a badge TextView as child 1, and the tabs and badges lists stay index-aligned. Subclasses
 * call clearTabs, then addTab once per tab, then setCurrentTab, which records the index and has
 * updateTabStyles restyle every tab. A tab's click handler compares its index with currentTab to
 * send either a reselect or a select to the TabSelectCallback. showMsg and hideMsg set a badge by
 * position.
 */
package android.datingcore.basiccore.widget.tablayout;

import android.content.Context;
import android.datingcore.basiccore.view.ViewTheme;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

import app.tab.TabSelectCallback;

/**
 * A row of equally wide tabs, each with a red badge for an unread count. Subclasses fill the tabs
 * and style the current one; a tap on a tab makes it current and tells the listener.
 */
abstract class BaseTabLayout extends LinearLayout {

    protected final List<FrameLayout> tabs = new ArrayList<>();
    /**
     * Parallel to tabs: badges.get(i) belongs to tabs.get(i).
     */
    private final List<TextView> badges = new ArrayList<>();
    protected int currentTab = 0;
    protected TabSelectCallback listener;
    protected final float density;

    BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        density = context.getResources().getDisplayMetrics().density;
    }

    protected int themeColor() {
        return ViewTheme.getColor(getContext());
    }

    protected int normalColor() {
        return ContextCompat.getColor(getContext(), R.color.text_color_vice);
    }

    protected TextView newTitle(CharSequence title) {
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setGravity(Gravity.CENTER);
        text.setMaxLines(1);
        return text;
    }

    protected void clearTabs() {
        removeAllViews();
        tabs.clear();
        badges.clear();
    }

    /**
     * Adds a tab holding content, centred, with its badge right of centre at the top.
     */
    protected void addTab(View content) {
        // The index is captured when the tab is added. clearTabs empties the lists, so a new set
        // of tabs counts from 0 again.
        final int index = tabs.size();
        FrameLayout tab = new FrameLayout(getContext());
        tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView badge = new TextView(getContext());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTextColor(ContextCompat.getColor(getContext(), R.color.white_fixed));
        badge.setGravity(Gravity.CENTER);
        int pad = Math.round(4 * density);
        badge.setPadding(pad, 0, pad, 0);
        badge.setMinWidth(Math.round(16 * density));
        badge.setMinHeight(Math.round(16 * density));
        GradientDrawable dot = new GradientDrawable();
        // A radius far larger than the badge rounds it into a pill, or into a circle when its
        // sides are equal.
        dot.setCornerRadius(1000);
        dot.setColor(ContextCompat.getColor(getContext(), R.color.alert));
        badge.setBackground(dot);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With centred gravity, this left margin shifts the badge 28dp to the right of the tab's
        // centre.
        lp.leftMargin = Math.round(28 * density);
        lp.topMargin = Math.round(2 * density);
        tab.addView(badge, lp);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(index);
            }
        });
        tabs.add(tab);
        badges.add(badge);
        // Width 0 with weight 1 shares the row equally among all tabs.
        addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    protected void onTabClick(int index) {
        if (index == currentTab) {
            if (listener != null) {
                listener.onTabReselect(tabs.get(index), index);
            }
        } else {
            // Styles are updated before onTabSelect, so the listener sees the new tab already
            // current.
            setCurrentTab(index);
            if (listener != null) {
                listener.onTabSelect(tabs.get(index), index);
            }
        }
    }

    public void setCurrentTab(int index) {
        // The index is not range-checked here; each subclass's updateTabStyles compares every tab
        // with it.
        currentTab = index;
        updateTabStyles();
    }

    protected abstract void updateTabStyles();

    public int getTabCount() {
        return tabs.size();
    }

    public void setOnTabSelectListener(TabSelectCallback listener) {
        this.listener = listener;
    }

    /**
     * Shows the badge of tab position with num in it (99+ above 99), or as a plain dot for 0.
     */
    public void showMsg(int position, int num) {
        // Positions outside the added tabs are ignored, as they are in hideMsg.
        if (position < 0 || position >= badges.size()) {
            return;
        }
        TextView badge = badges.get(position);
        // 0 or less gives an empty dot, 1 to 99 shows the number, and anything above 99 shows 99+,
        // so 150 shows 99+.
        badge.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
        ViewGroup.LayoutParams lp = badge.getLayoutParams();
        // A dot is fixed at 8dp square. A number wraps its text, with the 16dp minimum set in
        // addTab.
        lp.width = num <= 0 ? Math.round(8 * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = num <= 0 ? Math.round(8 * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        badge.setLayoutParams(lp);
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position >= 0 && position < badges.size()) {
            badges.get(position).setVisibility(GONE);
        }
    }
}
