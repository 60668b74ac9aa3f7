/*
 * Shows a paged list of users fetched by UserApi.fetchConnections for the current type, in an
 * ARecyclerView backed by ContactAdapter. LoadData is the single entry point: initUI calls it once
 * the view exists, onLoadMore calls it with the current page, and onRefresh calls it after
 * resetting page to 0. A success status appends a page, an insufficient-permissions status
 * replaces the list and lays a blurred overlay with an upgrade prompt over it, and any other
 * status or error falls back to existing items or a retry view. The fragment listens on EventBus
 * between onCreate and onDestroy so an upgrade event can lift or keep the overlay.
 */
package android.datingcore.basiccore.ui.fr;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.ui.ac.ContactMemberActivity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import app.api.ResponseCallback;
import app.api.UserApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.common.BlurHelper;
import app.config.ResultMessages;
import app.moments.ContactAdapter;

import event.CloseActivityEvent;
import event.UpgradeSuccessEvent;

import vip.VipManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_contact)
public class ContactFragment extends BaseFragment implements ARecyclerView.LoadingListener {

    /**
     * Handle to the latest request; each LoadData call overwrites it, so onDestroyView can cancel
     * only the most recent one.
     */
    Callback.Cancelable cancelable;
    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;
    @ViewInject(R.id.tvViewTitle)
    private TextView tvViewTitle;
    @ViewInject(R.id.tvViewDe)
    private TextView tvViewDe;
    @ViewInject(R.id.llViewBg)
    private LinearLayout llViewBg;
    @ViewInject(R.id.ivViewBg)
    private ImageView ivViewBg;
    @ViewInject(R.id.llBg)
    private RelativeLayout llBg;
    @ViewInject(R.id.dataList)
    private ARecyclerView xrecList;
    RecyclerViewNoBugLinearLayoutManager mLayoutManager;
    /**
     * List handed to the adapter constructor; the callbacks change it and then call
     * notifyDataSetChanged.
     */
    List<UserEntity> nearUserBeans = new ArrayList<>();
    /**
     * Zero-based index of the next page to request, raised after every successful response and set
     * back to 0 by onRefresh.
     */
    private int page = 0;

    private ContactAdapter mContactAdapter;
    // 3：匹配的人 4：看过我的用户
    public int type = 3;
    /**
     * Custom layout given to the loading view in initUI; set it through setEmptyLayoutId before
     * the view is created, or the default 0 is used.
     */
    public int mEmptyLayoutId = 0;
    /**
     * One-shot flag that lets the blur runnable reschedule itself once; it is never set back, so
     * later responses blur only once.
     */
    private boolean isRefreshBlurBg = true;

