/*
 * Shows a paged, three-column staggered grid of moments fetched through UserApi, with a header and
 * a post prompt that both start the posting flow. Pull-to-refresh and load-more call back into
 * onRefresh and onLoadMore, which run LoadData; its callback appends to momentsBeans and chooses
 * what the LoadingView and the post prompt show. page, momentsBeans, cancelable and
 * mSelectPosition are shared between these callbacks and the EventBus subscribers. Posting asks
 * for storage permission, then camera permission, then opens the Phoenix picker, whose result is
 * passed on to PostMomentActivity.
 */
package com.zalvora.transxapp.ui.fr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.entity.MomentEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.ui.ac.FilterActivity;
import android.datingcore.basiccore.ui.ac.PostMomentActivity;
import android.datingcore.basiccore.ui.dg.PermissionRequestDialog;
import android.datingcore.basiccore.view.LoadingView;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.api.UserApi;
import app.api.ResponseCallback;

import app.config.ConfigKeys;
import app.config.ResultMessages;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.zalvora.transxapp.R;

import adapter.MomentGridAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.LoadDataEvent;
import event.PostMomentEvent;

import listeners.BooleanCallback;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fr_moments)
public class MomentFragment extends BaseFragment implements ARecyclerView.LoadingListener {

    /**
     * Item index to scroll to after a later successful load; 0 means no scroll is pending, and
     * LoadData resets it to 0 once it has scrolled.
     */
    public int mSelectPosition = 0;

    @ViewInject(R.id.dataList)
    private ARecyclerView xrecList;
    @ViewInject(R.id.clMPost)
    private View clMPost;
    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;
    /**
     * Built in onCreate and built again in initUI; the instance from initUI is the one attached to
     * the list.
     */
    StaggeredGridLayoutManager mLayoutManager;

    /**
     * Shares the momentsBeans list instance, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private MomentGridAdapter mTSMomentsAdapter;
    private View headView;

    /**
     * Request code passed with the runtime camera permission request in requestCamera.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    public static MomentFragment getInstance() {
        return new MomentFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        initHeadView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a picker result carrying the request code given in selectPhotos, RESULT_OK and
        // non-null data is handed to the posting screen.
        if (requestCode == PostMomentActivity.MOMENT_IMAGE_STORE && resultCode == Activity.RESULT_OK && intent != null) {
            PostMomentActivity.openPostMoment(mContext, Phoenix.result(intent));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both subscribers below receive events
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        // momentsBeans is already set here because field initializers run before onCreate.
        mTSMomentsAdapter = new MomentGridAdapter(getActivity(), momentsBeans);
        mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending request keeps its callbacks from touching views after the
        // fragment is destroyed.
        if (cancelable != null) cancelable.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    List<MomentEntity> momentsBeans = new ArrayList<>();

    /**
     * Index of the next page to request; 0 means the next response replaces the list instead of
     * extending it.
     */
    private int page = 0;

    Callback.Cancelable cancelable;

