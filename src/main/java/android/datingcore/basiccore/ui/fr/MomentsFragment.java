/*
 * Shows a paged, pull-to-refresh list of moments: the general feed when no user code is passed in
 * the arguments, or a single user's feed when one is. onCreate reads the arguments and builds one
 * adapter over the shared momentsBeans list, and initUI attaches it to each new view. Refresh and
 * load-more both go through LoadData, which requests the current page, appends the rows, advances
 * page and switches the loading view between content, empty and error states. EventBus events
 * trigger refreshes, and cancelable holds the latest request so that it can be cancelled.
 */
package android.datingcore.basiccore.ui.fr;

import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.entity.MomentEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ResponseCallback;
import app.api.UserApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.config.ConfigKeys;
import app.config.ResultMessages;
import app.moments.MomentAdapter;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import event.LoadDataEvent;
import event.PostMomentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_moments)
public class MomentsFragment extends BaseFragment implements ARecyclerView.LoadingListener {
    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;
    /**
     * Backing list owned by the adapter; callbacks change it in place and then notify, so the
     * adapter never needs a new list.
     */
    List<MomentEntity> momentsBeans = new ArrayList<MomentEntity>();
    private MomentAdapter mMomentsAdapter;
    @ViewInject(R.id.dataList)
    private ARecyclerView xrecList;
    /**
     * Next page index to request; 0 means nothing is loaded yet. It is reset by onRefresh and
     * advanced after each successful response.
     */
    private int page = 0;
    private int defultHeight = 0;
    RecyclerViewNoBugLinearLayoutManager mLayoutManager;
    /**
     * Stays true only when no arguments are set; with arguments, a missing key gives false.
     */
    private Boolean needMsgBtn = true;
    /**
     * Null or empty selects the general feed; otherwise this user's feed is loaded.
     */
    private String userCode;
    /**
     * Row to scroll to after the next successful load; 0 means no scroll is pending.
     */
    public int mSelectPosition = 0;

    Callback.Cancelable cancelable;

    /**
     * A null bundle leaves the arguments unset, so the fragment shows the general feed with the
     * message button enabled.
     */
    public static MomentsFragment getInstance(Bundle bundle) {
        MomentsFragment mf = new MomentsFragment();
        if (bundle != null) {
            mf.setArguments(bundle);
        }
        return mf;
    }

    /**
     * Runs on every view creation. The adapter is built in onCreate, so a recreated view
     * reattaches to rows that are already loaded; each view gets its own layout manager.
     */
    private void initUI() {

        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecList.setLayoutManager(mLayoutManager);
        xrecList.setLoadingMoreEnabled(true);
        xrecList.setLoadingListener(this);
        xrecList.setPullRefreshEnabled(true);
        // The adapter is attached only once per list view, keeping the same adapter across calls.
        if (xrecList.getAdapter() == null) {
            xrecList.setAdapter(mMomentsAdapter);
        }
        // The general feed and a user's feed use different empty-state layouts, which showCustom
        // displays later.
        if (TextUtils.isEmpty(userCode)) {
            mLoadingView.setCustomLayoutId(R.layout.part_empty_moment_layout);
        } else {
            mLoadingView.setCustomLayoutId(R.layout.part_empty_layout);
        }
        // With page 0 nothing has loaded, so it shows the spinner and triggers refresh, which
        // reaches onRefresh and LoadData; otherwise the rows kept in momentsBeans are shown at
        // once.
        if (page == 0) {
            mLoadingView.showLoadingView();
            xrecList.refresh();
        } else {
            mLoadingView.showContent();
        }
    }

