/*
 * Hookup tab that shows a paged, pull-to-refresh list of suggested users once the user has opted
 * in and granted overlay permission. Until then it shows a start panel instead. onResume and the
 * OK button decide which view is visible. Every fetch goes through LoadData, which first checks
 * for a pending avatar review, then asks for location permission, then requests page mPage.
 * Results are appended to nearUserBeans, the list the adapter renders. EventBus events for avatar
 * upload, upgrade and load requests feed back into the same refresh path, and mPage is the shared
 * cursor that refresh resets and each successful fetch advances.
 */
package com.zalvora.transxapp.ui.fr;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.SuggestedUserEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.ac.FilterActivity;
import android.datingcore.basiccore.ui.dg.PermissionRequestDialog;
import android.datingcore.basiccore.ui.dg.UploadPhotoDialog;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugStaggeredGridLayoutManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adapter.HookupListAdapter;

import app.api.ResponseCallback;
import app.api.UserApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.common.UserPrefs;
import app.config.ResultMessages;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import event.AccountDeleEvent;
import event.LoadDataEvent;
import event.UpgradeSuccessEvent;
import event.UploadHeadImageEvent;

import listeners.BooleanCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fr_fun)
public class HookoFragment extends BaseFragment implements ARecyclerView.LoadingListener {
    @ViewInject(R.id.dataList)
    private ARecyclerView dataXRV;//列表

    /**
     * Same list instance handed to HookupListAdapter in initUI, so it is mutated in place and each
     * clear or addAll is followed by notifyDataSetChanged.
     */
    List<SuggestedUserEntity> nearUserBeans = new ArrayList<SuggestedUserEntity>();
    private HookupListAdapter mHookupListAdapter;
    @ViewInject(R.id.llStartHookup)
    private View llStartHookup;
    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;
    RecyclerViewNoBugStaggeredGridLayoutManager mLayoutManager;
    public  UploadPhotoDialog uploadDialog;

    /**
     * Handle of the in-flight fetch; LoadData cancels it before starting another so an overlapping
     * refresh and load-more do not both append.
     */
    Callback.Cancelable cancelable;
    /**
     * Next page to request. It is set to 0 before a fresh load and incremented after each
     * successful response.
     */
    private int mPage = 0;

    /**
     * Optional handler for the empty-state button; when null, that button opens FilterActivity
     * directly.
     */
    private View.OnClickListener onFilterListener;

