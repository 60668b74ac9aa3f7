/*
 * Shows another member's profile, fetched from the server by the user code passed in the launching
 * intent. onCreate reads the intent extras and calls loadUser. On success, loadUser parses the
 * user, builds the photo and moment adapters and calls initViewData. initViewData fills the
 * header, wires the like button and the scroll-driven toolbar fade, and ends with showProfile,
 * which builds the attribute tags and replaces the loading view with the content. userProfileBasic
 * is the state shared by the click handler, the like callbacks and the block-status subscriber; it
 * stays null until a load succeeds.
 */
package com.zalvora.transxapp.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserDetailEntity;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.entity.UserPhotoEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.ac.MomentActivity;
import android.datingcore.basiccore.ui.dg.BlockDialog;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.view.SmartScrollView;
import android.datingcore.basiccore.view.TagCloudView;
import android.datingcore.basiccore.view.ViewPage2RoundView;
import android.datingcore.basiccore.view.likeview.LikeButton;
import android.datingcore.basiccore.widget.RecyclerViewNoBugLinearLayoutManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.common.CommaListUtils;
import app.common.DensityUtils;
import app.common.ExpandableTextHelper;
import app.config.ConfigKeys;
import app.config.GiftTables;
import app.config.ResultMessages;
import app.data.OptionLoader;

import adapter.MomentPhotoAdapter;
import adapter.UserPhotoAdapter;

import com.alibaba.fastjson.JSON;
import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import event.BlockedStatusEvent;
import event.ProfileActionEvent;

import listener.LikeListener;
import listener.OnAnimationEndListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Profile Detail Activity
 **/
@ContentView(R.layout.ac_profile_details)
public class ProfileDetailActivity extends BaseActivity {
    /**
     * Handle of the profile request returned by UserApi.fetchUserByCode; it is reassigned each
     * time loadUser sends a request, including retries.
     */
    Callback.Cancelable cancelable;
    @ViewInject(R.id.msvRoot)
    private SmartScrollView msvRoot;
    @ViewInject(R.id.rvMomentsList)
    private RecyclerView rvMomentsList;
    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;
    @ViewInject(R.id.ivVerified)
    private ImageView ivVerified;
    @ViewInject(R.id.ivMember)
    private ImageView ivMember;
    @ViewInject(R.id.tvNickname)
    private TextView tvNickname;
    @ViewInject(R.id.tvGender)
    private TextView tvGender;
    @ViewInject(R.id.tvAge)
    private TextView tvAge;
    @ViewInject(R.id.tvAddress)
    private TextView tvAddress;
    @ViewInject(R.id.vp2Photos)
    private ViewPager2 vp2Photos;                         //Photo
    @ViewInject(R.id.vprvRound)
    private ViewPage2RoundView vprvRound;               //round
    @ViewInject(R.id.tcvProfileInfo)
    private TagCloudView tcvProfileInfo;                  //profile detail talcloud
    @ViewInject(R.id.ivLike)
    private LikeButton ivLike;
    @ViewInject(R.id.ivGift)
    private ImageView ivGift;
    @ViewInject(R.id.ivMessage)
    private ImageView ivMessage;
    @ViewInject(R.id.tvAboutMe)
    private TextView tvAboutMe;
    @ViewInject(R.id.tvCharmNum)
    private TextView tvCharmNum;
    /** Gift Count **/
    @ViewInject(R.id.tvGiftNum1)
    private TextView tvGiftNum1;
    @ViewInject(R.id.tvGiftNum2)
    private TextView tvGiftNum2;
    @ViewInject(R.id.tvGiftNum3)
    private TextView tvGiftNum3;
    @ViewInject(R.id.tvGiftNum4)
    private TextView tvGiftNum4;
    @ViewInject(R.id.tvGiftNum5)
    private TextView tvGiftNum5;
    /**
     * Both adapters are created in loadUser's success callback from the fetched user and are null
     * before that, so initViewData and showProfile can only run after that callback has built
     * them.
     */
    private MomentPhotoAdapter mMomentPhotosAdapter;
    private UserPhotoAdapter mUserProfilePhotosAdapter;
    /**
     * Position of this profile in the list that opened it, read from the intent; -1 means no
     * position, and then a like posts no ProfileActionEvent.
     */
    private int browseIndex = -1;
    /**
     * Gender from the intent extras, sent with the browse record in initViewData; onCreate sets it
     * to -1 when the extra is absent.
     */
    private int gender = 0;

