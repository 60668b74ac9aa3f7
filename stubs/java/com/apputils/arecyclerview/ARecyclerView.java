/* Stand-in (stubs/) for ARecyclerView: a RecyclerView with pull to refresh, load more at the end and header views above the items. */
package com.apputils.arecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.apputils.arecyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter set on it is wrapped: a refresh header (as tall as the pull, empty otherwise) comes
 * first, then the added header views, the adapter's items and a footer that shows while more is
 * loading. getAdapter() gives the caller's adapter back. A downward drag at the top past
 * REFRESH_HEIGHT_DP calls onRefresh; showing the last item while loading more is enabled, not
 * "no more" and nothing loads calls onLoadMore.
 */
public class ARecyclerView extends RecyclerView {

    /**
     * The refreshing and loadingMore flags stay set until the caller ends the load with
     * refreshComplete, loadMoreComplete or one of their aliases. While refreshing is set, a drag
     * cannot start another refresh and scrolling cannot start a load. While loadingMore is set, no
     * further load starts. onLoadMore runs one message later and is skipped if the load was ended
     * in between.
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int REFRESH_HEIGHT_DP = 56;
    private static final int TYPE_REFRESH = -10001;
    private static final int TYPE_FOOTER = -10002;
    /** Header i has type TYPE_HEADER - i. */
    private static final int TYPE_HEADER = -10100;

    private final List<View> headerViews = new ArrayList<>();
    private final FrameLayout refreshHeader;
    private final AVLoadingIndicatorView refreshIndicator;
    private final FrameLayout footer;
    private final AVLoadingIndicatorView footerIndicator;
    private final int refreshHeight;
    private final DataObserver observer = new DataObserver();

    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float lastY = -1;

    public ARecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ARecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = (int) (REFRESH_HEIGHT_DP * getResources().getDisplayMetrics().density);
        refreshIndicator = indicator(context);
        refreshHeader = new FrameLayout(context);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshHeader.addView(refreshIndicator, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        footerIndicator = indicator(context);
        footerIndicator.setVisibility(GONE);
        footer = new FrameLayout(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = refreshHeight / 4;
        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        footerParams.setMargins(0, pad, 0, pad);
        footer.addView(footerIndicator, footerParams);
    }

    private static AVLoadingIndicatorView indicator(Context context) {
        AVLoadingIndicatorView view = new AVLoadingIndicatorView(context);
        view.setIndicatorColor(Color.GRAY);
        return view;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) {
            setPullHeight(0);
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
    }

    /** With noMore set, reaching the end loads nothing more until it is cleared. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadMoreComplete();
    }

    /** Shows the refresh header and calls onRefresh, as a pull would. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            refreshing = true;
            setPullHeight(refreshHeight);
            scrollToPosition(0);
            loadingListener.onRefresh();
        }
    }

    public void triggerRefresh() {
        refresh();
    }

    /** Ends a refresh: the refresh header folds away. */
    public void refreshComplete() {
        refreshing = false;
        setPullHeight(0);
    }

    public void onRefreshComplete() {
        refreshComplete();
    }

    /** Ends a load of more items: the footer hides. */
    public void loadMoreComplete() {
        loadingMore = false;
        footerIndicator.setVisibility(GONE);
    }

    public void onLoadMoreComplete() {
        loadMoreComplete();
    }

    /** Ends whichever load is running. */
    public void finishLoading() {
        refreshComplete();
        loadMoreComplete();
    }

    public void completeLoading() {
        finishLoading();
    }

    public void loadComplete() {
        finishLoading();
    }

    public void loadingComplete() {
        finishLoading();
    }

    public void scrollToItem(int position) {
        scrollToPosition(position);
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(observer);
        }
        wrapAdapter = adapter != null ? new WrapAdapter(adapter) : null;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        super.setAdapter(wrapAdapter);
    }

