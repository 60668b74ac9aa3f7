/*
 * Draws one dot per page of a bound pager and shows the selected page's dot in the theme colour.
 * bindViewPager moves the single page listener from any earlier pager to the new one, stores the
 * count and starts from the pager's current item. After that, onPageSelected keeps current up to
 * date through setCurrent, which redraws.
 */
package android.datingcore.basiccore.view.viewpagerx;

import android.content.Context;
import android.datingcore.basiccore.view.ViewTheme;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zalvora.transxapp.R;

/**
 * A row of page dots under a pager: one dot per page, the current page's dot in the theme colour.
 * Binding again (for a new adapter) replaces the previous pager and count.
 */
public class ViewPageRoundView extends View {

    protected int count;
    protected int current;
    /**
     * Dot diameter, 6dp converted to pixels. Dots are spaced one diameter apart.
     */
    private final int dotSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrent(position);
        }
    };

    public ViewPageRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = Math.round(6 * context.getResources().getDisplayMetrics().density);
    }

    public void bindViewPager(PaymentViewPager viewPager, int count) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        this.count = count;
        setCurrent(viewPager.getCurrentItem());
        requestLayout();
    }

    public void setViewPager(PaymentViewPager viewPager, int count) {
        bindViewPager(viewPager, count);
    }

    protected void setCurrent(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count dots plus count - 1 gaps, each one diameter wide, so 3 pages at 12px give
        // 60px. With 0 pages the sum goes negative, hence the floor at 0.
        int width = count * dotSize * 2 - dotSize;
        setMeasuredDimension(resolveSize(Math.max(0, width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single page shows no dot, though onMeasure still reserves room for one.
        if (count <= 1) {
            return;
        }
        float radius = dotSize / 2f;
        // The row is centred on the full width: for width 100 and 60px of dots, the first centre
        // is at 20 + 6 = 26, then 50, then 74.
        float x = (getWidth() - (count * dotSize * 2 - dotSize)) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? ViewTheme.getColor(getContext())
                    : ContextCompat.getColor(getContext(), R.color.line_color));
            canvas.drawCircle(x, y, radius, paint);
            x += dotSize * 2;
        }
    }
}
