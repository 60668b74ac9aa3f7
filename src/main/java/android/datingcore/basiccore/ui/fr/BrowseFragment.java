/*
 * Pages through nearby users into a two-column staggered grid, with pull-to-refresh and load-more
 * both funnelled through LoadData. LoadData first checks an upload-photo gate and an optional
 * location-permission dialog, then LoadDataService fetches the page held in mPage and advances it
 * on success. EventBus is registered in onViewCreated and released in onDestroyView, which also
 * cancels the last request. A reload event or a finished head-image upload triggers a fresh
 * refresh of the list.
 */
package android.datingcore.basiccore.ui.fr;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.ui.dg.PermissionRequestDialog;
import android.datingcore.basiccore.ui.dg.UploadPhotoDialog;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugStaggeredGridLayoutManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.config.ResultMessages;
import app.moments.LikeListAdapter;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import event.AccountDeleEvent;
import event.LoadDataEvent;
import event.UploadHeadImageEvent;

import listeners.BooleanCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fr_browse)
public class BrowseFragment extends BaseFragment implements ARecyclerView.LoadingListener {
    @ViewInject(R.id.dataList)
    private ARecyclerView dataXRV;
    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;

    private LikeListAdapter mBrowseListAdapter;

    RecyclerViewNoBugStaggeredGridLayoutManager mLayoutManager;
    /**
     * Zero-based index of the next page to fetch; it goes back to zero on refresh and rises only
     * after a successful response.
     */
    private int mPage = 0;
    List<UserEntity> nearUserBeans = new ArrayList<>();
    Callback.Cancelable cancelable;
    public UploadPhotoDialog uploadDialog;
    private View.OnClickListener onFilterListener;