    /**
     * Cancels any earlier request first, so at most one response is handled at a time, then
     * fetches the current page and updates the list and the empty, error or content state.
     */
    private void LoadData() {
        if (cancelable != null) cancelable.cancel();
        cancelable = UserApi.fetchMoments(page, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity entity) {
                if (entity.getStatus() == ResultMessages.codeSucceed) {
                    List<MomentEntity> list = JSON.parseArray(entity.getResult(), MomentEntity.class);
                    // A response for page 0 comes from a refresh, so the old items are dropped
                    // before the new ones are appended.
                    if (page == 0) {
                        momentsBeans.clear();
                        mTSMomentsAdapter.notifyDataSetChanged();
                    }
                    if (list != null && list.size() > 0) {
                        momentsBeans.addAll(list);
                        mTSMomentsAdapter.notifyDataSetChanged();
                    }
                    // The page advances after every successful status, even when the returned list
                    // is empty.
                    page++;
                    // 15 or more items keeps load-more enabled; for example 15 allows another
                    // page, while 14 or none marks the end.
                    if (list != null && list.size() >= 15)
                        xrecList.setNoMore(false);
                    else
                        xrecList.setNoMore(true);

                    // Example: with mSelectPosition 5 and 20 items, the list scrolls to item 5 and
                    // the request is cleared; with 3 items it stays pending for a later load.
                    if (mSelectPosition != 0 && mSelectPosition < momentsBeans.size()) {
                        xrecList.scrollToItem(mSelectPosition);
                        mSelectPosition = 0;
                    }

                    if (momentsBeans != null && momentsBeans.size() > 0) {
                        clMPost.setVisibility(View.GONE);
                        mLoadingView.showContent();
                    } else {
                        // The empty state uses the custom layout set in initUI; tapping it calls
                        // the external filter listener if one is set, otherwise it opens
                        // FilterActivity with inputType 1.
                        mLoadingView.showCustom(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onFilterListener != null) {
                                    onFilterListener.onClick(v);
                                } else {
                                    Intent intent = new Intent(getContext(), FilterActivity.class);
                                    intent.putExtra(ConfigKeys.inputType, 1);
                                    startActivity(intent);
                                }
                            }
                        });
                        clMPost.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-success status keeps any items already shown; only an empty list falls
                    // back to the network error view with a retry.
                    if (momentsBeans != null && momentsBeans.size() > 0) {
                        clMPost.setVisibility(View.GONE);
                        mLoadingView.showContent();
                    } else {
                        clMPost.setVisibility(View.VISIBLE);
                        mLoadingView.showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry reuses the current page value, so it requests the same
                                // page again.
                                mLoadingView.showLoading();
                                LoadData();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport error is handled the same way as a non-success status.
                if (momentsBeans != null && momentsBeans.size() > 0) {
                    clMPost.setVisibility(View.GONE);
                    mLoadingView.showContent();
                } else {
                    clMPost.setVisibility(View.VISIBLE);
                    mLoadingView.showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showLoading();
                            LoadData();
                        }
                    });
                }
            }

            @Override
            public void onFinished() {
                // Called after both success and error, so the refresh or load-more indicator on
                // the list is always stopped.
                xrecList.finishLoading();
            }
        });

    }

    private void initHeadView() {
        // The list is passed as parent only for layout parameters; attachToRoot is false because
        // addHeaderView attaches the view.
        headView = LayoutInflater.from(mContext).inflate(R.layout.fr_moments_head, xrecList, false);
        // Tapping the header starts the same posting flow as the post prompt.
        headView.setOnClickListener(postMomentClickListener);
        xrecList.addHeaderView(headView);
    }

    private void initUI() {
        clMPost.setVisibility(View.GONE);
        mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        xrecList.setLayoutManager(mLayoutManager);
        xrecList.setLoadingMoreEnabled(true);
        xrecList.setLoadingListener(this);
        xrecList.setPullRefreshEnabled(true);
        // The adapter is attached only when the list has none yet.
        if (xrecList.getAdapter() == null)
            xrecList.setAdapter(mTSMomentsAdapter);

        mLoadingView.setCustomLayout(R.layout.part_empty_moment_layout);
        // Page 0 means nothing has loaded yet, so the loading view is shown and a refresh is
        // started; otherwise the list already held in this fragment is shown again without a new
        // fetch.
        if (page == 0) {
            mLoadingView.showLoading();
            xrecList.refresh();
        } else {
            clMPost.setVisibility(View.GONE);
            mLoadingView.showContent();
        }

        clMPost.setOnClickListener(postMomentClickListener);
    }

    /**
     * Optional handler for the empty-state click; when null, FilterActivity is opened directly.
     */
    private View.OnClickListener onFilterListener;

    public void setOnFilterListener(View.OnClickListener onClickListener) {
        onFilterListener = onClickListener;
    }

    /**
     * Shows a dialog asking for the storage permissions supplied by App; if they are refused,
     * nothing happens. If camera permission is still missing, this click only requests it, and a
     * later click opens the picker.
     */
    private View.OnClickListener postMomentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PermissionRequestDialog permissionRequestDialog = new PermissionRequestDialog(getActivity(), new BooleanCallback() {
                @Override
                public void onResult(boolean result) {
                    if (!result) {
                        return;
                    }
                    // Skipped when mContext is null, so no permission request or picker is
                    // started.
                    if (mContext != null && requestCamera((Activity) mContext)) {
                        selectPhotos();
                    }
                }
            }, App.getApp().getStoragePermissions());
            permissionRequestDialog.show();
        }
    };

    /**
     * android 6.0以上动态获取权限
     */
    private boolean requestCamera(Activity activity) {
        // Below API 23, permissions are granted at install time, so the camera counts as granted.
        if (afterM()) {
            //判断是否有权限
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void selectPhotos() {
        // A fresh list clears any earlier selection before it is given to the picker as its picked
        // media list.
        PostMomentActivity.mMediaList = new ArrayList<>();
        // Picks 1 to 9 images in a four-column grid, with preview, camera and compression enabled,
        // and saves into the cache directory under App.cacheRoot. Starting from this fragment
        // makes the result arrive in onActivityResult.
        Phoenix.with()
                .theme(PhoenixOption.THEME_DEFAULT)
                .fileType(MimeType.ofImage())
                .maxPickNumber(9)
                .minPickNumber(1)
                .spanCount(4)
                .enablePreview(true)
                .enableCamera(true)
                .enableAnimation(true)
                .enableCompress(true)
                .compressPictureFilterSize(100)
                .compressVideoFilterSize(1000)
                .thumbnailHeight(160)
                .savePath(App.cacheRoot + "/cache/")
                .thumbnailWidth(160)
                .pickedMediaList(PostMomentActivity.mMediaList)
                .videoFilterTime(30)
                .mediaFilterSize(50 * 1024)
                .start(this, 1, PostMomentActivity.MOMENT_IMAGE_STORE);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes the next response replace the list.
        page = 0;
        LoadData();
    }

    @Override
    public void onLoadMore() {
        // Requests the page that the last successful load advanced to.
        LoadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private int defultHeight = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMomentEvent(PostMomentEvent event) {
        // The position is stored before the refresh so LoadData can scroll to it once enough items
        // have loaded.
        mSelectPosition = event.getPosition();
        xrecList.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadDataEvent(LoadDataEvent event) {
        // Only type 1 triggers a refresh; any other type is ignored.
        if (event.getType() == 1) {
            xrecList.refresh();
        }
    }

}
