/*
 * Shows the user's received gifts as a paged list that supports pull-to-refresh and load-more.
 * LoadData fetches the current page, then updates the shared list, the page counter, the no-more
 * flag and the loading view. Refresh cancels the pending request and restarts from page 0.
 * Load-more just requests the next page. The one request handle is cancelled when the activity is
 * destroyed.
 */
package com.zalvora.transxapp.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.MyGiftEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.view.View;

import adapter.MyGiftAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.config.ResultMessages;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_my_gift)
public class MyGiftListActivity extends BaseActivity implements ARecyclerView.LoadingListener {

    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;

    @ViewInject(R.id.giftXRV)
    private ARecyclerView giftXRV;
    /**
     * Built in initUI before the adapter is attached.
     */
    RecyclerViewNoBugLinearLayoutManager mLayoutManager;
    // 加载页码
    private int page = 0;
    /**
     * Backing data handed to the adapter. Page 0 clears it, later pages append to it, and the
     * failure branches check it to decide whether to keep the content on screen.
     */
    List<MyGiftEntity> myGiftBeans = new ArrayList<>();
    private MyGiftAdapter myGiftAdapter;

    /**
     * Handle to the most recent request; refresh and onDestroy cancel it. Load-more overwrites it
     * without cancelling the earlier request.
     */
    Callback.Cancelable cancelable;


    @Event(R.id.rlBack)
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.gift_label_my_gift));
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Toolbar buttons are set on every resume rather than only once in onCreate.
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
    }

    private void initUI() {
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        giftXRV.setLayoutManager(mLayoutManager);
        giftXRV.setLoadingMoreEnabled(true);
        giftXRV.setLoadingListener(this);
        giftXRV.setPullRefreshEnabled(true);
        myGiftAdapter = new MyGiftAdapter(mContext, myGiftBeans);
        giftXRV.setAdapter(myGiftAdapter);
        // This layout is what showCustom displays when a successful load leaves the list empty.
        mLoadingView.setCustomLayoutId(R.layout.part_empty_layout);
        mLoadingView.showLoadingView();
        // 加载数据
        LoadData();
    }

    private void LoadData() {
        cancelable = UserApi.fetchMyGifts(
                page,
                new ResponseCallback<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity res) {

                        // Only a success status touches the list. Any other status falls through
                        // to the same handling as a transport error.
                        if (res.getStatus() == ResultMessages.codeSucceed) {
                            // All five new-gift counters are reset on every successful response,
                            // including load-more pages.
                            App.giftNewNum1 = 0;
                            App.giftNewNum2 = 0;
                            App.giftNewNum3 = 0;
                            App.giftNewNum4 = 0;
                            App.giftNewNum5 = 0;
                            // The null checks below treat a null result the same as an empty page.
                            List<MyGiftEntity> giftList = JSON.parseArray(res.getResult(), MyGiftEntity.class);
                            // A refresh replaces the list instead of appending to it.
                            if (page == 0) {
                                myGiftBeans.clear();
                                myGiftAdapter.notifyDataSetChanged();
                            }
                            // The page advances even when the page comes back empty, so the next
                            // load-more asks for the following page.
                            page++; // 更新页面值0 1 2 ...

                            // 显示数据
                            if (giftList != null && giftList.size() > 0) {
                                myGiftBeans.addAll(giftList);
                                myGiftAdapter.notifyDataSetChanged();
                            }
                            // 是否全部加载的逻辑判断
                            if (giftList != null && giftList.size() >= 15) { //每页15条数据
                                giftXRV.setNoMore(false);
                            } else {
                                giftXRV.setNoMore(true);
                            }
                            //显示视图逻辑
                            if (myGiftAdapter.getItems().size() > 0) {
                                mLoadingView.showContent();
                            } else {
                                // The empty state gets a listener that does nothing, so tapping it
                                // does not reload.
                                mLoadingView.showCustom(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        } else {
                            // If earlier pages are loaded, they stay visible and the failure is
                            // shown only as an ended load.
                            if (myGiftBeans != null && myGiftBeans.size() > 0) {
                                mLoadingView.showContent();
                            } else {
                                mLoadingView.showNetworkError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mLoadingView.showLoadingView();
                                        // The retry reloads the same page, because page was not
                                        // advanced on failure.
                                        LoadData();
                                    }
                                });
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (myGiftBeans != null && myGiftBeans.size() > 0) {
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
                        // This runs on success and on failure alike, so the list's refresh or
                        // load-more state is ended in one place.
                        giftXRV.finishLoading();
                    }
                }
        );
    }

    @Override
    public void onRefresh() {
        // The pending request is cancelled before page is reset, so it is not left running
        // alongside the fresh page-0 load.
        if (cancelable != null) {
            cancelable.cancel();
        }
        page = 0;
        LoadData();
    }

    @Override
    public void onLoadMore() {
        LoadData();
    }

    @Override
    public void onDestroy() {
        // The pending request is cancelled so it is not left running after the activity is gone.
        if (cancelable != null) {
            cancelable.cancel();
        }
        super.onDestroy();
    }
}
