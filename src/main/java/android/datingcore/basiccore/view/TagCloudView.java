/*
 * Lays out chips in wrapping rows and fills them from two sources. Each setter rebuilds every
 * child, and styleChips recolours them all from selectedPosition. The click listeners created in
 * setTags share that selection. onMeasure and onLayout apply the same wrap rule independently and
 * must stay in step. A chip starts a new row when it would pass the right edge, unless it is the
 * first chip on its row.
 */
package android.datingcore.basiccore.view;

import android.content.Context;
import android.datingcore.basiccore.entity.UserDetailEntity;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvora.transxapp.R;

import java.util.List;

import app.data.OptionItem;

/**
 * Tags as rounded chips in rows that wrap at the view's width. setTags shows options to pick from:
 * the chip whose label equals the selected value is filled with the theme colour, and a tap selects
 * a chip and reports its position. setTagsMustBean shows read-only chips, each an icon and a text.
 */
public class TagCloudView extends ViewGroup {

    /**
     * Gap between chips in a row and between rows, 8dp.
     */
    private final int spacing;
    private final int padH;
    private final int padV;
    private OnTagClickListener onTagClickListener;
    /**
     * Index of the filled chip, or -1 when none is selected.
     */
    private int selectedPosition = -1;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        spacing = Math.round(8 * density);
        padH = Math.round(12 * density);
        padV = Math.round(6 * density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setTags(List<OptionItem> items, int selected) {
        removeAllViews();
        selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            OptionItem item = items.get(i);
            // The selected number is compared as a decimal string with each option's label, while
            // the chip shows the option's value. For example, selected 3 matches label "3". If
            // several labels match, the last one wins, and no match leaves every chip unfilled.
            if (String.valueOf(selected).equals(item.getLabel())) {
                selectedPosition = i;
            }
            final int position = i;
            TextView chip = newChip(item.getValue());
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restyles every chip before reporting, so the listener sees the new selection
                    // already drawn. Tapping the chip that is already selected reports it again.
                    selectedPosition = position;
                    styleChips();
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position);
                    }
                }
            });
            addView(chip);
        }
        styleChips();
    }

    public void setTagsMustBean(List<UserDetailEntity> items) {
        removeAllViews();
        // These chips get no click listeners and no selection, so styleChips draws them all
        // unfilled.
        selectedPosition = -1;
        for (UserDetailEntity item : items) {
            TextView chip = newChip(item.getText());
            // An image of 0 means the chip has no icon.
            if (item.getImage() != 0) {
                chip.setCompoundDrawablesWithIntrinsicBounds(item.getImage(), 0, 0, 0);
                chip.setCompoundDrawablePadding(padV);
            }
            addView(chip);
        }
        styleChips();
    }

    private TextView newChip(String text) {
        TextView chip = new TextView(getContext());
        chip.setText(text);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        chip.setGravity(Gravity.CENTER_VERTICAL);
        chip.setPadding(padH, padV, padH, padV);
        return chip;
    }

    private void styleChips() {
        int theme = ViewTheme.getColor(getContext());
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because newChip creates every child as a TextView.
            TextView chip = (TextView) getChildAt(i);
            boolean selected = i == selectedPosition;
            GradientDrawable bg = new GradientDrawable();
            // A radius far above half the chip's height rounds the ends into a pill.
            bg.setCornerRadius(1000);
            bg.setColor(selected ? theme : ContextCompat.getColor(getContext(), R.color.backgroundcolor_vice));
            // Stroke of padV / 6, but at least 1 px; for example, a density of 2 gives padV 12 and
            // a 2 px stroke.
            bg.setStroke(Math.max(1, padV / 6), selected ? theme : ContextCompat.getColor(getContext(), R.color.line_color));
            chip.setBackground(bg);
            chip.setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.white_fixed)
                    : ContextCompat.getColor(getContext(), R.color.text_color));
            chip.setSelected(selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, maxWidth is Integer.MAX_VALUE, so every chip fits and all sit in
        // one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each chip may be at most one row wide, and its height is left free to grow.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Example with maxWidth 300, spacing 16 and three chips of 120: x becomes 136, then
            // 272, and the third needs 392, so it starts row two. A chip wider than the row never
            // wraps when it is first on its row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            // Recorded before the trailing spacing is added, so widest covers chip edges only; in
            // the example it is 256.
            widest = Math.max(widest, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Adds the last row, with no spacing after it. No children gives a height of 0.
        height += rowHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in this view's own coordinates, inside the right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Mirrors the wrap test in onMeasure, shifted by the left padding, so the rows laid
            // out match the rows measured.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }
}