    /**
     * Fetches page number page for type and routes the result by status into one of three UI
     * states; the callback's first branch is the only one that advances page.
     */
    private void LoadData() {
        cancelable = UserApi.fetchConnections(type, page, true, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    List<UserEntity> list = JSON.parseArray(responseEntity.getResult(), UserEntity.class);
                    // The first page clears old rows before appending, so a pull-to-refresh
                    // replaces the list instead of duplicating it.
                    if (page == 0) {
                        nearUserBeans.clear();
                        mContactAdapter.notifyDataSetChanged();
                    }
                    page++;
                    // A page shorter than 15 entries ends paging: 15 results keep load-more on,
                    // while 14, 0 or an unparsable result turn it off.
                    if (list == null || list.size() < 15) {
                        xrecList.setNoMore(true);
                    } else {
                        xrecList.setNoMore(false);
                    }
                    if (list != null && list.size() > 0) {
                        nearUserBeans.addAll(list);
                        mContactAdapter.notifyDataSetChanged();
                    }
                    // With no rows at all, the custom empty view is shown, and its button posts a
                    // CloseActivityEvent naming ContactMemberActivity.
                    if (mContactAdapter.getItems().size() > 0) {
                        mLoadingView.showContent();
                    } else {
                        mLoadingView.showCustom(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventBus.getDefault().post(new CloseActivityEvent(ContactMemberActivity.class.getName()));
                            }
                        });
                    }
                } else if (responseEntity.getStatus() == ResultMessages.codeInsufficientPermissions) {
                    // Insufficient permissions still return users, but the list is replaced
                    // wholesale whatever page is, so load-more cannot append in this state.
                    List<UserEntity> list = JSON.parseArray(responseEntity.getResult(), UserEntity.class);
                    nearUserBeans.clear();
                    mContactAdapter.notifyDataSetChanged();
                    if (list != null) {
                        nearUserBeans.addAll(list);
                    }
                    mContactAdapter.notifyDataSetChanged();
                    if (mContactAdapter.getItems().size() > 0) {
                        // Only types 3 and 4 set the overlay texts; any other type keeps whatever
                        // the title views already show.
                        if (type == 4) {
                            tvViewTitle.setText(getText(R.string.someone_viewed_you));
                            tvViewDe.setText(getText(R.string.viewed_me_de));
                        } else if (type == 3) {
                            tvViewTitle.setText(getText(R.string.match_now));
                            tvViewDe.setText(getText(R.string.likes_me_de));
                        }
                        llViewBg.setVisibility(View.VISIBLE);
                        ivViewBg.setVisibility(View.VISIBLE);

                        mLoadingView.showContent();
                        // Posting defers the blur until after the pending layout pass, so llBg has
                        // its size when BlurHelper reads it.
                        xrecList.post(new Runnable() {
                            @Override
                            public void run() {
                                // redraw the blurred background once more after a delay
                                if (isRefreshBlurBg) {
                                    isRefreshBlurBg = false;
                                    // Reposts this same runnable for a second blur 3000 ms later;
                                    // the current run still blurs right away below.
                                    xrecList.postDelayed(this, 3000);
                                }
                                boolean refresh = BlurHelper.blur(getContext(), llBg, ivViewBg);
                                // When blurring fails, the overlay is hidden and the upgrade
                                // layout replaces the content.
                                if (!refresh) {
                                    llViewBg.setVisibility(View.GONE);
                                    ivViewBg.setVisibility(View.GONE);
                                    mLoadingView.showCustomLayout(R.layout.part_empty_like_me_like_layout, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            VipManager.getInstance().openVipPage(mContext);
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // Type 4 gets the view-themed empty layout; every other type gets the
                        // like-themed one.
                        int emptyResId = type == 4 ? R.layout.part_empty_like_me_view_layout : R.layout.part_empty_like_me_like_layout;

                        mLoadingView.showCustomLayout(emptyResId, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                VipManager.getInstance().openVipPage(mContext);
                            }
                        });
                    }
                } else {
                    // Any other status keeps already loaded rows visible; only an empty list shows
                    // the network error, whose retry reloads the current page.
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
            }

            @Override
            public void onFinished() {
                // Stops the list's refresh and load-more indicators when the request completes.
                xrecList.finishLoading();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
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
        });

    }

    @Event({R.id.btnView})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnView: {
                VipManager.getInstance().openVipPage(mContext);
                // 查看会员界面
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns a bare fragment; chain setType and setEmptyLayoutId on it before it is attached.
     */
    public static ContactFragment getInstance() {
        ContactFragment fragment = new ContactFragment();
        return fragment;
    }

    /**
     * Sets up the list and the loading view and starts the first load, so it relies on the
     * injected views already being bound.
     */
    private void initUI() {
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        xrecList.setLayoutManager(mLayoutManager);
        xrecList.setLoadingMoreEnabled(true);
        xrecList.setLoadingListener(this);
        xrecList.setPullRefreshEnabled(true);
        // The adapter receives type once here, so a setType call after this point does not reach
        // it.
        mContactAdapter = new ContactAdapter(getActivity(), nearUserBeans, type);
        xrecList.setAdapter(mContactAdapter);
        mLoadingView.setCustomLayoutId(mEmptyLayoutId);
        mLoadingView.showLoadingView();

        LoadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events arrive for the whole
        // fragment lifetime, including while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancels the in-flight request so a late response is not applied after the views are torn
        // down.
        if (cancelable != null) {
            cancelable.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        LoadData();
    }

    @Override
    public void onRefresh() {
        // Resetting page makes the next response take the first-page path that clears existing
        // rows.
        page = 0;
        LoadData();
    }

    /**
     * After an upgrade, a list of type 3 or 4 keeps the upgrade prompt while getIsgold() still
     * returns 0; otherwise the overlay is removed and the rows shown. An empty list gets the same
     * close-activity view as LoadData.
     */
    @Subscribe
    public void onUpgradeSuccessEvent(UpgradeSuccessEvent event) {
        if (mContactAdapter != null && mContactAdapter.getItems().size() > 0) {
            if ((type == 3 || type == 4) && App.getCurrentUser().getIsgold() == 0) {
                mLoadingView.showCustomLayout(R.layout.part_empty_like_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VipManager.getInstance().openVipPage(mContext);
                    }
                });
            } else {
                llViewBg.setVisibility(View.GONE);
                ivViewBg.setVisibility(View.GONE);
                mLoadingView.showContent();
            }
        } else {
            mLoadingView.showCustom(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new CloseActivityEvent(ContactMemberActivity.class.getName()));
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    /**
     * Must be called before onViewCreated, since initUI reads mEmptyLayoutId there.
     */
    public ContactFragment setEmptyLayoutId(int emptyLayoutId) {
        mEmptyLayoutId = emptyLayoutId;
        return this;
    }
    /**
     * Must be called before onViewCreated, since initUI passes type to the adapter and LoadData
     * sends it with each request.
     */
    public ContactFragment setType(int type) {
        this.type = type;
        return this;
    }
}