    /**
     * Attribute rows for the tag cloud, cleared and refilled by initProfileTabData.
     */
    public List<UserDetailEntity> userDetailBeans = new ArrayList<>();
    /**
     * Profile parsed from the server response; null until loadUser succeeds, then changed in place
     * by the like callback and the block-status event.
     */
    public UserEntity userProfileBasic;
    public String userCode, userName;
    /**
     * Receives the fetched photos in showProfile.
     */
    private List<UserPhotoEntity> mNearUserMediaBean = new ArrayList<>();

    @Event({ R.id.ivMessage, R.id.llGiftTitle, R.id.ivGift, R.id.rlBack,R.id.rlMenu })
    private void OnClick(View view) {
        // The message and menu actions need a loaded profile and check for it, while the gift
        // actions only use userCode taken from the intent.
        switch (view.getId()) {
            /** Message User **/
            case R.id.ivMessage:
                // Chat opens only once the profile has loaded with a non-empty user code, so taps
                // while loading do nothing.
                if (userProfileBasic != null && !TextUtils.isEmpty(userProfileBasic.getUsercode())) {
                    ((BaseActivity) mContext).openChat(mContext, userProfileBasic.getUsercode(), userProfileBasic.getNickname(),userProfileBasic.getGender());
                }
                break;
            /** Gift List **/
            case R.id.llGiftTitle:
                Bundle bundle = new Bundle();
                bundle.putString(ConfigKeys.profileBasicCode, userCode);
                Intent startIntent = new Intent(mContext, GiftMembershipActivity.class);
                startIntent.putExtras(bundle);
                startActivity(startIntent);
                break;

            /** Send gift **/
            case R.id.ivGift:
                // The bundle variable is declared in the previous case and its scope is the whole
                // switch, so here it is only reassigned to a new Bundle.
                bundle = new Bundle();
                bundle.putString(ConfigKeys.profileBasicCode, userCode);
                // The send-gift dialog gets the target user code plus the Gift4 type as its input
                // type.
                bundle.putInt(ConfigKeys.inputType, GiftTables.GiftType.Gift4.getType());
                openDialog("SendGift", bundle);
                break;

            /** back **/
            case R.id.rlBack:
                finish();
                break;
            /** more function **/
            case R.id.rlMenu:
                if(userProfileBasic!=null)
                {
                    // Before the profile loads, the menu button does nothing.
                    new BlockDialog(ProfileDetailActivity.this.mContext, userProfileBasic.getUsercode(), 1).show();
                }
                break;
        }
    }

    /**
     *    initViewData
     **/
    private void initViewData() {
        //Record Browsing
        ServiceLauncher.startLike(4, userCode, userName,gender);
        // Runs only after loadUser has parsed a non-null profile, so userProfileBasic is
        // dereferenced without checks throughout this method.
        setToolbarTitle(userProfileBasic.getNickname());

        //Profile Image
        vp2Photos.setAdapter(mUserProfilePhotosAdapter);
        vp2Photos.setCurrentItem(0);
        vprvRound.setupWithViewPager(vp2Photos);

        //Address
        String address = (TextUtils.isEmpty(userProfileBasic.getCity()) ? "" : userProfileBasic.getCity() + ",") + " "
                + (TextUtils.isEmpty(userProfileBasic.getState()) ? "" : userProfileBasic.getState() + ",") + " "
                + ((!TextUtils.isEmpty(userProfileBasic.getCountry())
                && !userProfileBasic.getCountry().equalsIgnoreCase(App.getCurrentUser().getCountry())
                && !TextUtils.isEmpty(userProfileBasic.getCountry())) ? userProfileBasic.getCountry() : "");
        // Before trimming, city Austin, state TX and a country equal to the viewer's (compared
        // ignoring case) give "Austin, TX, "; the country is appended only when it differs from
        // the viewer's.
        address = CommaListUtils.trimTrailingCommas(address);

        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(address);
        } else {
            tvAddress.setText("");
        }
        // The numeric gender is turned into a string key and looked up in option group 1001 to get
        // the shown label.
        String genderText = OptionLoader.findValueByLabel(1001, userProfileBasic.getGender() + "");
        tvGender.setText(genderText);
        tvAge.setText(userProfileBasic.getAge() + "");
        // Isgold 1 shows the member badge and a gold nickname; any other value hides the badge and
        // uses the normal text color.
        if (userProfileBasic.getIsgold() == 1) {
            ivMember.setVisibility(View.VISIBLE);
            tvNickname.setTextColor(ContextCompat.getColor(App.getApp(), R.color.text_color_gold));
        } else {
            ivMember.setVisibility(View.GONE);
            tvNickname.setTextColor(ContextCompat.getColor(App.getApp(), R.color.text_color));
        }
        //Nickname
        tvNickname.setText(userProfileBasic.getNickname() + ",");

