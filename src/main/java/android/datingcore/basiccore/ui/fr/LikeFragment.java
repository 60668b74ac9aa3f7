/*
 * Shows a paged, two-span grid of users fetched by UserApi.fetchConnections, for a load type read
 * from the fragment arguments (default 4). Pull-to-refresh resets page to 0, and load-more
 * requests the current page. Each successful response appends to nearUserBeans, which
 * LikeListAdapter shares, and advances page. A codeInsufficientPermissions answer replaces the
 * list and blurs it behind an upgrade overlay. A later UpgradeSuccessEvent either reveals the list
 * or keeps an upgrade prompt, depending on the user's gold flag, while LoadingView switches among
 * loading, content, empty and network-error states.
 */
package android.datingcore.basiccore.ui.fr;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugStaggeredGridLayoutManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import event.MainTabEvent;
import event.UpgradeSuccessEvent;

import app.api.UserApi;
import app.api.ResponseCallback;

import app.config.ResultMessages;
import app.common.BlurHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import vip.VipManager;
import app.moments.LikeListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_like)
public class LikeFragment extends BaseFragment implements ARecyclerView.LoadingListener {
    // 参数
    private static final String LOAD_TYPE = "LOAD_TYPE";

    // 数据
    List<UserEntity> nearUserBeans = new ArrayList<>();
    private LikeListAdapter mLikeAdapter;
    /**
     * Index of the next page to request. While it is 0, the next successful response replaces the
     * list instead of appending to it.
     */
    private int page = 0;
    /**
     * 加载类型
     */
    private int mType = 4;

    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;
    @ViewInject(R.id.dataList)
    private ARecyclerView xrecList;

    @ViewInject(R.id.ivViewBg)
    private ImageView ivViewBg;
    @ViewInject(R.id.llViewBg)
    private LinearLayout llViewBg;
    @ViewInject(R.id.llBg)
    private RelativeLayout llBg;
    RecyclerViewNoBugStaggeredGridLayoutManager mLayoutManager;
    /**
     * Lets the blur runnable reschedule itself once, 3000 ms after its first run. The flag is
     * never set back to true, so a later blur in this fragment runs only once.
     */
    private boolean isRefreshBlurBg = true;

    /**
     * Holds only the most recent request started by LoadData, and onDestroyView cancels that one.
     */
    Callback.Cancelable cancelable;

