/*
 * Shows one feedback entry with its attached images and its reply thread, and lets the user post a
 * new reply. onCreate reads the feedback id from the intent, and reloadBaseData fetches the entry
 * and fills feedbackReplyBeanList and mMediaBean. It then calls setupUI, which builds a header
 * with the title, time, content and an image grid above the reply list. Once the server accepts a
 * posted reply, the reply is added locally at the top of the thread without a refetch.
 */
package android.datingcore.basiccore.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.FeedbackEntity;
import android.datingcore.basiccore.entity.FeedbackReplyEntity;
import android.datingcore.basiccore.entity.PhotoEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.ui.dg.PostReplyDialog;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.view.ScrollGridLayoutManager;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.AppInfoHelper;
import app.common.DateFormatter;
import app.common.DensityUtils;
import app.config.ConfigKeys;
import app.config.ResultMessages;
import app.moments.FeedbackReplyAdapter;
import app.moments.PhotoAdapter2;
import listeners.ItemClickListener;
import listeners.ReplyListener;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 反馈详情
 */
@ContentView(R.layout.ac_feedback_details)
public class FeedbackDetailActivity extends BaseActivity {
    /**
     * Backing list for the reply adapter; filled once from the fetched entry, and
     * submitFeedbackReply later inserts new replies at its front.
     */
    private List<FeedbackReplyEntity> feedbackReplyBeanList = new ArrayList<>();
    @ViewInject(R.id.dataList)
    private ARecyclerView xrecList;
    Callback.Cancelable cancelable;
    private FeedbackReplyAdapter feedbackReplyAdapter;
    /**
     * Null until the fetch succeeds and parses. The reply button does nothing while it is null,
     * and setupUI runs as soon as it is set, so the reply adapter exists whenever this field is
     * non-null.
     */
    FeedbackEntity mFeedbackBean;
    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;


    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;
    private RecyclerView rvImages;
    private View mHeaderView;
    private PhotoAdapter2 postMomentImageAdapter;
    /**
     * The comma-split url string, kept so an image tap can pass every url to the previewer.
     */
    private String[] urlsArr;
    /**
     * loadErr counts automatic retries of the detail fetch; mFeedbackId is the intent extra, or -1
     * when that extra is absent.
     */
    private int loadErr = 0, mFeedbackId;
    List<PhotoEntity> mMediaBean = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.feedback_details));
        // -1 is the default for a missing extra and means there is no entry to load, so only an
        // error message is shown.
        mFeedbackId = getIntent().getIntExtra(ConfigKeys.selectKey, -1);
        if (mFeedbackId == -1) {
            showErrorMsg(R.string.empty);
        } else {
            reloadBaseData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_none.setVisibility(View.INVISIBLE);
    }

    @Event({R.id.rlBack, R.id.btnReply})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.btnReply:
                //Post Reply
                PostReplyDialog dialog = new PostReplyDialog(mContext, "");
                dialog.setListener(new ReplyListener() {
                    @Override
                    public void onReply(String replyContent) {
                        if (mFeedbackBean == null) {
                            return;
                        }
                        submitFeedbackReply(mFeedbackBean.getId(), replyContent);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Fetches the entry by mFeedbackId, then parses it, collects replies and image urls, and
     * builds the screen. The network-error dialog also calls this method again.
     */
    private void reloadBaseData() {
        ShowLoading();
        cancelable = UserApi.fetchFeedback(mFeedbackId, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                DismissLoading();
                if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    mFeedbackBean = JSON.parseObject(responseEntity.getResult(), FeedbackEntity.class);
                    if (mFeedbackBean != null) {
                        // addAll throws on a null collection, so this relies on the parsed entry
                        // carrying a reply list, even an empty one.
                        feedbackReplyBeanList.addAll(mFeedbackBean.getRTreplys());
                        if (!TextUtils.isEmpty(mFeedbackBean.getUrl())) {
                            // The url field holds image urls separated by commas, and each one
                            // becomes a PhotoEntity that uses the same url as icon and full image;
                            // "a,b" gives two photos.
                            urlsArr = mFeedbackBean.getUrl().split(",");
                            for (String url : urlsArr) {
                                PhotoEntity b = new PhotoEntity();
                                b.setIconurl(url);
                                b.setUrl(url);
                                mMediaBean.add(b);
                            }
                        }
                        setupUI();
                    }
                } else {
                    // A non-success status shows the server message and switches the loading view
                    // to its custom layout; setupUI is not called, so no header is built.
                    ShowSerErrorTopMsg(responseEntity.getStatus());
                    mLoadingView.showCustomView();
                }
            }

            @Override
            public void onError(Throwable error, boolean b) {
                DismissLoading();
                NetWorkErr((sDialog) -> {
                    // Retries at most twice. Failures with loadErr at 0 and 1 fetch again, and a
                    // third failure, with loadErr at 2, just dismisses the dialog, for three
                    // attempts in all.
                    if (loadErr < 2) {
                        loadErr++;
                        reloadBaseData();
                    } else {
                        sDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reads the header TextViews that setupUI looks up, which is why setupUI calls this last;
     * before that those fields are null.
     */
    private void initHeadData() {
        tvTitle.setText(mFeedbackBean.getTitle());
        tvContent.setText(mFeedbackBean.getContent());
        tvTime.setText(DateFormatter.formatRelativeTime(mFeedbackBean.getCreatetime()));
    }

    private void setupUI() {
        LinearLayoutManager mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecList.setLayoutManager(mLayoutManager);
        xrecList.setLoadingMoreEnabled(false);
        xrecList.setPullRefreshEnabled(false);

        // Inflating with xrecList as parent but not attached gives the header the list's layout
        // params; addHeaderView attaches it later.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.ac_feedback_details_head, xrecList, false);
        tvTitle = mHeaderView.findViewById(R.id.tvTitle);
        tvTime = mHeaderView.findViewById(R.id.tvTime);
        tvContent = mHeaderView.findViewById(R.id.tvContent);
        rvImages = mHeaderView.findViewById(R.id.dataList);
        if (mMediaBean != null && mMediaBean.size() > 0) {
            rvImages.setVisibility(View.VISIBLE);
            // Three columns per row, so the row count below follows from the photo count.
            rvImages.setLayoutManager(new ScrollGridLayoutManager(3, RecyclerView.VERTICAL));
            postMomentImageAdapter = new PhotoAdapter2(this, mMediaBean);
            postMomentImageAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, Object o, int position) {
                    // Opens the previewer at index 0 with every url from urlsArr.
                    AppInfoHelper.previewImages(mContext, 0, urlsArr);
                }
            });
            rvImages.setAdapter(postMomentImageAdapter);
            ViewGroup.LayoutParams vp = rvImages.getLayoutParams();
            // Row count for the grid height: 1 to 3 photos give 1 row, 4 to 6 give 2 and 7 to 9
            // give 3, at 125dp per row. For example, 5 photos give 2 rows and a 250dp grid.
            int row = 1;
            if (postMomentImageAdapter.getItemCount() < 0 || postMomentImageAdapter.getItemCount() > 3) {
                if (postMomentImageAdapter.getItemCount() > 3 && postMomentImageAdapter.getItemCount() <= 6) {
                    row = 2;
                } else if (postMomentImageAdapter.getItemCount() > 6 && postMomentImageAdapter.getItemCount() <= 9) {
                    row = 3;
                }
            }
            vp.height = DensityUtils.dp2px(125) * row;
            rvImages.setLayoutParams(vp);
        } else {
            // With no photos, the grid takes no space in the header.
            rvImages.setVisibility(View.GONE);
        }
        // The header is added before the reply adapter is set; initHeadData fills its text
        // afterwards.
        xrecList.addHeaderView(mHeaderView);
        feedbackReplyAdapter = new FeedbackReplyAdapter(mContext, feedbackReplyBeanList);
        xrecList.setAdapter(feedbackReplyAdapter);
        initHeadData();
    }

    @Override
    public void onDestroy() {
        // Stops the detail fetch if it is still running before the base teardown.
        if (cancelable != null) {
            cancelable.cancel();
        }
        super.onDestroy();
    }

    //Submit feedback reply
    private void submitFeedbackReply(int feedbackId, String content) {
        // Posts the reply, and only on codeSucceed copies it into the list instead of refetching
        // the thread; other statuses show the server message, and network errors show a generic
        // one.
        UserApi.postFeedbackReply(feedbackId, content, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    // The local copy takes the device's current time and the current user's id and
                    // nickname, so App.getCurrentUser() must be non-null here.
                    FeedbackReplyEntity bean = new FeedbackReplyEntity();
                    bean.setContent(content);
                    bean.setCreatetime(new Date());
                    bean.setFeedbackid(feedbackId);
                    bean.setUserid(App.getCurrentUser().getId());
                    bean.setNickname(App.getCurrentUser().getNickname());
                    // Inserted at index 0 and followed by a scroll to the top, so the new reply
                    // appears first in the thread.
                    feedbackReplyBeanList.add(0, bean);
                    feedbackReplyAdapter.notifyDataSetChanged();
                    xrecList.scrollToPosition(0);
                    ShowTopMsg(R.string.feedback_post_success);
                } else {
                    ((BaseActivity) mContext).ShowSerErrorTopMsg(responseEntity.getStatus());
                }
            }

            @Override
            public void onError(Throwable error, boolean b) {
                ((BaseActivity) mContext).ShowTopErrMsg(R.string.system_network_error);
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