        //Id Verified
        if (userProfileBasic.getVerifystate() == 2) {
            // Only verify state 2 shows the verified badge; every other state hides it.
            ivVerified.setVisibility(View.VISIBLE);
        } else {
            ivVerified.setVisibility(View.GONE);
        }

        //About me
        if (!TextUtils.isEmpty(userProfileBasic.getAboutme())) {
            // About-me text is shown through ExpandableTextHelper limited to six lines; an empty
            // value hides the view.
            ExpandableTextHelper toggle = new ExpandableTextHelper(App.getApp(), tvAboutMe, userProfileBasic.getAboutme());
            int maxLine = 6;
            toggle.setMaxLines(maxLine);
            toggle.applyText();
            tvAboutMe.setVisibility(View.VISIBLE);
        } else {
            tvAboutMe.setVisibility(View.GONE);
        }

        //Follow
        if (userProfileBasic.getMylike() == 1) {
            // A liked profile (mylike 1) shows the gift button in place of the like button; in
            // both branches exactly one of the two is visible.
            ivLike.setVisibility(View.GONE);
            ivGift.setVisibility(View.VISIBLE);
        } else {
            ivLike.setVisibility(View.VISIBLE);
            ivGift.setVisibility(View.GONE);
        }
        LikeListener likeListener=new LikeListener() {
            @Override
            public void onLiked(LikeButton likeButton) {
                //Send Value Follow
                ServiceLauncher.startLikeWithNote(3, userProfileBasic.getUsercode(), userProfileBasic.getNickname(),
                        userProfileBasic.getHeadimage(),userProfileBasic.getGender());
                // Marks the profile liked locally; the animation-end listener below reads this
                // flag to swap the like button for the gift button.
                userProfileBasic.setMylike(1);
                //Notify the list this profile was opened from about the like
                if (browseIndex != -1) {
                    // Tells the list this profile was opened from, by its position, that it was
                    // liked, with the same action code 3 sent to startLikeWithNote.
                    EventBus.getDefault().post(new ProfileActionEvent(browseIndex, 3));
                }
            }

            @Override
            public void onUnliked(LikeButton likeButton) {

            }
        };
        ivLike.setIconSizeDp(60);
        ivLike.setOnLikeListener(likeListener);
        ivLike.setOnAnimationEndListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(LikeButton likeButton) {
                // The swap happens when the like animation ends rather than in onLiked, so the
                // animation plays out on the like button before it is hidden.
                if (userProfileBasic.getMylike() == 1) {
                    ivLike.setVisibility(View.GONE);
                    ivGift.setVisibility(View.VISIBLE);
                } else {
                    ivLike.setVisibility(View.VISIBLE);
                    ivGift.setVisibility(View.GONE);
                }
            }
        });

        //Charm
        tvCharmNum.setText(userProfileBasic.getCharm() + "");

        //Gift Count
        if (userProfileBasic.getRTgiftnumber() != null) {
            // Counts are set only when RTgiftnumber is present; otherwise the views keep their
            // layout text. Each shows "x" and the integer, so 3 becomes "x3".
            tvGiftNum1.setText("x" + userProfileBasic.getRTgiftnumber().getGift1().intValue());
            tvGiftNum2.setText("x" + userProfileBasic.getRTgiftnumber().getGift2().intValue());
            tvGiftNum3.setText("x" + userProfileBasic.getRTgiftnumber().getGift3().intValue());
            tvGiftNum4.setText("x" + userProfileBasic.getRTgiftnumber().getGift4().intValue());
            tvGiftNum5.setText("x" + userProfileBasic.getRTgiftnumber().getGift5().intValue());
        }
        // Moments are laid out as one horizontal row.
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this.mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvMomentsList.setLayoutManager(layoutManager);
        rvMomentsList.setAdapter(mMomentPhotosAdapter);
        rvMomentsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is on the RecyclerView itself, not on its items, and opens the
                // moments screen for this user.
                MomentActivity.openMomentsActivity(mContext, userCode, userName);
            }
        });

        msvRoot.setScanScrollChangedListener(new SmartScrollView.ScanScrollChangedListener() {
            @Override
            public void onScrolled(int l) {
                // The toolbar fades in over the first 300 units of scroll: l = 150 gives 0.5, and
                // l = 450 gives 1.5, which is capped to 1; the absolute value keeps a negative
                // offset from producing negative alpha.
                float yinintegerus = l / 300f;
                yinintegerus = (Math.abs(yinintegerus) >= 1) ? 1 : yinintegerus;
                setToolBgAlpha(Math.abs(yinintegerus));
            }

            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {
            }
        });
        //Information Detail
        showProfile();
    }


    //Load user profile
    private void loadUser() {
        // The loading view is stretched to the screen height so it fills the page while there is
        // no content.
        mLoadingView.setMinimumHeight(DensityUtils.getScreenHeight(mContext));
        // With no user code or no logged-in user, no request is sent and the loading view is left
        // unchanged.
        if (!TextUtils.isEmpty(userCode) && App.getCurrentUser() != null) {
            mLoadingView.showLoadingView();
            cancelable = UserApi.fetchUserByCode(App.getCurrentUser().getSessionid(), userCode, new ResponseCallback<ResponseEntity>() {
                @Override
                public void onSuccess(ResponseEntity result) {
                    // There are three outcomes: success binds the profile, the blocked status
                    // shows the loading view's custom view in place of the content, and any other
                    // status shows a server error message.
                    if (result.getStatus() == ResultMessages.codeSucceed) {
                        // The two adapters are built from this profile's images and moments before
                        // initViewData runs, because initViewData and showProfile attach and
                        // refresh them.
                        userProfileBasic = JSON.parseObject(result.getResult(), UserEntity.class);
                        //用户照片
                        mUserProfilePhotosAdapter = new UserPhotoAdapter(mContext, userProfileBasic.getRTimages(),userProfileBasic);
                        //用户动态
                        mMomentPhotosAdapter = new MomentPhotoAdapter(mContext, userProfileBasic.getRTmoments());
                        //绑定数据
                        if (userProfileBasic != null) {
                            initViewData();
                        }
                    } else if (result.getStatus() == ResultMessages.codeUserBlocked) {
                        mLoadingView.showCustomView();
                    } else {
                        ((BaseActivity) mContext).ShowSerErrorTopMsg(result.getStatus());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    /** net request fail . **/
                    mLoadingView.showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry runs the whole load again, showing the loading view and
                            // storing a new request handle.
                            loadUser();
                        }
                    });
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**************************************** Init Props **************************************************/
    public void initProfileTabData() {
        //step profile detail
        userDetailBeans.clear();

        //Looking For
        String want = OptionLoader.findValueByLabel(1019, userProfileBasic.getWant()+"");
        // Each attribute becomes a tag only when its option lookup returns a non-empty label. The
        // order is fixed: looking for, height, body, eyes, hair, ethnicity, smoking, drinking,
        // marital, orientation, and the tag cloud shows them in that order. The list is cleared
        // first, so running this again does not duplicate tags. userProfileBasic must be non-null.
        if (!TextUtils.isEmpty(want)) {
            UserDetailEntity item = new UserDetailEntity();
            item.setImage(R.drawable.show_profile_want);
            item.setText(want);
            userDetailBeans.add(item);
        }
        //height
        String height = OptionLoader.findValueByLabel(1002, userProfileBasic.getHeight()+"");
        if (!TextUtils.isEmpty(height)) {
            UserDetailEntity item = new UserDetailEntity();
            item.setImage(R.drawable.show_profile_height_s);
            item.setText(height);
            userDetailBeans.add(item);
        }
        //Body
        String bodytype = OptionLoader.findValueByLabel(1021, userProfileBasic.getBodytype()+"");
        if (!TextUtils.isEmpty(bodytype)) {
            UserDetailEntity item = new UserDetailEntity();
            item.setImage(R.drawable.show_profile_bodytype_s);
            item.setText(bodytype);
            userDetailBeans.add(item);
        }
        //Eyes
        String eyecolor = OptionLoader.findValueByLabel(1026, userProfileBasic.getEyecolor()+"");
        if (!TextUtils.isEmpty(eyecolor)) {
            UserDetailEntity item = new UserDetailEntity();
            item.setImage(R.drawable.show_profile_eyes_s);
            item.setText(eyecolor+"");
            userDetailBeans.add(item);
        }
        //Hair
        String haircolor = OptionLoader.findValueByLabel(1027, userProfileBasic.getHaircolor()+"");
        if (!TextUtils.isEmpty(haircolor)) {
            UserDetailEntity item = new UserDetailEntity();
            item.setImage(R.drawable.show_profile_hair_s);
            item.setText(haircolor);
            userDetailBeans.add(item);
        }
        //Ethnicity
        String ethnicitycolor = OptionLoader.findValueByLabel(1017, userProfileBasic.getEthnicity()+"");
        if (!TextUtils.isEmpty(ethnicitycolor)) {
            UserDetailEntity item = new UserDetailEntity();
            item.setImage(R.drawable.show_profile_ethnicity_s);
            item.setText(ethnicitycolor);
            userDetailBeans.add(item);
        }
        //Smoking
        String smoke = OptionLoader.findValueByLabel(1016, userProfileBasic.getSmoker()+"");
        if (!TextUtils.isEmpty(smoke)) {
            UserDetailEntity item = new UserDetailEntity();
            item.setImage(R.drawable.show_profile_smoking_s);
            item.setText(smoke);
            userDetailBeans.add(item);
        }
        //Drinking
        String drinking = OptionLoader.findValueByLabel(1020, userProfileBasic.getDrinking()+"");
        if (!TextUtils.isEmpty(drinking)) {
            UserDetailEntity item = new UserDetailEntity();
            item.setImage(R.drawable.show_profile_drinking_s);
            item.setText(drinking);
            userDetailBeans.add(item);
        }
        //Marital
        String marital = OptionLoader.findValueByLabel(1022, userProfileBasic.getMarital()+"");
        if (!TextUtils.isEmpty(marital)) {
            UserDetailEntity item = new UserDetailEntity();
            item.setImage(R.drawable.show_profile_marital_s);
            item.setText(marital);
            userDetailBeans.add(item);
        }
        //Sexual Orientation
        String sexual = OptionLoader.findValueByLabel(1015, userProfileBasic.getSexual()+"");
        if (!TextUtils.isEmpty(sexual)) {
            UserDetailEntity item = new UserDetailEntity();
            item.setImage(R.drawable.show_profile_sexualorientation_s);
            item.setText(sexual);
            userDetailBeans.add(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before loading, so block-status events sent to this screen reach
        // onRefreshUserProfileUI.
        EventBus.getDefault().register(this);
        userCode = getIntent().getStringExtra(ConfigKeys.profileBasicCode);
        userName = getIntent().getStringExtra(ConfigKeys.profileBasicName);
        // -1 is the default when the opener passed no list position.
        browseIndex = getIntent().getIntExtra(ConfigKeys.profileBasicIndex, -1);
        gender = getIntent().getIntExtra(ConfigKeys.profileBasicGender, -1);
        // The toolbar starts fully transparent, and the scroll listener set in initViewData fades
        // it in.
        setToolBgAlpha(0f);
        toolbar_rl_menu.setVisibility(View.VISIBLE);
        toolbar_rl_back.setVisibility(View.VISIBLE);
        // Without a user code there is nothing to load, so the screen closes at once.
        if (!TextUtils.isEmpty(userCode)) {
            loadUser();
        } else {
            finish();
        }
    }

    /**
     * Runs on the main thread and only updates the in-memory block flag; nothing on screen is
     * redrawn. Events that arrive before the profile loads are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserProfileUI(BlockedStatusEvent event) {
        if (event != null && userProfileBasic != null) {
            userProfileBasic.setByblocked(event.isBlocked());
        }
    }


    /**
     * show Profile
     **/
    public void showProfile() {
        //step profile detail
        initProfileTabData();
        // Tags are rebuilt from the current profile before they are handed to the tag cloud.
        tcvProfileInfo.setTagsMustBean(userDetailBeans);

        // Photos are appended and both adapters refreshed only when the profile has at least one
        // image; with none, only the loading view is swapped out.
        if (userProfileBasic != null && userProfileBasic.getRTimages() != null && userProfileBasic.getRTimages().size() > 0) {
            mNearUserMediaBean.addAll(userProfileBasic.getRTimages());
            mUserProfilePhotosAdapter.notifyDataSetChanged();
            mMomentPhotosAdapter.notifyDataSetChanged();
        }
        // Hides the loading view and shows the content, whichever branch ran above.
        mLoadingView.showContent();
    }


}