    private void LoadData() {

        // A user with a new head image whose head-image state is 3 gets the upload dialog instead
        // of a fetch. Both list indicators are ended so the list does not keep spinning.
        if (App.getCurrentUser() != null
                && !TextUtils.isEmpty(App.getCurrentUser().getNewheadimg())
                && App.getCurrentUser().getHeadimgstate() == 3) {
            uploadDialog.refreshAvatar();
            uploadDialog.show();
            dataXRV.onLoadMoreComplete();
            dataXRV.onRefreshComplete();
            return;
        }

        // The fetch only runs after the location permission dialog reports its result. A refusal
        // shows the network-error view, whose retry repeats the whole check.
        new PermissionRequestDialog(mContext, new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                if (!result) {
                    mLoadingView.showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showLoadingView();
                            LoadData();
                        }
                    });
                    return;
                }

                // Preference flags are sent to the server as 1 or 0.
                int basicFrom = UserPrefs.isBasicFrom() ? 1:0;
                int basicUrl = UserPrefs.isBasicUrl() ? 1:0;
                int isShowBtn = UserPrefs.isShowBtn() ? 1:0;
                if (cancelable != null) {
                    cancelable.cancel();
                }
                cancelable = UserApi.fetchHookups(mPage,   basicFrom, basicUrl, isShowBtn, true, new ResponseCallback<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response.getStatus() == ResultMessages.codeSucceed) {
                            List<SuggestedUserEntity> listAll = JSON.parseArray(response.getResult(), SuggestedUserEntity.class);
                            // Page 0 means a fresh load, so earlier results are dropped before the
                            // new page is appended.
                            if (mPage == 0) {
                                nearUserBeans.clear();
                                mHookupListAdapter.notifyDataSetChanged();
                            }
                            mPage = mPage + 1;

                            if (listAll != null && listAll.size() > 0) {
                                nearUserBeans.addAll(listAll);
                                mHookupListAdapter.notifyDataSetChanged();
                            }
                            // A page of at least 15 items keeps load-more enabled. For example, 15
                            // items from page 0 leaves mPage at 1 and the next scroll requests
                            // page 1, while 7 items marks the list as having no more.
                            if (listAll != null && listAll.size() >= 15) {
                                dataXRV.setNoMore(false);
                            } else {
                                dataXRV.setNoMore(true);
                            }
                            if (nearUserBeans != null && nearUserBeans.size() > 0) {
                                mLoadingView.showContent();
                            } else {
                                // An empty list after a successful fetch shows the custom empty
                                // layout set in initUI rather than an error.
                                mLoadingView.showCustom(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (onFilterListener != null) {
                                            onFilterListener.onClick(v);
                                        } else {
                                            startActivity(new Intent(getContext(), FilterActivity.class));
                                        }
                                    }
                                });
                            }


                        } else if (response.getStatus() == ResultMessages.codeHeadImageBlocked) {
                            // A blocked head image on the server side also routes to the upload
                            // dialog; onUploadHeadImageEvent refreshes the list after a new
                            // upload.
                            uploadDialog.refreshAvatar();
                            uploadDialog.show();
                        } else if (response.getStatus() == ResultMessages.codeAccountDeleted) {
                            EventBus.getDefault().post(new AccountDeleEvent());
                        } else {
                            if (nearUserBeans != null && nearUserBeans.size() > 0) {
                                mLoadingView.showContent();
                            } else {
                                // An error is shown only when nothing is on screen; existing items
                                // stay visible after a failed page.
                                mLoadingView.showNetworkError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //网络有问题时，重新设置分页值准备加载
                                        mPage = 0;
                                        mLoadingView.showLoadingView();
                                        LoadData();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Transport failures follow the same rule. This retry keeps the current
                        // mPage.
                        if (nearUserBeans != null && nearUserBeans.size() > 0) {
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
                        // Runs after success or error, so both the pull-to-refresh and load-more
                        // indicators stop either way.
                        dataXRV.onLoadMoreComplete();
                        dataXRV.onRefreshComplete();
                    }

                });
            }

        }, App.getApp().getLocationPermissions()).show();


    }

    private void checkHookup() {
        if (App.getCurrentUser() != null) {
            // Below Android M the overlay check is skipped, so only the hookup flag matters there.
            if (App.getCurrentUser().getIshookup() == 1 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getContext()))) {
                // Runs on every resume, but reloads from page 0 only when the list is empty, so
                // returning to the tab keeps existing results.
                if (nearUserBeans == null || nearUserBeans.size() == 0) {
                    mPage = 0;
                    restartLoadData();
                }
                llStartHookup.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);

            } else {
                llStartHookup.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
            }
        } else {
            // Without a current user the hosting activity is closed.
            getActivity().finish();
        }
    }

    public HookoFragment() {
    }

    public static HookoFragment getInstance() {
        return new HookoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onViewCreated when missing, because onDestroyView
        // unregisters while the fragment may outlive its view. The isRegistered guard avoids
        // EventBus rejecting a second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    private void initUI() {

        // Single-column staggered grid with gap handling disabled, so items are never shuffled
        // between spans.
        mLayoutManager = new RecyclerViewNoBugStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setGapStrategy(RecyclerViewNoBugStaggeredGridLayoutManager.GAP_HANDLING_NONE);
        dataXRV.setLayoutManager(mLayoutManager);
        dataXRV.setLoadingMoreEnabled(true);
        dataXRV.setLoadingListener(this);
        dataXRV.setPullRefreshEnabled(true);
        // Inflated against dataXRV for layout params but not attached, since addHeaderView adds it
        // to the list.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.fr_fun_head, dataXRV, false);
        dataXRV.addHeaderView(headerView);

        // Must run before any LoadData call, which uses uploadDialog, the adapter and dataXRV
        // without null checks.
        uploadDialog = new UploadPhotoDialog(mContext);

        mHookupListAdapter = new HookupListAdapter(mContext, nearUserBeans);
        dataXRV.setAdapter(mHookupListAdapter);
        mLoadingView.setCustomLayoutId(R.layout.part_empty_fun_layout);
    }

    @Override
    public void onLoadMore() {
        LoadData();
    }//加载更多

    @Override
    public void onRefresh() {
        // A refresh restarts paging so the success handler clears the old results.
        mPage = 0;
        LoadData();
    }//刷新

    @Event(R.id.btnOk)
    private void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            // Opting in is saved locally and synced to the server only when the flag changes.
            if (App.getCurrentUser() != null && App.getCurrentUser().getIshookup() != 1) {
                App.getCurrentUser().setIshookup(1);
                App.saveCurrentUser();
                ServiceLauncher.startSyncUserInfo(0);
            }
            // Overlay permission decides which view is shown: granted starts a fresh load and
            // shows the list, refused keeps the start panel.
            new PermissionRequestDialog(mContext, new BooleanCallback() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        mPage = 0;
                        restartLoadData();
                        llStartHookup.setVisibility(View.GONE);
                        mLoadingView.setVisibility(View.VISIBLE);
                    } else {
                        llStartHookup.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                    }
                }
            }, App.getApp().getOverlayPermissions()).show();
        }
    }

    private void restartLoadData() {
        // Shows the loading state before fetching, so callers that restart from page 0 get a
        // spinner instead of stale content.
        mLoadingView.showLoadingView();
        LoadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registrations in onCreate and onViewCreated; events stop arriving while
        // no view exists.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadHeadImageEvent(UploadHeadImageEvent event) {
        // The dialog is dismissed after a head image upload, then a list refresh re-runs the
        // fetch.
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        mLoadingView.showLoadingView();
        dataXRV.triggerRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeSuccessEvent(UpgradeSuccessEvent event) {
        if (mHookupListAdapter != null) {
            // Redraws rows that may depend on the user's upgraded state, without refetching.
            mHookupListAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnLoadData(LoadDataEvent event) {
        // Only events of type 2 trigger a reload, and only after a 300 ms delay. An empty list
        // gets a full load with the loading view; otherwise the list's own refresh runs.
        if (event.getType() == 2) {
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nearUserBeans != null && nearUserBeans.size() == 0) {
                        restartLoadData();
                    } else {
                        dataXRV.triggerRefresh();
                    }
                }
            }, 300);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkHookup();
    }

    /**
     * Lets the host replace the empty-state action; it must be set before an empty result is shown
     * to take effect.
     */
    public void setOnFilterListener(View.OnClickListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }
}