    @Event(R.id.btnView)
    private void OnClick(View v) {
        if (v.getId() == R.id.btnView) {
            VipManager.getInstance().showUpgradeDialog(mContext);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 参数
        if (getArguments() != null) {
            // Falls back to 4 when the key is missing, the same value mType starts with.
            mType = getArguments().getInt(LOAD_TYPE, 4);
        }

        initUI();

    }

    /**
     * Keeps type in the arguments Bundle, which Android restores when it re-creates the fragment,
     * so onViewCreated can read it again.
     */
    public static LikeFragment getInstance(int type) {
        LikeFragment fragment = new LikeFragment();
        // 参数
        Bundle bundle = new Bundle();
        bundle.putInt(LOAD_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initUI() {
        mLayoutManager = new RecyclerViewNoBugStaggeredGridLayoutManager(2, 1);
        xrecList.setLayoutManager(mLayoutManager);
        xrecList.setLoadingMoreEnabled(true);
        xrecList.setLoadingListener(this);
        xrecList.setPullRefreshEnabled(true);
        mLikeAdapter = new LikeListAdapter(getActivity(), nearUserBeans);
        xrecList.setAdapter(mLikeAdapter);
        // The empty-state layout must be set here, because LoadData's success path calls
        // showCustom when no rows are loaded.
        mLoadingView.setCustomLayoutId(R.layout.part_empty_like_layout);
        mLoadingView.showLoadingView();
        LoadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so upgrade events still arrive
        // while the view is being re-created.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Stops the pending request when the views are torn down, so its callbacks do not update
        // views from a destroyed layout.
        if (cancelable != null) {
            cancelable.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void LoadData() {
        cancelable = UserApi.fetchConnections(mType, page, true, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity result) {

                // 获取数据
                if (result.getStatus() == ResultMessages.codeSucceed) {
                    // Any successful fetch resets App's unread like counter to 0.
                    App.unreadLikeCount = 0;
                    List<UserEntity> list = JSON.parseArray(result.getResult(), UserEntity.class);
                    if (page == 0) {
                        nearUserBeans.clear();
                    }
                    page = page + 1;
                    // Fewer than 15 rows marks the end of the list: 15 rows keeps load-more on,
                    // and 14 turns it off. page has already been advanced in either case.
                    if (list != null && list.size() >= 15) {
                        xrecList.setNoMore(false);
                    } else {
                        xrecList.setNoMore(true);
                    }
                    if (list != null && list.size() > 0) {
                        nearUserBeans.addAll(list);
                        mLikeAdapter.notifyDataSetChanged();
                    }

                    // Checks all loaded items, not just this page, so an empty later page still
                    // leaves earlier rows on screen.
                    if (mLikeAdapter.getItems().size() > 0) {
                        mLoadingView.showContent();
                    } else {
                        mLoadingView.showCustom(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new MainTabEvent(0));
                            }
                        });
                    }

                } else if (result.getStatus() == ResultMessages.codeInsufficientPermissions) {
                    // Replaces the list whatever the page and leaves page unchanged, so a
                    // following refresh or load-more asks for the same page again.
                    List<UserEntity> list = JSON.parseArray(result.getResult(), UserEntity.class);
                    nearUserBeans.clear();
                    if (list != null) {
                        nearUserBeans.addAll(list);
                    }
                    mLikeAdapter.notifyDataSetChanged();
                    llViewBg.setVisibility(View.VISIBLE);
                    ivViewBg.setVisibility(View.VISIBLE);
                    if (mLikeAdapter.getItems().size() > 0) {
                        llViewBg.setVisibility(View.VISIBLE);

                        mLoadingView.showContent();

                        // 模糊
                        xrecList.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefreshBlurBg) {
                                    isRefreshBlurBg = false;
                                    xrecList.postDelayed(this, 3000);
                                }

                                if (!BlurHelper.blur(getActivity(), llBg, ivViewBg)) {
                                    llViewBg.setVisibility(View.GONE);
                                    ivViewBg.setVisibility(View.GONE);
                                    mLoadingView.showCustomLayout(R.layout.part_empty_like_me_like_layout, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            VipManager.getInstance().showUpgradeDialog(mContext);
                                        }
                                    });
                                }

                            }
                        });
                    } else {
                        mLoadingView.showCustom(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new MainTabEvent(0));
                            }
                        });
                    }

                } else {
                    // Other status codes keep already loaded rows visible and offer a retry only
                    // when nothing is loaded; the retry requests the current page.
                    if (nearUserBeans != null && nearUserBeans.size() > 0) {
                        mLoadingView.showContent();
                    } else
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
            public void onError(Throwable ex, boolean isOnCallback) {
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
                // Called after both success and error, so the list's loading state is finished on
                // either path.
                xrecList.finishLoading();
            }
        });
    }


    @Override
    public void onLoadMore() {
        LoadData();
    }

    @Override
    public void onRefresh() {
        // With page back at 0, the next successful response clears nearUserBeans before adding
        // rows.
        page = 0;
        LoadData();
    }

    /**
     * 更新
     *
     * @param event 事件
     */
    @Subscribe
    public void onUpgradeSuccessEvent(UpgradeSuccessEvent event) {
        // Does nothing while no rows are loaded. Otherwise, a user whose isgold is still 0 gets an
        // upgrade prompt, and any other value hides the blur overlay and shows the list.
        if (null != mLikeAdapter && mLikeAdapter.getItems().size() > 0) {
            if (App.getCurrentUser().getIsgold() == 0) {
                mLoadingView.showCustom(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VipManager.getInstance().showUpgradeDialog(mContext);
                    }
                });
            } else {
                llViewBg.setVisibility(View.GONE);
                ivViewBg.setVisibility(View.GONE);
                mLoadingView.showContent();
            }
        }
    }
}
