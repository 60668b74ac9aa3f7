/*
 * Shows text titles as segments inside a rounded outline drawn in the theme colour. setTabData
 * rebuilds the titles and selects the given index. updateTabStyles then gives the current segment
 * a filled rounded background with white text, and the other segments a transparent background
 * with theme-coloured text.
 */
package android.datingcore.basiccore.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvora.transxapp.R;

/**
 * Segmented control: titles in a rounded box outlined in the theme colour, the current segment
 * filled with it.
 */
public class SegmentTabLayout extends BaseTabLayout {

    private final float corner;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        corner = 6 * density;
        int pad = Math.round(2 * density);
        // The 2dp padding keeps filled segments inside the outline stroke.
        setPadding(pad, pad, pad, pad);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(corner);
        // The stroke is 1dp rounded to pixels, and never less than 1px.
        frame.setStroke(Math.max(1, Math.round(density)), themeColor());
        setBackground(frame);
        // all segments as wide as the widest title
        setMeasureWithLargestChildEnabled(true);
    }

    public void setTabData(String[] titles, int currentTab) {
        clearTabs();
        int pad = Math.round(10 * density);
        for (String title : titles) {
            TextView text = newTitle(title);
            text.setPadding(pad, 0, pad, 0);
            addTab(text);
        }
        // The index is passed on without a range check.
        setCurrentTab(currentTab);
    }

    @Override
    protected void updateTabStyles() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == currentTab;
            // A fresh drawable is made on each pass, rounded like the frame, so the filled segment
            // follows its corners.
            GradientDrawable fill = new GradientDrawable();
            fill.setCornerRadius(corner);
            fill.setColor(selected ? themeColor() : Color.TRANSPARENT);
            tabs.get(i).setBackground(fill);
            tabs.get(i).setSelected(selected);
            ((TextView) tabs.get(i).getChildAt(0)).setTextColor(selected
                    ? ContextCompat.getColor(getContext(), R.color.white_fixed) : themeColor());
        }
    }
}
