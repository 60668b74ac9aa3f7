/*
 * Shows one moment in a header above a paged list of the users who praised it, and lets the viewer
 * praise it, message or block its author, or delete it. onCreate reads the moment code from the
 * intent, and initBaseData fetches the moment; only a successful, non-null parse reaches initUI.
 * initUI builds the header, binds the praise adapter and calls LoadData for the praise pages.
 * After initUI the adapter, momentsPraisesBeans and the moment's RTpraises are one list object, so
 * optimistic praises and refresh clears show in the list directly. The latest moment or page
 * request is kept in cancelable so that refresh and onDestroy can stop it.
 */
package android.datingcore.basiccore.ui.ac;

import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.MomentEntity;
import android.datingcore.basiccore.entity.MomentPraiseEntity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.dg.BlockDialog;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.view.likeview.LikeButton;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.AppInfoHelper;
import app.common.DateFormatter;
import app.common.FrescoLoader;
import app.common.ProfileFormatter;
import app.config.ConfigKeys;
import app.config.ResultMessages;
import app.data.OptionLoader;
import app.moments.ContactAdapter2;
import app.moments.ImageListAdapter;
import listeners.ItemClickListener;
import androidx.core.content.ContextCompat;
import listener.LikeListener;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The content layout and the ViewInject fields come from xUtils annotations; header views are
 * found by hand in initUI because that header is inflated separately.
 */
@ContentView(R.layout.ac_moment_details)
public class MomentDetailActivity extends BaseActivity implements ARecyclerView.LoadingListener {
    @ViewInject(R.id.dataList)
    private ARecyclerView xrecList;
    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;

    private RecyclerView rvImages;


    /**
     * Next praise page to request. It starts at 1, onRefresh sets it to 0, and each successful
     * response adds one, so after a refresh the following load-more asks for page 1.
     */
    private int page = 1;

    Callback.Cancelable cancelable;
    /**
     * Null until fetchMoment succeeds; code reading it runs from initUI onward, apart from the
     * menu click and onDestroy, which check for null.
     */
    MomentEntity mMomentsBean;
    private String mMTCode;
    /**
     * Once initUI runs, this is the same list object as mMomentsBean's RTpraises and the adapter's
     * data.
     */
    private List<MomentPraiseEntity> momentsPraisesBeans;

    private View mHeaderView;
    private ContactAdapter2 praiseImageAdapter;

    private SimpleDraweeView sdvImage;
    private TextView tvDetail;
    private TextView tvContent;
    private TextView tvUsername;
    private ImageView ivMember;
    private ImageView ivVerified;
    private TextView tvGender;

    private LikeButton ivPraise;
    private TextView tvPraiseNum;
    private TextView tvTime;
    private ImageView ivMessage;