    /** The adapter the caller set, not its wrapper. */
    @Override
    public Adapter getAdapter() {
        return wrapAdapter != null ? wrapAdapter.adapter : null;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (wrapAdapter != null) {
            wrapAdapter.spanWholeRows(layout);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (loadingListener == null || wrapAdapter == null || !loadingMoreEnabled || noMore || loadingMore || refreshing) {
            return;
        }
        int count = wrapAdapter.adapter.getItemCount();
        LayoutManager layout = getLayoutManager();
        // Nothing more loads while all items fit on the screen.
        if (count == 0 || layout == null || layout.getItemCount() <= layout.getChildCount()
                || lastVisiblePosition() < wrapAdapter.offset() + count - 1) {
            return;
        }
        loadingMore = true;
        footerIndicator.setVisibility(VISIBLE);
        // Posted, as this may run inside a layout pass, where the adapter must not change.
        post(new Runnable() {
            @Override
            public void run() {
                if (loadingMore && loadingListener != null) {
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (lastY < 0) {
                        lastY = e.getRawY();
                    }
                    float dy = e.getRawY() - lastY;
                    lastY = e.getRawY();
                    int height = refreshHeader.getLayoutParams().height;
                    if (atTop() && (dy > 0 || height > 0)) {
                        setPullHeight(height + (int) (dy / 2));
                        if (refreshHeader.getLayoutParams().height > 0) {
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    if (refreshHeader.getLayoutParams().height >= refreshHeight) {
                        refreshing = true;
                        setPullHeight(refreshHeight);
                        loadingListener.onRefresh();
                    } else {
                        setPullHeight(0);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    /** Whether the list shows its start: the refresh header is laid out at the top. */
    private boolean atTop() {
        return refreshHeader.getParent() == this && refreshHeader.getTop() >= getPaddingTop();
    }

    private void setPullHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        height = Math.max(0, height);
        if (params.height != height) {
            params.height = height;
            refreshHeader.setLayoutParams(params);
        }
    }

    private int lastVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        }
        if (layout instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        if (layout != null && layout.getChildCount() > 0) {
            return layout.getPosition(layout.getChildAt(layout.getChildCount() - 1));
        }
        return -1;
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter<?> adapter) {
            this.adapter = (Adapter<ViewHolder>) adapter;
        }

        /** Position of the caller's first item. */
        int offset() {
            return 1 + headerViews.size();
        }

        boolean isOwn(int position) {
            return position < offset() || position >= offset() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return offset() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (position < offset()) {
                return TYPE_HEADER - (position - 1);
            }
            if (position < offset() + adapter.getItemCount()) {
                return adapter.getItemViewType(position - offset());
            }
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH) {
                return new FixedHolder(wholeRow(refreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(wholeRow(footer));
            }
            if (viewType <= TYPE_HEADER && TYPE_HEADER - viewType < headerViews.size()) {
                return new FixedHolder(wholeRow(headerViews.get(TYPE_HEADER - viewType)));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isOwn(position)) {
                adapter.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isOwn(position)) {
                adapter.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        /** In a staggered grid the headers and the footer take a whole row. */
        private View wholeRow(View view) {
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams row = params instanceof StaggeredGridLayoutManager.LayoutParams
                        ? (StaggeredGridLayoutManager.LayoutParams) params
                        : new StaggeredGridLayoutManager.LayoutParams(params.width, params.height);
                row.setFullSpan(true);
                view.setLayoutParams(row);
            }
            return view;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return !(holder instanceof FixedHolder) && adapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            spanWholeRows(recyclerView.getLayoutManager());
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        /** In a grid the headers and the footer take a whole row; the caller's items keep their spans. */
        void spanWholeRows(LayoutManager layout) {
            if (!(layout instanceof GridLayoutManager)) {
                return;
            }
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            if (inner instanceof WholeRowLookup) {
                return;
            }
            grid.setSpanSizeLookup(new WholeRowLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isOwn(position) ? grid.getSpanCount() : inner.getSpanSize(position - offset());
                }
            });
        }
    }

    private abstract static class WholeRowLookup extends GridLayoutManager.SpanSizeLookup {
    }

    /** Hands the caller's adapter changes on to the wrapper, moved past the headers. */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.offset(), itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.offset(), itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.offset(), itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.offset(), itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemMoved(fromPosition + wrapAdapter.offset(), toPosition + wrapAdapter.offset());
            }
        }
    }
}
