/*
 * Shows a paged list of moments with pull-to-refresh and load-more. The list holds either the
 * user's own moments or another profile's, depending on whether a profile code arrives in the
 * launching intent. onCreate reads the intent extras and sets the title, then initUI wires the
 * list, adapter and loading view and fires the first LoadData call. Each LoadData call asks
 * UserApi for the current page, appends the parsed MomentEntity items to momentsBeans and then
 * advances page. onRefresh resets page to 0, while onLoadMore simply asks for the current page
 * again; the latest request handle sits in cancelable so refresh and onDestroy can cancel it.
 */
package android.datingcore.basiccore.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.MomentEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.config.ConfigKeys;
import app.config.ResultMessages;
import app.moments.MomentAdapter;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_moments)
public class MomentActivity extends BaseActivity implements ARecyclerView.LoadingListener {


    private MomentAdapter mMomentsAdapter;

    @ViewInject(R.id.dataList)
    private ARecyclerView xrecList;
    RecyclerViewNoBugLinearLayoutManager mLayoutManager;

    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;

    /**
     * Null or empty means the user's own moments are shown; otherwise this is the profile whose
     * feed is fetched.
     */
    private String mUserCode;
    private String mNickname;

    /**
     * Holds only the most recently started request, because each LoadData call overwrites it.
     */
    Callback.Cancelable cancelable;

    /**
     * Index of the next page to request. It is reset to 0 by onRefresh and incremented only after
     * a successful reply, so a failed request retries the same page.
     */
    private int page = 0;

    /**
     * Passed to the adapter in initUI; LoadData clears and appends to this same list and then
     * calls notifyDataSetChanged.
     */
    List<MomentEntity> momentsBeans = new ArrayList<>();

    /**
     * Back closes this screen, and the notice button opens MyMomentNoticeActivity.
     */
    @Event({R.id.rlBack, R.id.rlNotice})
    private void OnClick(View v) {

        switch (v.getId()) {
            case R.id.rlBack: {
                finish();
                break;
            }
            case R.id.rlNotice: {
                startActivity(new Intent(this, MyMomentNoticeActivity.class));
                break;
            }
        }
    }

    private void initUI() {

        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(1);

        xrecList.setLayoutManager(mLayoutManager);

        xrecList.setLoadingMoreEnabled(true);
        xrecList.setLoadingListener(this);
        xrecList.setPullRefreshEnabled(true);

        // True when viewing another profile, since a non-empty profile code came in the intent.
        boolean isVisitor=!TextUtils.isEmpty(mUserCode);
        mMomentsAdapter = new MomentAdapter(mContext, momentsBeans, isVisitor);

        xrecList.setAdapter(mMomentsAdapter);

        // This layout is what showCustom displays when a successful load leaves the list with no
        // items.
        mLoadingView.setCustomLayoutId(R.layout.part_empty_layout);
        mLoadingView.showLoadingView();

        // The loading view stays visible until the first reply replaces it with content, the empty
        // layout or a network error.
        LoadData();

        // Caps the notice badge: 150 unread shows "99+", 7 shows "7", and 0 or less hides the
        // badge.
        int numNotice=App.momentNoticeNum;
        if(numNotice>0) {
            String strNum="";
            if(numNotice>99){
                strNum="99+";
            }else{
                strNum=numNotice+"";
            }
            tvMtNoticeNum.setText(strNum);
            tvMtNoticeNum.setVisibility(View.VISIBLE);
        }else{
            tvMtNoticeNum.setVisibility(View.GONE);
        }

    }

    /**
     * Extras are added only for a non-empty profileCode, so an empty code leaves mUserCode null in
     * onCreate and the user's own moments load; profileName is dropped in that case.
     */
    public static void openMomentsActivity(Context context, String profileCode, String profileName) {
        Intent intent = new Intent(context, MomentActivity.class);
        if(!TextUtils.isEmpty(profileCode)) {
            intent.putExtra(ConfigKeys.profileBasicCode, profileCode);
            intent.putExtra(ConfigKeys.profileBasicName, profileName);
        }
        context.startActivity(intent);
    }

    public static void openMomentsActivity(Context context) {
        openMomentsActivity(context,"","");
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // Must be read before initUI, because both the adapter's visitor flag and LoadData's
        // choice of API depend on mUserCode.
        mUserCode = getIntent().getStringExtra(ConfigKeys.profileBasicCode);
        mNickname = getIntent().getStringExtra(ConfigKeys.profileBasicName);

        if(!TextUtils.isEmpty(mUserCode)){
            setToolbarTitle(String.format(getString(R.string.user_moments),mNickname));
        }else {
            setToolbarTitle(getString(R.string.my_moments));
        }

        initUI();
    }