    private void LoadData() {
      // A new head image in state 3 must be uploaded again before browsing
      if(getResources().getBoolean(R.bool.feature_browse_add_upload_photo)
          && App.getCurrentUser() != null
          && !TextUtils.isEmpty(App.getCurrentUser().getNewheadimg())
          && App.getCurrentUser().getHeadimgstate() == 3
          ){
        uploadDialog.refreshAvatar();
        uploadDialog.show();
        return;
      }
      if(getResources().getBoolean(R.bool.feature_browse_add_permission)) {
        // A denied result shows the network-error view, whose retry runs LoadData again, so the
        // upload gate and this dialog are checked once more.
        final PermissionRequestDialog pDialog = new PermissionRequestDialog(mContext, new BooleanCallback() {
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
            } else {
              LoadDataService();
            }
          }
        }, App.getApp().getLocationPermissions());
        pDialog.show();
      }
      else {
        LoadDataService();
      }
    }

    private void LoadDataService(){
      // The page is captured now so the response can be checked against mPage when it arrives.
      final int requestPage = mPage;
      cancelable = UserApi.fetchNearUsers(requestPage, new ResponseCallback<ResponseEntity>() {
        @Override
        public void onSuccess(ResponseEntity response) {
          // A response for a page other than the current one belongs to an older request.
          if (requestPage != mPage) {
            // For example, pulling to refresh while page 2 is loading resets mPage to 0, so the
            // page-2 response is dropped here.
            return;
          }
          if (response.getStatus() == ResultMessages.codeSucceed) {

            List<UserEntity> beans = JSON.parseArray(response.getResult(), UserEntity.class);
            // A refresh keeps the old rows visible until its first page arrives, and only then
            // clears them.
            if (mPage == 0) {
              nearUserBeans.clear();
              mBrowseListAdapter.notifyDataSetChanged();
            }
            // mPage advances even when the page is empty, so the next load-more asks for the page
            // after it.
            mPage++;
            if (beans != null && beans.size() > 0) {
              nearUserBeans.addAll(beans);
              mBrowseListAdapter.notifyDataSetChanged();
            }

            // Fifteen or more rows leave load-more on, e.g. 15 rows keeps it on while 9 rows or a
            // null parse turns it off.
            if (beans != null && beans.size() >= 15) {
              dataXRV.setNoMore(false);
            } else {
              dataXRV.setNoMore(true);
            }

            if (nearUserBeans != null && nearUserBeans.size() > 0) {
              mLoadingView.showContent();
            } else {
                // The empty layout's click opens the filter, through the host's listener when one
                // was set, else the hosting activity's Filter page.
                mLoadingView.showCustom(new View.OnClickListener(){
                  @Override
                  public void onClick(View v) {
                    // 空show 过滤器
                    if(onFilterListener != null){
                      onFilterListener.onClick(v);
                    }
                    else{
                      ((BaseActivity)getContext()).openPage("Filter");
                    }
                  }
                });
            }
          } else if (response.getStatus() == ResultMessages.codeHeadImageBlocked) {
            // A blocked head image reuses the upload dialog so the user can pick a new photo.
            uploadDialog.refreshAvatar();
            uploadDialog.show();
          }
          else if(response.getStatus() == ResultMessages.codeAccountDeleted) {
            // 该账号已被删除
            EventBus.getDefault().post(new AccountDeleEvent());
          }
          else {
            if (nearUserBeans != null && nearUserBeans.size() > 0) {
              mLoadingView.showContent();
            } else {
                // Retry here restarts from page 0, unlike the onError retry, which keeps the
                // current page.
                mLoadingView.showNetworkError(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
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
            // Rows already shown stay visible on failure; only an empty list gets the error view.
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
          // Both indicators are stopped because this callback cannot tell a refresh from a
          // load-more.
          dataXRV.refreshComplete();
          dataXRV.loadMoreComplete();
        }
      });
    }

    public static BrowseFragment getInstance() {
        BrowseFragment fragment = new BrowseFragment();
        return fragment;
    }

    private void initUI() {
        mLayoutManager = new RecyclerViewNoBugStaggeredGridLayoutManager(
                2, 1);
        mLayoutManager.setGapStrategy(RecyclerViewNoBugStaggeredGridLayoutManager.GAP_HANDLING_NONE);
        dataXRV.setLayoutManager(mLayoutManager);
        dataXRV.setLoadingMoreEnabled(true);
        dataXRV.setLoadingListener(this);
        dataXRV.setPullRefreshEnabled(true);
        addBrowserUser(dataXRV, nearUserBeans, 4);

        // The dialog and adapter must exist before LoadData runs, because the upload gate and the
        // response handler use them.
        uploadDialog = new UploadPhotoDialog(mContext);

        mBrowseListAdapter = new LikeListAdapter(mContext, nearUserBeans);
        dataXRV.setAdapter(mBrowseListAdapter);
        mLoadingView.setCustomLayoutId(R.layout.part_empty_moment_layout);
        mLoadingView.showLoadingView();

        LoadData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cancelable != null) {
            cancelable.cancel();
        }
        // Unregistering matches the register in onViewCreated, so events stop reaching the
        // fragment once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Paging restarts at zero; the list is cleared only when that page's response comes back.
        mPage = 0;
        LoadData();
    }

    @Override
    public void onLoadMore() {
        // Load-more fetches whatever page mPage currently points to.
        LoadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnLoadData(LoadDataEvent response) {
        // Only codes 0 and -1 reload the list, and only after a 300 ms delay.
        if (response.getCode() == 0 || response.getCode() == -1) {
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataXRV.refresh();
                }
            }, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadHeadImageEvent(UploadHeadImageEvent response) {
      if(uploadDialog != null) {
        // With the dialog gone, the list reloads behind a loading view.
        uploadDialog.dismiss();
      }
      mLoadingView.showLoadingView();
      dataXRV.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        initUI();
    }

    /**
     * The listener replaces the default Filter page opened from the empty view.
     */
    public void setOnFilterListener(View.OnClickListener listener){
      this.onFilterListener = listener;
    }
}