    private LinearLayout llPass;
    private ImageView ivPass;
    private TextView tvPass;
    private ImageView ivDelete;
    private ImageView ivMenu;
    /**
     * Count of retries already taken from the network error dialog in initBaseData.
     */
    private int loadErr = 0;
    private int position = 0;
    private boolean fromUserProfile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.moment_details));
        mMTCode = getIntent().getStringExtra(ConfigKeys.data);
        position = getIntent().getIntExtra(ConfigKeys.selectKey, 0);
        fromUserProfile = getIntent().getBooleanExtra(ConfigKeys.profileBasicFrom, false);
        // TextUtils.isEmpty covers both a missing extra and an empty one; either shows an error
        // and no request is made.
        if (TextUtils.isEmpty(mMTCode)) {
            showErrorMsg(R.string.empty);
        } else {
            initBaseData();
        }
    }


    @Override
    public void onLoadMore() {
        // Load-more requests whatever page the last successful response advanced to.
        LoadData();
    }

    @Override
    public void onRefresh() {
        // The old request is stopped before page is reset, because its success handler reads page
        // when it runs and would otherwise treat its own results as the refresh page and clear the
        // list.
        if (cancelable != null) {
            cancelable.cancel();
        }
        page = 0;
        LoadData();
    }

    private void initUI() {
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerViewNoBugLinearLayoutManager.VERTICAL);
        xrecList.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more both report back through onRefresh and onLoadMore of this
        // activity.
        xrecList.setLoadingMoreEnabled(true);
        xrecList.setLoadingListener(this);
        xrecList.setPullRefreshEnabled(true);

        // Inflated with the list as parent but not attached, then added as the list header so the
        // moment details scroll above the praisers.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.ac_moment_details_head, xrecList, false);
        sdvImage = mHeaderView.findViewById(R.id.sdvImage);

        tvDetail = mHeaderView.findViewById(R.id.tvDetail);
        tvContent = mHeaderView.findViewById(R.id.tvContent);
        llPass = mHeaderView.findViewById(R.id.llPass);
        ivPass = mHeaderView.findViewById(R.id.ivPass);
        tvPass = mHeaderView.findViewById(R.id.tvPass);
        ivDelete = mHeaderView.findViewById(R.id.ivDelete);
        ivMenu = mHeaderView.findViewById(R.id.ivMenu);
        rvImages = mHeaderView.findViewById(R.id.dataList);

        ivPraise = mHeaderView.findViewById(R.id.ivPraise);
        tvPraiseNum = mHeaderView.findViewById(R.id.tvPraiseNum);

        tvUsername = mHeaderView.findViewById(R.id.tvAgeAndCity);
        ivMember = mHeaderView.findViewById(R.id.ivMember);
        ivVerified = mHeaderView.findViewById(R.id.ivVerified);

        tvGender = mHeaderView.findViewById(R.id.tvGender);
        tvTime = mHeaderView.findViewById(R.id.tvTime);
        ivMessage = mHeaderView.findViewById(R.id.ivMessage);
        sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the avatar opens the author's profile unless this page was itself opened
                // from a profile.
                if (!fromUserProfile) {
                    openUserProfilePage(mMomentsBean.getUsercode(), mMomentsBean.getNickname(),
                            mMomentsBean.getGender(), true, -1, false);
                }
            }
        });
        // A moment without praises gets a new list set back onto it, so from here on the adapter,
        // this field and the moment share one list that postPraise and LoadData both change.
        if (momentsPraisesBeans == null) {
            momentsPraisesBeans = new ArrayList<>();
            mMomentsBean.setRTpraises(momentsPraisesBeans);
        }
        praiseImageAdapter = new ContactAdapter2(mContext, momentsPraisesBeans);
        xrecList.setAdapter(praiseImageAdapter);
        xrecList.addHeaderView(mHeaderView);

        // The header is filled before the first praise request, which uses the initial page 1.
        initHeadData(mMomentsBean);
        mLoadingView.hideLoading();
        LoadData();
    }


    private void LoadData() {
        // A success status always advances page, even when the result is empty. A failure status
        // or network error changes nothing, and onFinished ends the spinner in every case.
        cancelable = UserApi.fetchMomentPraises(mMomentsBean.getMtcode(), page, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    List<MomentPraiseEntity> list = JSON.parseArray(responseEntity.getResult(), MomentPraiseEntity.class);
                    // page 0 means a pull-to-refresh: start over with an empty list
                    if (page == 0) {
                        momentsPraisesBeans.clear();
                        praiseImageAdapter.notifyDataSetChanged();
                    }
                    page = page + 1;
                    if (list != null && list.size() > 0) {
                        momentsPraisesBeans.addAll(list);
                        praiseImageAdapter.notifyDataSetChanged();
                    }
                    // 15 items count as a full page: 15 or more keeps load-more on, while 7 items
                    // or none turn it off.
                    if (list != null && list.size() >= 15) {
                        xrecList.setNoMore(false);
                    } else {
                        xrecList.setNoMore(true);
                    }
                }
            }

            @Override
            public void onFinished() {
                xrecList.refreshComplete();
            }
        });
    }

    @Event({R.id.rlBack, R.id.rlMenu})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlMenu:
                // The menu does nothing until the moment has loaded, since the block dialog needs
                // the author's user code.
                if (mMomentsBean != null) {
                    new BlockDialog(mContext, mMomentsBean.getUsercode(), 2).show();
                }
                break;
        }
    }

    /**
     * Chooses the loading view's background by whether any praises are listed; it is called after
     * the header is built and after each praise request finishes.
     */
    private void checkRTShow() {
        if (mMomentsBean.getRTpraises() != null && mMomentsBean.getRTpraises().size() > 0) {
            mLoadingView.setBackground(ContextCompat.getDrawable(mContext, R.color.line_color_v));
        } else {
            mLoadingView.setBackground(ContextCompat.getDrawable(mContext, R.color.background_color_s));
        }
    }

    /**
     * Only a success status closes the screen. Another status or a network error keeps the page
     * open with a top message, and both paths dismiss the loading indicator first.
     */
    private void deleteMoment(String mtCode) {
        ((BaseActivity) mContext).ShowLoading();
        UserApi.deleteMoment(mtCode, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                DismissLoading();
                ShowTopErrMsg(R.string.system_network_error);
            }

            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                DismissLoading();
                if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    finish();
                } else {
                    ShowSerErrorTopMsg(responseEntity.getStatus());
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void initBaseData() {
        mLoadingView.showLoading();
        cancelable = UserApi.fetchMoment(mMTCode, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                DismissLoading();
                // The dialog button retries while loadErr is below 2: the first retry takes it
                // from 0 to 1, the second from 1 to 2, and a third failure only dismisses the
                // dialog.
                NetWorkErr(new SweetAlertDialog.ButtonClickListener() {

                    @Override
                    public void onButtonClick(SweetAlertDialog sweetAlertDialog) {
                        if (loadErr < 2) {
                            initBaseData();
                            loadErr++;
                        } else {
                            sweetAlertDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                if (responseEntity.getStatus() == ResultMessages.codeSucceed) {
                    mMomentsBean = JSON.parseObject(responseEntity.getResult(), MomentEntity.class);
                    // A null parse result leaves the loading view showing and gives no message.
                    if (mMomentsBean != null) {
                        momentsPraisesBeans = mMomentsBean.getRTpraises();
                        initUI();
                    }
                } else {
                    ShowSerErrorTopMsg(responseEntity.getStatus());
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Fills the header from the moment and wires its buttons. The praise controls depend on
     * whether the moment is already praised, and the delete and menu controls on whether the
     * viewer is the author.
     */
    private void initHeadData(final MomentEntity moment) {
        String gender = OptionLoader.findValueByLabel(1001, moment.getGender() + "");
        FrescoLoader.loadIndexedImage(sdvImage, moment.getHeadimage(), moment.getGender());
        tvUsername.setText(moment.getNickname());
        tvGender.setText(gender);

        tvDetail.setText(ProfileFormatter.formatMomentLocation(moment));

        // An isgold of 1 shows the member icon and gold name text; any other value hides the icon
        // and uses the normal text color.
        if (moment.getIsgold() == 1) {
            ivMember.setVisibility(View.VISIBLE);
            tvUsername.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gold));
        } else {
            ivMember.setVisibility(View.GONE);
            tvUsername.setTextColor(ContextCompat.getColor(mContext, R.color.text_color));
        }
        if (moment.getVerifystate() == 2) {
            ivVerified.setVisibility(View.VISIBLE);
        } else {
            ivVerified.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(moment.getMtcontent())) {
            tvContent.setText(moment.getMtcontent());
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // The count text is hidden at zero, which is why the like handler below has to make it
        // visible after the first praise.
        if (moment.getPraise() > 0) {
            tvPraiseNum.setText(moment.getPraise() + "");
            tvPraiseNum.setVisibility(View.VISIBLE);
        } else {
            tvPraiseNum.setVisibility(View.GONE);
        }


        // Both the count text and the like button can praise. Each checks getPraised first and
        // sets it to 1, so whichever fires second does nothing and the count rises by exactly one,
        // for example 4 to 5.
        if (moment.getPraised() == 0) {
            ivPraise.setLiked(false);
            ivPraise.setEnabled(true);
            tvPraiseNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moment.getPraised() == 0) {
                        moment.setPraise(moment.getPraise() + 1);
                        moment.setPraised(1);
                        tvPraiseNum.setText(moment.getPraise() + "");
                        postPraise(moment.getMtcode(), ivPraise, tvPraiseNum);
                        ivPraise.setLiked(true);
                        ivPraise.setEnabled(false);
                    }
                }
            });
            ivPraise.setOnLikeListener(new LikeListener() {
                @Override
                public void onUnliked(LikeButton likeButton) {

                }

                @Override
                public void onLiked(LikeButton likeButton) {
                    if (moment.getPraised() == 0) {
                        moment.setPraise(moment.getPraise() + 1);
                        moment.setPraised(1);
                        tvPraiseNum.setText(moment.getPraise() + "");
                        tvPraiseNum.setVisibility(View.VISIBLE);
                        postPraise(moment.getMtcode(), ivPraise, tvPraiseNum);
                        ivPraise.setLiked(true);
                        ivPraise.setEnabled(false);
                    }
                }
            });
        } else {
            // Already praised: the button shows as liked and is disabled, and no praise listeners
            // are attached, so the moment cannot be praised again or unliked here.
            ivPraise.setLiked(true);
            ivPraise.setEnabled(false);
        }

        // Thumbnails come from the comma-separated mticons, and the previewer gets the
        // comma-separated mtimage. A tap passes its position, so the second thumbnail opens the
        // second full image; both strings must list the same pictures in the same order.
        if (!TextUtils.isEmpty(moment.getMticons())) {
            String[] icons = moment.getMticons().split(",");
            final String[] images = moment.getMtimage().split(",");
            List<String> list = new ArrayList<>();
            for (String s : icons) {
                list.add(s);
            }
            RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext, RecyclerViewNoBugLinearLayoutManager.HORIZONTAL, false);
            rvImages.setLayoutManager(layoutManager);
            rvImages.setFocusableInTouchMode(false);
            ImageListAdapter imageAdapter = new ImageListAdapter(mContext, list);
            rvImages.setAdapter(imageAdapter);
            imageAdapter.setOnImageClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, Object obj, int position) {
                    AppInfoHelper.previewImages(mContext, position, images);
                }
            });
            rvImages.setVisibility(View.VISIBLE);
        } else {
            rvImages.setVisibility(View.GONE);
        }

        checkRTShow();

        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openChat(MomentDetailActivity.this, mMomentsBean.getUsercode(), mMomentsBean.getNickname(), mMomentsBean.getGender());
            }
        });
        // The author sees the review state row and a delete button but no block menu. An ispass of
        // 1 shows pending, 3 shows rejected, and any other value hides the row.
        if (moment.getUsercode().equals(App.getCurrentUser().getUsercode())) {
            llPass.setVisibility(View.VISIBLE);
            if (moment.getIspass() == 1) {
                ivPass.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_pending));
                tvPass.setText(R.string.pending);
                tvPass.setTextColor(ContextCompat.getColor(mContext, R.color.pending_text_color));
            } else if (moment.getIspass() == 3) {
                ivPass.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_warning));
                tvPass.setText(R.string.rejected);
                tvPass.setTextColor(ContextCompat.getColor(mContext, R.color.reject_text_color));
            } else {
                llPass.setVisibility(View.GONE);
            }
            ivDelete.setVisibility(View.VISIBLE);
            ivMenu.setVisibility(View.GONE);
            // Deletion first goes through the confirmation dialog that DeleteClickListener opens.
            ivDelete.setOnClickListener(new DeleteClickListener(this, moment));
        } else {
            // Other viewers get the block menu and see no delete button or review state.
            llPass.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new BlockDialog(mContext, moment.getUsercode(), 2).show();
                }
            });
            ivMenu.setVisibility(View.VISIBLE);
        }
        tvTime.setText(DateFormatter.formatRelativeTime(moment.getCreatetime()));
    }


    @Override
    public void onDestroy() {
        // Only the request held in cancelable is stopped; praise and delete requests are not
        // stored there. When a moment was loaded, a like service is started with its author before
        // teardown.
        if (cancelable != null) {
            cancelable.cancel();
        }
        if (ivPraise != null) {
            ivPraise.release();

        }
        if (mMomentsBean != null) {
            ServiceLauncher.startLike(4, mMomentsBean.getUsercode(), mMomentsBean.getNickname(), mMomentsBean.getGender());
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbar_rl_back.setVisibility(View.VISIBLE);
        toolbar_rl_menu.setVisibility(View.VISIBLE);
    }

    // Shows the praise right away and rolls it back if the request fails
    private void postPraise(final String mtCode, final LikeButton likeButton, final TextView praiseNumView) {
        // Builds the praise entry by serialising the current user to JSON and parsing it as a
        // praise entity, so fields with matching names carry over; the avatar is then set
        // separately.
        final MomentPraiseEntity praiseEntity = JSON.parseObject(JSON.toJSONString(App.getCurrentUser()), MomentPraiseEntity.class);
        praiseEntity.setHeadimage(ProfileFormatter.getAvatarUrl());
        // After initUI this is the adapter's own list, so inserting at index 0 shows the viewer
        // first among the praisers.
        if (mMomentsBean.getRTpraises() == null) {
            mMomentsBean.setRTpraises(new ArrayList<MomentPraiseEntity>());
        }
        mMomentsBean.getRTpraises().add(0, praiseEntity);
        praiseImageAdapter.notifyDataSetChanged();

        UserApi.praiseMoment(mtCode, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                // A non-success status undoes the list entry, the praised flag and the count. The
                // button is unliked and re-enabled.
                if (responseEntity.getStatus() != ResultMessages.codeSucceed) {
                    likeButton.setLiked(false);
                    likeButton.setEnabled(true);
                    mMomentsBean.getRTpraises().remove(0);
                    mMomentsBean.setPraised(0);
                    mMomentsBean.setPraise(mMomentsBean.getPraise() - 1);
                    praiseNumView.setText(mMomentsBean.getPraise() + "");
                    praiseImageAdapter.notifyDataSetChanged();
                    ShowSerErrorTopMsg(responseEntity.getStatus());
                }
            }

            // A network failure undoes the same changes as a failed status, removing index 0 on
            // the assumption that the optimistic entry is still first.
            @Override
            public void onError(Throwable throwable, boolean b) {
                likeButton.setLiked(false);
                likeButton.setEnabled(true);
                mMomentsBean.getRTpraises().remove(0);
                mMomentsBean.setPraised(0);
                mMomentsBean.setPraise(mMomentsBean.getPraise() - 1);
                praiseNumView.setText(mMomentsBean.getPraise() + "");
                praiseImageAdapter.notifyDataSetChanged();
                ShowTopErrMsg(R.string.system_network_error);
            }

            @Override
            public void onFinished() {
                // Runs after success or failure, so the background matches whether the list is now
                // empty.
                checkRTShow();
            }
        });
    }

    // Lets the delete confirmation listener reach the private deleteMoment
    static void invokeDeleteMoment(MomentDetailActivity activity, String mtCode) {
        activity.deleteMoment(mtCode);
    }

}