    @Override
    public void onDestroy() {
        // Cancels the last pending request so its callbacks don't touch the list or views of a
        // destroyed activity.
        if (cancelable != null) {
            cancelable.cancel();
        }
        super.onDestroy();
    }

    private void LoadData() {

        // An empty code fetches the user's own moments; otherwise the feed for mUserCode is
        // fetched. Both branches handle replies the same way.
        if (TextUtils.isEmpty(mUserCode)) {
            //获取自己的动态列表

            cancelable = UserApi.fetchMyMoments(this.page, new ResponseCallback<ResponseEntity>() {
                @Override
                public void onSuccess(ResponseEntity response) {
                    if (response.getStatus() == ResultMessages.codeSucceed) {
                        List<MomentEntity> entities = JSON.parseArray(response.getResult(), MomentEntity.class);
                        // Page 0 means a first load or refresh, so the old items are dropped
                        // before the new page is added.
                        if (MomentActivity.this.page == 0) {
                            momentsBeans.clear();
                            mMomentsAdapter.notifyDataSetChanged();
                        }
                        // Advances even when the page comes back empty, so the next load-more asks
                        // for the following index.
                        MomentActivity.this.page++;
                        if (entities != null && entities.size() > 0) {
                            momentsBeans.addAll(entities);
                            mMomentsAdapter.notifyDataSetChanged();
                        }
                        // Fewer than 15 items ends load-more, so 9 items sets no-more, while
                        // exactly 15 leaves it enabled for another page.
                        if (entities == null || entities.size() < 15) {
                            xrecList.setNoMore(true);
                        } else {
                            xrecList.setNoMore(false);
                        }
                        // Counts through the adapter's items after the merge, so an empty page 0
                        // shows the custom empty layout.
                        if (mMomentsAdapter.getItems().size() > 0) {
                            mLoadingView.showContent();
                        } else {
                            mLoadingView.showCustom(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                    } else {
                        // A non-success status is handled like a network error: existing items
                        // stay visible, and only an empty list gets the error view.
                        if (momentsBeans != null && momentsBeans.size() > 0) {
                            mLoadingView.showContent();
                        } else {
                            // Retry shows the spinner and requests the same page again, since page
                            // was not incremented on failure.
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
                public void onError(Throwable exception, boolean isOnCallback) {
                    if (momentsBeans != null && momentsBeans.size() > 0) {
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
                    // Runs after success or error alike and stops the list's refresh or load-more
                    // indicator.
                    xrecList.completeLoading();
                }
            });
        } else {
            //获取某人的动态信息

            cancelable = UserApi.fetchUserFeed(mUserCode,this.page, new ResponseCallback<ResponseEntity>() {
                @Override
                public void onSuccess(ResponseEntity response) {
                    // Same handling as the own-moments branch, applied to the feed of the profile
                    // in mUserCode.
                    if (response.getStatus() == ResultMessages.codeSucceed) {
                        List<MomentEntity> entities = JSON.parseArray(response.getResult(), MomentEntity.class);
                        if (MomentActivity.this.page == 0) {
                            momentsBeans.clear();
                            mMomentsAdapter.notifyDataSetChanged();
                        }
                        MomentActivity.this.page++;
                        if (entities != null && entities.size() > 0) {
                            momentsBeans.addAll(entities);
                            mMomentsAdapter.notifyDataSetChanged();
                        }
                        if (entities == null || entities.size() < 15) {
                            xrecList.setNoMore(true);
                        } else {
                            xrecList.setNoMore(false);
                        }
                        if (mMomentsAdapter.getItems().size() > 0) {
                            mLoadingView.showContent();
                        } else {
                            mLoadingView.showCustom(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                    } else {
                        if (momentsBeans != null && momentsBeans.size() > 0) {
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
                public void onError(Throwable exception, boolean isOnCallback) {
                    if (momentsBeans != null && momentsBeans.size() > 0) {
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
                    xrecList.completeLoading();
                }
            });

        }
    }

    @Override
    public void onLoadMore() {
        // Does not cancel the pending request and requests the current page, which was already
        // advanced by the last success.
        LoadData();
    }

    @Override
    public void onRefresh() {
        // Cancels any request still pending before resetting page, so the reload starts cleanly
        // from page 0.
        if (cancelable != null) {
            cancelable.cancel();
        }
        this.page = 0;
        LoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Makes the back and notice toolbar controls visible again on every resume.
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_notice.setVisibility(View.VISIBLE);
    }
}