    /**
     * Requests `page` from one of two endpoints; both branches page the same way and differ only
     * in how empty and failed results are shown.
     */
    private void LoadData() {
        if (TextUtils.isEmpty(userCode)) {
            cancelable = UserApi.fetchMoments(page, new ResponseCallback<ResponseEntity>() {
                @Override
                public void onSuccess(ResponseEntity response) {
                    if (response.getStatus() == ResultMessages.codeSucceed) {
                        List<MomentEntity> getFeedsData = JSON.parseArray(response.getResult(), MomentEntity.class);
                        // Clearing only on page 0 makes a refresh replace the rows instead of
                        // appending duplicates.
                        if (page == 0) {
                            momentsBeans.clear();
                        }
                        if (getFeedsData != null && getFeedsData.size() > 0) {
                            momentsBeans.addAll(getFeedsData);
                            mMomentsAdapter.notifyDataSetChanged();
                        }
                        // The page advances even when the response is empty.
                        page = page + 1;
                        // A response with 15 or more rows keeps load-more enabled; with 7 rows the
                        // list is marked as having no more.
                        if (getFeedsData != null && getFeedsData.size() >= 15) {
                            xrecList.setNoMore(false);
                        } else {
                            xrecList.setNoMore(true);
                        }
                        // The scroll happens only once the target row is loaded. For example,
                        // target 20 with 15 rows loaded stays pending until the second page
                        // arrives, and then it is reset.
                        if (mSelectPosition != 0 && mSelectPosition < momentsBeans.size()) {
                            xrecList.scrollToPosition(mSelectPosition);
                            mSelectPosition = 0;
                        }
                        if (momentsBeans != null && momentsBeans.size() > 0) {
                            mLoadingView.showContent();
                        } else {
                            // An empty general feed shows the custom layout, whose click opens the
                            // "Filter" page with input type 1.
                            mLoadingView.showCustom(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(ConfigKeys.inputType, 1);
                                    ((BaseActivity) MomentsFragment.this.getContext()).openPage("Filter", bundle);
                                }
                            });
                        }

                    } else {
                        // A non-success status keeps rows that are already shown; only an empty
                        // list switches to the error view.
                        if (momentsBeans != null && momentsBeans.size() > 0) {
                            mLoadingView.showContent();
                        } else {
                            mLoadingView.showNetworkError(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Retry reloads the same page, because page was not advanced
                                    // on failure.
                                    mLoadingView.showLoadingView();
                                    LoadData();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (momentsBeans != null && momentsBeans.size() > 0) {
                        mLoadingView.showContent();
                    } else {
                        mLoadingView.showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mLoadingView.showLoadingView();
                                LoadData();
                            }
                        });
                    }
                }

                @Override
                public void onFinished() {
                    // Ends the list's refresh or load-more indicator.
                    xrecList.finishLoading();
                }
            });
        } else {
            // The user-feed branch shows the empty layout without a click handler.
            cancelable = UserApi.fetchUserFeed(userCode, page, new ResponseCallback<ResponseEntity>() {

                @Override
                public void onSuccess(ResponseEntity response) {
                    if (response.getStatus() == ResultMessages.codeSucceed) {
                        List<MomentEntity> getFeedsData = JSON.parseArray(response.getResult(), MomentEntity.class);
                        if (page == 0) {
                            momentsBeans.clear();
                        }
                        if (getFeedsData != null && getFeedsData.size() > 0) {
                            momentsBeans.addAll(getFeedsData);
                            mMomentsAdapter.notifyDataSetChanged();
                        }
                        page = page + 1;
                        if (getFeedsData != null && getFeedsData.size() >= 15) {
                            xrecList.setNoMore(false);
                        } else {
                            xrecList.setNoMore(true);
                        }
                        if (mSelectPosition != 0 && mSelectPosition < momentsBeans.size()) {
                            xrecList.scrollToPosition(mSelectPosition);
                            mSelectPosition = 0;
                        }
                        if (momentsBeans != null && momentsBeans.size() > 0) {
                            mLoadingView.showContent();
                        } else {
                            mLoadingView.showCustom(null);
                        }

                    } else {
                        if (momentsBeans != null && momentsBeans.size() > 0) {
                            mLoadingView.showContent();
                        } else {
                            // Unlike the general feed, a non-success status here shows the empty
                            // layout rather than a network error.
                            mLoadingView.showCustom(null);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (momentsBeans != null && momentsBeans.size() > 0) {
                        mLoadingView.showContent();
                    } else {
                        mLoadingView.showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mLoadingView.showLoadingView();
                                LoadData();
                            }
                        });
                    }
                }

                @Override
                public void onFinished() {
                    xrecList.finishLoading();
                }
            });
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below follow the
        // fragment's lifetime rather than its view's.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            userCode = getArguments().getString(ConfigKeys.profileBasicCode);
            needMsgBtn = getArguments().getBoolean(ConfigKeys.profileShowBtn, false);
        }
        // Built once, over momentsBeans, so the rows survive when the view is recreated.
        mMomentsAdapter = new MomentAdapter(getActivity(), momentsBeans, needMsgBtn);
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling the pending request keeps its callbacks from updating views after destroy.
        if (cancelable != null) {
            cancelable.cancel();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadDataEvent(LoadDataEvent event) {
        // Only type 1 triggers a reload; other types are ignored.
        if (event.getType() == 1) {
            xrecList.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMomentEvent(PostMomentEvent event) {
        // Stores the position that LoadData scrolls to once the refreshed rows include it.
        mSelectPosition = event.getPosition();
        xrecList.refresh();

    }

    @Override
    public void onLoadMore() {
        // Requests the current page, which the last success already advanced.
        LoadData();
    }

    @Override
    public void onRefresh() {
        // Cancelling the in-flight load first stops an older page from being appended after page
        // is reset to 0.
        if (cancelable != null) {
            cancelable.cancel();
        }
        page = 0;
        LoadData();
    }
}
