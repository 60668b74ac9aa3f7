package android.datingcore.basiccore.view;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Grid of photo cells, spanCount columns (or rows) wide. Inside a scroll view the list measures
 * to its whole content, so the outer view does the scrolling.
 */
public class ScrollGridLayoutManager extends StaggeredGridLayoutManager {

    public ScrollGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
