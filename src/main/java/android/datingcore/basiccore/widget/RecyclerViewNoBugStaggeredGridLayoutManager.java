/*
 * A StaggeredGridLayoutManager whose constructors only forward their arguments and whose single
 * override wraps the child layout pass.
 */
package android.datingcore.basiccore.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Swallows IndexOutOfBoundsException thrown while laying out children.
 */

public class RecyclerViewNoBugStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public RecyclerViewNoBugStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RecyclerViewNoBugStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The stack trace is printed and the layout call simply returns, so the RecyclerView
            // keeps running and the next layout pass calls this method again.
            e.printStackTrace();
        }

    }
}
