/*
 * Shows a paged list of private album access requests. initUI wires an ARecyclerView with
 * pull-to-refresh and load-more to an adapter over privateAlbumRequestBeans, shows the loading
 * view, and fetches the first page. LoadData requests the page at index page. On success it clears
 * the list when page is 0, advances page, appends the results, and switches the LoadingView
 * between content and empty. onRefresh cancels the pending request and restarts from page 0, while
 * onLoadMore fetches the next index. Failures keep any rows already shown, or else offer a retry.
 */
package android.datingcore.basiccore.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.PrivateAlbumRequestEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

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

import app.moments.PrivateAlbumRequestAdapter;

@ContentView(R.layout.ac_pri_ablum_request)
public class RequestPhotoActivity extends BaseActivity implements ARecyclerView.LoadingListener {

    @ViewInject(R.id.dataList)
    private ARecyclerView xrecList;

    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;

    private PrivateAlbumRequestAdapter mPriAlbumRequestAdapter;

    /**
     * The list is handed to the adapter at construction and is cleared and appended in LoadData.
     */
    List<PrivateAlbumRequestEntity> privateAlbumRequestBeans = new ArrayList<>();
    RecyclerViewNoBugLinearLayoutManager mLayoutManager;

    /**
     * Index of the next page to request. It starts at 0 and rises by one after each successful
     * response, so after two full pages of 15 it is 2.
     */
    private int page = 0;
    /**
     * Holds the handle of the most recent request, overwritten by each LoadData call. onRefresh
     * and onDestroy cancel through it.
     */
    Callback.Cancelable cancelable;
    Callback.Cancelable cancelable1;
    @Event({
            R.id.rlBack,
    })
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }

    }

    private void initUI() {
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrecList.setLayoutManager(mLayoutManager);
        xrecList.setLoadingMoreEnabled(true);
        xrecList.setLoadingListener(this);
        xrecList.setPullRefreshEnabled(true);
        mPriAlbumRequestAdapter = new PrivateAlbumRequestAdapter(mContext, privateAlbumRequestBeans);
        xrecList.setAdapter(mPriAlbumRequestAdapter);

        // part_empty_layout is what showEmpty displays when a successful load leaves no rows.
        mLoadingView.setEmptyView(R.layout.part_empty_layout);
        mLoadingView.showLoading();

        LoadData();
    }

    private void LoadData() {
        cancelable = UserApi.fetchPrivateAlbumRequests(page, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity arg0) {
                if (arg0.getStatus() == ResultMessages.codeSucceed) {
                    // Any successful fetch resets App.priAlbumNum to 0, even when the
                    // page is empty.
                    App.priAlbumNum = 0;
                    List<PrivateAlbumRequestEntity> sources = JSON.parseArray(arg0.getResult(), PrivateAlbumRequestEntity.class);

                    // On a refresh the list is cleared only once the new response arrives, so the
                    // old rows stay on screen while it loads.
                    if (page == 0) {
                        privateAlbumRequestBeans.clear();
                        mPriAlbumRequestAdapter.notifyDataSetChanged();
                    }
                    // page advances on every successful response, even an empty one, so a
                    // following load-more asks for the next index.
                    ++page;

                    // a page holds 15 entries; fewer means the list is complete
                    if (sources == null || sources.size() < 15) {
                        xrecList.setNoMore(true);
                    } else {
                        xrecList.setNoMore(false);
                    }
                    // A null or empty page adds nothing, and the notify call is skipped.
                    if (sources != null && sources.size() > 0) {
                        privateAlbumRequestBeans.addAll(sources);
                        mPriAlbumRequestAdapter.notifyDataSetChanged();
                    }
                    // The adapter's item count decides between content and the empty view after a
                    // merge.
                    if (mPriAlbumRequestAdapter.getItems().size() > 0) {
                        mLoadingView.showContent();
                    } else {
                        mLoadingView.showEmpty();
                    }
                } else {
                    // A non-success status leaves page unchanged, so retrying requests the same
                    // index again.
                    if (privateAlbumRequestBeans != null && privateAlbumRequestBeans.size() > 0) {
                        mLoadingView.showContent();
                    } else {
                        mLoadingView.showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry shows the loading view again before refetching the
                                // page that failed.
                                mLoadingView.showLoading();
                                LoadData();
                            }
                        });
                    }
                }
            }


            @Override
            public void onError(Throwable t, boolean arg1) {
                if (privateAlbumRequestBeans != null && privateAlbumRequestBeans.size() > 0) {
                    mLoadingView.showContent();
                } else {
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
                // Stops the refresh or load-more indicator whatever the outcome of the request.
                xrecList.refreshComplete();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setToolbarTitle(getString(R.string.manage_access));

        initUI();
    }


    @Override
    public void onDestroy() {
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
        // Cancelling the pending request first stops its response from being merged after page has
        // been reset to 0.
        if (cancelable != null) {
            cancelable.cancel();
        }
        page = 0;
        LoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back row is shown and the empty placeholder hidden on every resume, not only at
        // creation.
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
    }
}
