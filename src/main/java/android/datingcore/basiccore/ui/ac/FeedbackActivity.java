/*
 * Shows the user's feedback threads in a paged, pull-to-refresh list and keeps the list in step
 * with the server. initUI wires the list and its adapter over the shared feedbackBeans list and
 * starts the first load. onRefresh and onLoadMore both go through reloadData, which reads and then
 * advances the page counter. Each successful page resets App.feedbackUnreadCount, replaces the
 * rows on page 0 or appends them otherwise, and decides whether more pages exist. Failures keep
 * any rows already shown, or else offer a retry.
 */
package android.datingcore.basiccore.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.FeedbackEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.config.ResultMessages;
import adapter.FeedbackListAdapter;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 反馈
 */
@ContentView(R.layout.ac_feedback_list)
public class FeedbackActivity extends BaseActivity implements ARecyclerView.LoadingListener {
    /**
     * cancelable holds the latest fetch; onRefresh cancels it before restarting from page 0.
     */
    Callback.Cancelable cancelable, cancelableExtra;
    @ViewInject(R.id.dataList)
    private ARecyclerView xrecList;
    RecyclerViewNoBugLinearLayoutManager mLayoutManager;
    List<FeedbackEntity> feedbackBeans = new ArrayList<>();
    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;
    private FeedbackListAdapter mFeedbackListAdapter;
    /**
     * Zero-based index of the next page to request. It advances only after a successful response,
     * so a failed page is requested again on retry or on the next load-more.
     */
    private int page = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.feedback_list));
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
    }

    @Event({R.id.rlBack})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    private void initUI() {
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecList.setLayoutManager(mLayoutManager);
        xrecList.setLoadingMoreEnabled(true);
        xrecList.setLoadingListener(this);
        xrecList.setPullRefreshEnabled(true);
        // The adapter is built over feedbackBeans, which reloadData later clears and appends to
        // before calling notifyDataSetChanged.
        mFeedbackListAdapter = new FeedbackListAdapter(mContext, feedbackBeans);
        xrecList.setAdapter(mFeedbackListAdapter);
        // Empty-state layout, shown through showCustomView when a successful load leaves no items.
        mLoadingView.setCustomLayoutId(R.layout.part_empty_layout);
        mLoadingView.showLoadingView();
        reloadData();
    }

    @Override
    public void onRefresh() {
        // Cancelling first stops an in-flight load-more from landing after the reset and appending
        // an older page to the fresh list.
        if (cancelable != null) {
            cancelable.cancel();
        }
        page = 0;
        reloadData();
    }

    @Override
    public void onLoadMore() {
        // Requests the page left by the last success and cancels nothing.
        reloadData();
    }


    //reload list data
    private void reloadData() {
        cancelable = UserApi.fetchFeedbacks(page, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    App.feedbackUnreadCount = 0;
                    List<FeedbackEntity> values = JSON.parseArray(responseEntity.getResult(), FeedbackEntity.class);
                    // Page 0 means a first load or a refresh, so the old rows are dropped before
                    // the new ones are added.
                    if (page == 0) {
                        feedbackBeans.clear();
                        mFeedbackListAdapter.notifyDataSetChanged();
                    }
                    page++;
                    // A page counts as full at 15 items, and a shorter or missing page ends
                    // paging. For example, 15 items on page 0 keep load-more on and leave page at
                    // 1; 7 items on the next call set noMore and leave page at 2.
                    if (values == null || values.size() < 15) {
                        xrecList.setNoMore(true);
                    } else {
                        xrecList.setNoMore(false);
                    }
                    if (values != null && values.size() > 0) {
                        feedbackBeans.addAll(values);
                        mFeedbackListAdapter.notifyDataSetChanged();
                    }
                    // Checks all the adapter's items rather than only this page, so an empty later
                    // page still shows the existing rows.
                    if (mFeedbackListAdapter.getItems().size() > 0) {
                        mLoadingView.showContent();
                    } else {
                        mLoadingView.showCustomView();
                    }
                    App.feedbackUnreadCount = 0;
                } else {
                    // On a non-success status, existing rows stay visible; with none, a
                    // network-error view offers a retry that shows loading and requests the same
                    // page again.
                    if (feedbackBeans != null && feedbackBeans.size() > 0) {
                        mLoadingView.showContent();
                    } else {
                        mLoadingView.showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingView.showLoadingView();
                                reloadData();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (feedbackBeans != null && feedbackBeans.size() > 0) {
                    mLoadingView.showContent();
                } else {
                    mLoadingView.showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showLoadingView();
                            reloadData();
                        }
                    });
                }
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, ending the refresh or load-more spinner
                // either way.
                xrecList.loadingComplete();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
