/*
 * Shows the signed-in user's blocked members as a paged, pull-to-refresh list and lets each one be
 * unblocked. initUI wires the list, adapter and loading view, then starts the first LoadData.
 * Refresh resets page to zero, while load-more keeps the current page. Both fetch through
 * LoadData, which appends into nearUserBeans, the same list the adapter draws. A successful
 * unblock removes the row and posts a BlockedStatusEvent.
 */
package android.datingcore.basiccore.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugStaggeredGridLayoutManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.api.ResponseCallback;
import app.api.UserApi;
import org.greenrobot.eventbus.EventBus;
import app.config.ResultMessages;
import event.BlockedStatusEvent;
import app.moments.BlockedMemberAdapter;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_blocked_list)
public class BlockMemberActivity extends BaseActivity implements ARecyclerView.LoadingListener {

    @ViewInject(R.id.dataList)
    private ARecyclerView xrecList;
    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;

    //----------------网络-----------------

    Callback.Cancelable cancelable;
    /**
     * Kept apart from cancelable so that a refresh cancels only the list fetch and never a pending
     * unblock.
     */
    Callback.Cancelable unblockCancelable;

    //----------------------------------

    List<UserEntity> nearUserBeans = new ArrayList<>();

    private BlockedMemberAdapter mBlockedAdapter;

    /**
     * Index of the next page to request; it starts at zero and advances only on a successful
     * response.
     */
    private int page = 0;

    /**
     * 布局管理器
     **/
    RecyclerViewNoBugStaggeredGridLayoutManager mLayoutManager;

    /**
     * Does nothing without a current user and session, and then the loading view keeps whatever
     * state it had.
     */
    private void LoadData() {
        if (App.getCurrentUser() != null && !TextUtils.isEmpty(App.getCurrentUser().getSessionid())) {
            cancelable = UserApi.fetchBlockedUsers(page, new ResponseCallback<ResponseEntity>() {
                @Override
                public void onSuccess(ResponseEntity responseEntity) {
                    if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                        List list = JSON.parseArray(responseEntity.getResult(), UserEntity.class);

                        // On the first page the old rows are cleared first, so a refresh replaces
                        // the list instead of appending to it.
                        if (page == 0) {
                            nearUserBeans.clear();
                            mBlockedAdapter.notifyDataSetChanged();
                        }

                        page++;

                        if (list != null && list.size() > 0) {
                            nearUserBeans.addAll(list);
                            mBlockedAdapter.notifyDataSetChanged();
                        }

                        // A page of at least 15 rows is taken to mean more may follow. For
                        // example, 15 rows keeps load-more on, while 14 or a null list turns it
                        // off.
                        if (list != null && list.size() >= 15)
                            xrecList.setNoMore(false);
                        else
                            xrecList.setNoMore(true);

                        // The empty layout is shown when the list holds no rows; its click
                        // listener does nothing.
                        if (mBlockedAdapter.getItems().size() > 0)
                            mLoadingView.showContent();
                        else
                            mLoadingView.showCustom(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    } else {
                        // On a failed status the rows already loaded stay visible, and the error
                        // view with retry appears only when there are none.
                        if (nearUserBeans != null && nearUserBeans.size() > 0)
                            mLoadingView.showContent();
                        else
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
                public void onError(Throwable throwable, boolean b) {
                    if (nearUserBeans != null && nearUserBeans.size() > 0)
                        mLoadingView.showContent();
                    else
                        mLoadingView.showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingView.showLoading();
                                LoadData();
                            }
                        });
                }

                @Override
                public void onFinished() {
                    // Runs after both success and error, so the refresh or load-more spinner
                    // always stops.
                    xrecList.refreshComplete();
                }
            });
        }
    }

    @Event(value = {R.id.rlBack})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
        }
    }

    private void initUI() {
        // A single-column staggered grid; GAP_HANDLING_NONE keeps items from being shifted between
        // spans.
        mLayoutManager = new RecyclerViewNoBugStaggeredGridLayoutManager(1, RecyclerViewNoBugStaggeredGridLayoutManager.VERTICAL);

        mLayoutManager.setGapStrategy(RecyclerViewNoBugStaggeredGridLayoutManager.GAP_HANDLING_NONE);

        xrecList.setLayoutManager(mLayoutManager);

        xrecList.setLoadingMoreEnabled(true);

        xrecList.setLoadingListener(this);

        xrecList.setPullRefreshEnabled(true);

        mBlockedAdapter = new BlockedMemberAdapter(mContext, nearUserBeans);
        xrecList.setAdapter(mBlockedAdapter);

        // Set before the first load, because LoadData may show this custom empty layout.
        mLoadingView.setCustomLayoutId(R.layout.part_empty_layout);

        mLoadingView.showLoading();

        LoadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.blocked_members));

        initUI();
    }

    @Override
    public void onDestroy() {
        // Both requests are cancelled so that their callbacks do not touch views after the
        // activity is gone.
        if (unblockCancelable != null)
            unblockCancelable.cancel();
        if (cancelable != null)
            cancelable.cancel();

        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        LoadData();
    }

    @Override
    public void onRefresh() {
        // Cancels an in-flight page fetch before resetting page, so its reply cannot advance page
        // after the reset.
        if (cancelable != null)
            cancelable.cancel();
        page = 0;
        LoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the back control and hides the other toolbar slot on each resume.
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
    }

    /**
     * Unblocks through unblockUser. position indexes nearUserBeans at the time of the tap.
     */
    public void unBlock(final int position, String usercode) {
        ShowLoading();
        unblockCancelable = UserApi.unblockUser(usercode, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                DismissLoading();

                if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    // The size check skips the removal when the list has shrunk below position
                    // since the tap, for example after a refresh.
                    if (nearUserBeans != null && nearUserBeans.size() > position) {
                        nearUserBeans.remove(position);
                        mBlockedAdapter.notifyDataSetChanged();
                    }
                    // Posted only on success, with false as the new blocked status, so other
                    // screens can update.
                    EventBus.getDefault().post(new BlockedStatusEvent(false));
                } else {
                    ShowSerErrorTopMsg(responseEntity.getStatus());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                DismissLoading();
                ShowTopErrMsg(R.string.system_network_error);
            }

            @Override
            public void onFinished() {
                // Also stops the list's refresh spinner once the unblock request ends.
                xrecList.refreshComplete();
            }
        });
    }

}
