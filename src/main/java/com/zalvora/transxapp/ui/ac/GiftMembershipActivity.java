/*
 * A screen listing the users who sent gifts to the user code passed in the intent, loaded page by
 * page into an ARecyclerView. onCreate reads the code and initUI sets up the list and starts the
 * first LoadData; pull-to-refresh resets the page to 0 and reloads, while load-more requests the
 * next page. LoadData appends each parsed page, advances the page counter, marks the end when a
 * page has fewer than 15 entries and switches LoadingView between content, empty and network-error
 * states. onDestroy cancels the last request.
 */
package com.zalvora.transxapp.ui.ac;

import adapter.GiftListAdapter;

import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.GiftTopUserEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ResponseCallback;
import app.api.UserApi;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import app.config.ConfigKeys;
import app.config.ResultMessages;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_gift_user)
public class GiftMembershipActivity extends BaseActivity implements ARecyclerView.LoadingListener {
    @ViewInject(R.id.giftXRV)
    private ARecyclerView giftXRV;

    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;
    private GiftListAdapter mGiftListAdapter;
    RecyclerViewNoBugLinearLayoutManager mLayoutManager;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged reflects additions and
     * clears.
     */
    List<GiftTopUserEntity> userGiftTopBeans = new ArrayList<>();
    /**
     * Each LoadData call overwrites this with its own request handle.
     */
    Callback.Cancelable cancelable;
    private String userCode;
    /**
     * Zero-based number of the next page to request.
     */
    private int page = 0;

    private void LoadData() {
        cancelable = UserApi.fetchUserGifts(userCode, page, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    // A null result is handled below as an empty page.
                    List<GiftTopUserEntity> moreDating = JSON.parseArray(responseEntity.getResult(), GiftTopUserEntity.class);
                    // On page 0 the old rows are dropped first, so a refresh replaces the list
                    // instead of appending to it.
                    if (page == 0) {
                        userGiftTopBeans.clear();
                        mGiftListAdapter.notifyDataSetChanged();
                    }
                    // The counter advances on every success status, even when the page came back
                    // empty.
                    ++page;
                    if (moreDating != null && moreDating.size() > 0) {
                        userGiftTopBeans.addAll(moreDating);
                        mGiftListAdapter.notifyDataSetChanged();
                    }
                    // A page of 15 leaves load-more enabled; 7 entries or a null result marks the
                    // end.
                    if (moreDating == null || moreDating.size() < 15) {
                        giftXRV.setNoMore(true);
                    } else {
                        giftXRV.setNoMore(false);
                    }

                    // The adapter was built on userGiftTopBeans, so this counts the same rows.
                    if (mGiftListAdapter.getItems().size() > 0) {
                        mLoadingView.showContent();
                    } else {
                        // The empty state uses the custom layout set in initUI and does nothing on
                        // click.
                        mLoadingView.showCustom(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }

                } else {
                    // A failed status keeps already loaded rows visible; only an empty list shows
                    // the error with retry.
                    if (userGiftTopBeans != null && userGiftTopBeans.size() > 0) {
                        mLoadingView.showContent();
                    } else {
                        mLoadingView.showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry requests the same page again, since page only advances on
                                // success.
                                mLoadingView.showLoadingView();
                                LoadData();
                            }
                        });
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (userGiftTopBeans != null && userGiftTopBeans.size() > 0) {
                    mLoadingView.showContent();
                } else {
                    mLoadingView.showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showLoadingView();
                            LoadData();
                        }
                    });
                }

            }

            @Override
            public void onFinished() {
                // Ends the refresh or load-more indicator of the list.
                giftXRV.refreshComplete();

            }
        });
    }

    /**
     * xUtils binds this method to clicks on rlBack through the annotation.
     */
    @Event(R.id.rlBack)
    private void OnClick(View view) {
        if (view.getId() == R.id.rlBack) {
            finish();
        }
    }

    private void initUI() {
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        giftXRV.setLayoutManager(mLayoutManager);
        giftXRV.setLoadingMoreEnabled(true);
        giftXRV.setLoadingListener(this);
        giftXRV.setPullRefreshEnabled(true);

        mGiftListAdapter = new GiftListAdapter(mContext, userGiftTopBeans);
        giftXRV.setAdapter(mGiftListAdapter);
        // showCustom in LoadData displays this layout as the empty state.
        mLoadingView.setCustomLayoutId(R.layout.part_empty_layout);
        mLoadingView.showLoadingView();
        LoadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.gift_label_gift_user));
        // Without extras the screen closes without loading; userCode may still be null if the key
        // is absent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            userCode = getIntent().getExtras().getString(ConfigKeys.profileBasicCode);
            initUI();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the last request before teardown so its callback does not touch released views.
        if (cancelable != null) {
            cancelable.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        LoadData();
    }

    @Override
    public void onRefresh() {
        // Cancelling first keeps an earlier request from appending its page after the counter is
        // reset to 0.
        if (cancelable != null) {
            cancelable.cancel();
        }
        page = 0;
        LoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the back control and hides the alternate toolbar area while this screen is
        // visible.
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
    }
}
