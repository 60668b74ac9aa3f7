/*
 * Shows another user's profile and lets the viewer like, pass, message, report or translate it.
 * onCreate reads the user code, name, list index and flags from the arguments and registers on
 * EventBus; onViewCreated builds the photo grid and the translation spinner, then fetches the user
 * by session id and code. On success the JSON result becomes userProfileBasic. initViewData then
 * fills the header, address, badges and like/pass listeners, and ends in showProfile, which builds
 * the tags and photos and reveals the content. A blocked status shows the blocked panel instead.
 * The entity and the photo list are shared by the views, the adapter and the click handlers.
 */
package android.datingcore.basiccore.ui.fr;

import android.content.Context;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.UserDetailEntity;
import android.datingcore.basiccore.entity.UserEntity;
import android.datingcore.basiccore.entity.UserPhotoEntity;
import android.datingcore.basiccore.service.ServiceLauncher;
import android.datingcore.basiccore.ui.dg.BlockDialog;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.view.ScrollGridLayoutManager;
import android.datingcore.basiccore.view.SmartScrollView;
import android.datingcore.basiccore.view.TagCloudView;
import android.datingcore.basiccore.view.likeview.LikeButton;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.ConfigKeys;
import app.config.ResultMessages;

import app.common.AppInfoHelper;
import app.common.CommaListUtils;
import app.common.ExpandableTextHelper;
import app.common.FrescoLoader;
import app.common.MiscUtils;

import app.data.OptionLoader;

import com.alibaba.fastjson.JSON;
import com.apputils.arecyclerview.ARecyclerView;
import com.apputils.arecyclerview.SimpleViewSwitcher;
import com.apputils.arecyclerview.progressindicator.AVLoadingIndicatorView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import translate.TextTranslator;
import translate.TranslateCallback;

import event.BlockedStatusEvent;
import event.ProfileActionEvent;

import app.api.ResponseCallback;
import app.api.UserApi;

import listener.LikeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.moments.UserPhotoAdapter;

@ContentView(R.layout.fr_userprofile)
public class UserProfileDetailsFragment extends BaseFragment implements ARecyclerView.LoadingListener {

    @ViewInject(R.id.slRoot)
    public SmartScrollView slRoot;
    @ViewInject(R.id.tvUsername)
    private TextView tvUsername;
    @ViewInject(R.id.tvAddress)
    private TextView tvAddress;
    @ViewInject(R.id.tvGender)
    private TextView tvGender;
    @ViewInject(R.id.tvAge)
    private TextView tvAge;
    @ViewInject(R.id.tvDistance)
    private TextView tvDistance;
    @ViewInject(R.id.ivGold)
    private ImageView ivGold;
    @ViewInject(R.id.tcvProfileInfo)
    private TagCloudView tcvProfileInfo;
    @ViewInject(R.id.ivVerified)
    private ImageView ivVerified;
    @ViewInject(R.id.llVerified)
    private View llVerified;

    @ViewInject(R.id.ivLike)
    public LikeButton ivLike;
    @ViewInject(R.id.ivPass)
    public LikeButton ivPass;
    @ViewInject(R.id.llItemBottom)
    public View llItemBottom;

    @ViewInject(R.id.llRoot)
    private View llRoot;

    @ViewInject(R.id.llBlocked)
    private View llBlocked;

    @ViewInject(R.id.tvAboutme)
    public TextView tvAboutme;
    @ViewInject(R.id.sdvImage)
    private SimpleDraweeView sdvImage;

    @ViewInject(R.id.ivMessage)
    ImageView ivMessage;

    /**
     * The toolbar pass and like buttons are only touched when ivMessageToolbar is present, so the
     * code expects all three toolbar views to appear together.
     */
    @ViewInject(R.id.ivPassToolbar)
    LikeButton ivPassToolbar;
    @ViewInject(R.id.ivLikeToolbar)
    LikeButton ivLikeToolbar;
    @ViewInject(R.id.ivMessageToolbar)
    View ivMessageToolbar;

    /**
     * The visibility of this panel is the translation toggle state: tapping tvAboutme opens it
     * when GONE and hides it otherwise.
     */
    @ViewInject(R.id.rlTranslate)
    public View rlTranslate;//翻译
    /**
     * Holds the loading indicator set in initUI and is shown while a translation is running.
     */
    @ViewInject(R.id.svsTranslate)
    public SimpleViewSwitcher svsTranslate;
    @ViewInject(R.id.tvAboutmeTranslate)
    public TextView tvAboutmeTranslate;
    @ViewInject(R.id.ivTranslate)
    public View ivTranslate;
    @ViewInject(R.id.tvTranslate)
    public View tvTranslate;

    @ViewInject(R.id.llTopBtn)
    private View llTopBtn;

    /**
     * The photo grid; pull-refresh and load-more are switched on, but both listener callbacks are
     * empty, so its rows come only from the loaded profile.
     */
    @ViewInject(R.id.XRVPhotos)
    private ARecyclerView XRVPhotos;
    @ViewInject(R.id.tvReport)
    TextView tvReport;
    @ViewInject(R.id.mLoadingView)
    private LoadingView mLoadingView;
    /**
     * Null until a fetch succeeds, and replaced on every successful load; the click handlers and
     * like listeners read it at click time, so they always see the latest entity.
     */
    public UserEntity userProfileBasic; //用户
    /**
     * Handle of the user request, cancelled in onDestroy; each loadUser call overwrites it, so
     * only the most recent request can be cancelled.
     */
    Callback.Cancelable cancelable;

    /**
     * The same list instance is given to the adapter, and the code only clears and refills it and
     * then notifies, never reassigns it, so the adapter keeps seeing the current photos.
     */
    private List<UserPhotoEntity> mNearUserMediaBean = new ArrayList<>();

    private UserPhotoAdapter mPhotoListAdapter;

    /**
     * Rebuilt from scratch by each initProfileTabData call and handed to the tag cloud.
     */
    public List<UserDetailEntity> userDetailBeans = new ArrayList<>();

    public String userCode;
    public String userName;

    /**
     * -1 means no position; ProfileActionEvent is posted only when this is not -1 and
     * isSuggestPage is true.
     */
    private int browseIndex = -1;
    /**
     * The argument default of -1 overrides this initial 0 when the key is absent; the value is
     * forwarded to ServiceLauncher.startLike after each load.
     */
    private int gender = 0;

    private boolean isSuggestPage = false;//是否是推荐类型

    /**
     * When false, the bottom and top action rows are hidden after a successful load.
     */
    public boolean showBtn = true;
    /**
     * Returns a fragment without arguments, but onCreate calls getArguments() unconditionally, so
     * the caller must call setArguments before the fragment is created or onCreate throws a
     * NullPointerException.
     */
    public static UserProfileDetailsFragment getInstance() {
        UserProfileDetailsFragment r = new UserProfileDetailsFragment();
        return r;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the main-thread subscriber receives
        // events for the whole fragment lifetime, even while the view does not exist.
        EventBus.getDefault().register(this);
        userCode = getArguments().getString(ConfigKeys.profileBasicCode);
        userName = getArguments().getString(ConfigKeys.profileBasicName);
        browseIndex = getArguments().getInt(ConfigKeys.profileBasicIndex, -1);
        isSuggestPage = getArguments().getBoolean(ConfigKeys.selectType, false);
        showBtn = getArguments().getBoolean(ConfigKeys.profileShowBtn, true);
        gender = getArguments().getInt(ConfigKeys.profileBasicGender, -1);
    }

    @Override
    public void onDestroy() {
        // Both the unregister and the request cancel happen before super.onDestroy.
        EventBus.getDefault().unregister(this);
        if (ivLike != null) {
            ivLike.release();
        }
        if (null != cancelable) {
            cancelable.cancel();
        }
        super.onDestroy();
    }

    /**
     * 刷新用户详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserProfileUI(BlockedStatusEvent messageEvent) {
        // Events that arrive before a successful load are dropped. Only the entity flag changes
        // here; no view is updated by this handler.
        if (null != messageEvent && null != userProfileBasic) {
            userProfileBasic.setByblocked(messageEvent.getByblocked());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run first because the load callback uses mPhotoListAdapter and mLoadingView,
        // which initUI prepares.
        initUI();
        // With an empty user code no request is made, and the loading view keeps its initial
        // state.
        if (!TextUtils.isEmpty(userCode)) {
            loadUser();
        }

    }



    /*初始化UI,其他属性*/
    public void initUI() {
        // Obtained through the public getLayoutManager, so a subclass can supply another grid
        // manager.
        ScrollGridLayoutManager manager = getLayoutManager();
        XRVPhotos.setLayoutManager(manager);
        XRVPhotos.setLoadingMoreEnabled(true);
        XRVPhotos.setLoadingListener(this);
        XRVPhotos.setPullRefreshEnabled(true);
        // The layout set here is what showCustomView displays when the server reports the user as
        // blocked.
        mLoadingView.setCustomLayoutId(R.layout.part_empty_layout);

        // Seeds the photo list only if the entity was set before the view was created; showProfile
        // later replaces the contents of this same list.
        if (null != userProfileBasic) {
            if (null != userProfileBasic.getRTimages()) {
                mNearUserMediaBean.addAll(userProfileBasic.getRTimages());
            }
        }
        // The adapter is created once here; loadUser's callback calls setUser on it, which is why
        // this must exist before any load.
        mPhotoListAdapter = new UserPhotoAdapter(mContext, mNearUserMediaBean);
        XRVPhotos.setAdapter(mPhotoListAdapter);

        AVLoadingIndicatorView indicatorView = new AVLoadingIndicatorView(mContext);
        indicatorView.setIndicatorColor(ContextCompat.getColor(mContext, R.color.progress_view_color));
        indicatorView.setIndicatorId(-1);
        // The translation spinner lives inside svsTranslate and is shown or hidden by toggling the
        // switcher's visibility.
        svsTranslate.setView(indicatorView);

        // The toolbar buttons are sized separately, at 45dp, in initViewData.
        setLikeOrNoLikeSize();
    }

    /**
     * Empty hook called after every status-success response, including when parsing gives a null
     * entity.
     */
    public void loadSuccess(){}


    private void loadUser() {
        // A current user is required because its session id goes into the request; when either
        // check fails, nothing is shown or changed.
        if (TextUtils.isEmpty(userCode) || null == App.getCurrentUser()) {
            return;
        }
        mLoadingView.showLoadingView();
        cancelable = UserApi.fetchUserByCode(App.getCurrentUser().getSessionid(), userCode, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity result) {
                // Three outcomes: success shows the profile, the blocked code shows the blocked
                // panel, and any other status is reported through the host activity.
                if (result.getStatus() == ResultMessages.codeSucceed) {
                    llBlocked.setVisibility(View.GONE);
                    llRoot.setVisibility(View.VISIBLE);

                    // Worked cases: with showBtn and isSuggestPage both true, message is hidden
                    // while pass and like show; with showBtn true and isSuggestPage false, message
                    // and like show while pass is hidden; with showBtn false, both button rows are
                    // hidden whatever isSuggestPage is.
                    if (showBtn) {
                        if (isSuggestPage) {
                            ivMessage.setVisibility(View.GONE);
                            ivPass.setVisibility(View.VISIBLE);
                            ivLike.setVisibility(View.VISIBLE);

                            // This single null check guards all three toolbar buttons.
                            if (null != ivMessageToolbar) {
                                ivMessageToolbar.setVisibility(View.GONE);
                                ivPassToolbar.setVisibility(View.VISIBLE);
                                ivLikeToolbar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivMessage.setVisibility(View.VISIBLE);
                            ivPass.setVisibility(View.GONE);
                            ivLike.setVisibility(View.VISIBLE);
                            if (null != ivMessageToolbar) {
                                ivMessageToolbar.setVisibility(View.VISIBLE);
                                ivPassToolbar.setVisibility(View.GONE);
                                ivLikeToolbar.setVisibility(View.VISIBLE);
                            }
                        }

                        llItemBottom.setVisibility(View.VISIBLE);
                        if (null != llTopBtn) {
                            llTopBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llItemBottom.setVisibility(View.GONE);
                        if (null != llTopBtn) {
                            llTopBtn.setVisibility(View.GONE);
                        }
                    }

                    // The adapter receives the entity even when it is null. If parsing yields
                    // null, initViewData and showProfile are skipped, so showContent is not called
                    // on this path.
                    userProfileBasic = JSON.parseObject(result.getResult(), UserEntity.class);
                    mPhotoListAdapter.setUser(userProfileBasic);
                    if (null != userProfileBasic) {

                        initViewData();
                    }
                    loadSuccess();

                } else if (result.getStatus() == ResultMessages.codeUserBlocked) {
                    // Switches the loading view to the custom layout set in initUI and swaps the
                    // profile for the blocked panel.
                    mLoadingView.showCustomView();
                    llBlocked.setVisibility(View.VISIBLE);
                    llRoot.setVisibility(View.GONE);
                } else {
                    ((BaseActivity) mContext).ShowSerErrorTopMsg(result.getStatus());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The retry click calls loadUser again, which issues a new request and replaces
                // cancelable.
                mLoadingView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadUser();
                    }
                });
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Each attribute value is converted to text and looked up in its numbered option group; an
     * empty lookup result skips that tag. Tags therefore keep a fixed order: want, height, body
     * type, eye color, hair color, ethnicity, smoker, drinking, marital, sexual. For example, if
     * only height and smoker resolve, the list holds just those two entries, in that order.
     * userProfileBasic is dereferenced without a check, so it must be set before this runs.
     */
    public void initProfileTabData() {
        userDetailBeans.clear();
        // The + "" turns the value into its string form, because the lookup takes a text label.
        String want = OptionLoader.findValueByLabel(1019, userProfileBasic.getWant() + "");
        if (!TextUtils.isEmpty(want)) {
            UserDetailEntity bean = new UserDetailEntity();
            bean.setImage(R.drawable.show_profile_want);
            bean.setText(want);
            userDetailBeans.add(bean);
        }
        String height = OptionLoader.findValueByLabel(1002, userProfileBasic.getHeight() + "");
        if (!TextUtils.isEmpty(height)) {
            UserDetailEntity bean = new UserDetailEntity();
            bean.setImage(R.drawable.show_profile_height_s);
            bean.setText(height);
            userDetailBeans.add(bean);
        }

        String body = OptionLoader.findValueByLabel(1021, userProfileBasic.getBodytype() + "");
        if (!TextUtils.isEmpty(body)) {
            UserDetailEntity bean = new UserDetailEntity();
            bean.setImage(R.drawable.show_profile_bodytype_s);
            bean.setText(body);
            userDetailBeans.add(bean);
        }

        String eyecolor = OptionLoader.findValueByLabel(1026, userProfileBasic.getEyecolor() + "");
        if (!TextUtils.isEmpty(eyecolor)) {
            UserDetailEntity bean = new UserDetailEntity();
            bean.setImage(R.drawable.show_profile_eyes_s);
            bean.setText(eyecolor);
            userDetailBeans.add(bean);
        }

        String hair = OptionLoader.findValueByLabel(1027, userProfileBasic.getHaircolor() + "");
        if (!TextUtils.isEmpty(hair)) {
            UserDetailEntity bean = new UserDetailEntity();
            bean.setImage(R.drawable.show_profile_hair_s);
            bean.setText(hair);
            userDetailBeans.add(bean);
        }

        String ethnicity = OptionLoader.findValueByLabel(1017, userProfileBasic.getEthnicity() + "");
        if (!TextUtils.isEmpty(ethnicity)) {
            UserDetailEntity bean = new UserDetailEntity();
            bean.setImage(R.drawable.show_profile_ethnicity_s);
            bean.setText(ethnicity);
            userDetailBeans.add(bean);
        }
        String smoker = OptionLoader.findValueByLabel(1016, userProfileBasic.getSmoker() + "");
        if (!TextUtils.isEmpty(smoker)) {
            UserDetailEntity bean = new UserDetailEntity();
            bean.setImage(R.drawable.show_profile_smoking_s);
            bean.setText(smoker);
            userDetailBeans.add(bean);
        }
        String drinking = OptionLoader.findValueByLabel(1020, userProfileBasic.getDrinking() + "");
        if (!TextUtils.isEmpty(drinking)) {
            UserDetailEntity bean = new UserDetailEntity();
            bean.setImage(R.drawable.show_profile_drinking_s);
            bean.setText(drinking);
            userDetailBeans.add(bean);
        }
        String marital = OptionLoader.findValueByLabel(1022, userProfileBasic.getMarital() + "");
        if (!TextUtils.isEmpty(marital)) {
            UserDetailEntity bean = new UserDetailEntity();
            bean.setImage(R.drawable.show_profile_marital_s);
            bean.setText(marital);
            userDetailBeans.add(bean);
        }
        String sexual = OptionLoader.findValueByLabel(1015, userProfileBasic.getSexual() + "");
        if (!TextUtils.isEmpty(sexual)) {
            UserDetailEntity bean = new UserDetailEntity();
            bean.setImage(R.drawable.show_profile_sexualorientation_s);
            bean.setText(sexual);
            userDetailBeans.add(bean);
        }
    }

    /**
     * Must only run with a non-null userProfileBasic. It wires the header image, text, badges and
     * both like/pass listeners, and ends by calling showProfile.
     */
    private void initViewData() {
        // Uses userCode, userName and gender from the arguments, not from the parsed entity, and
        // runs on every successful load.
        ServiceLauncher.startLike(4, userCode, userName, gender);
        FrescoLoader.loadImageWithPlaceholder(sdvImage, userProfileBasic.getHeadimage(), userProfileBasic.getGender());
        // The viewer list starts with the head image at index 0, followed by every photo in list
        // order, and the preview opens at index 0.
        sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == mNearUserMediaBean) {
                    return;
                }
                ArrayList<String> imagesLarge = new ArrayList<String>();
                if (userProfileBasic != null) {
                    imagesLarge.add(userProfileBasic.getHeadimage());
                }
                for (int i = 0; i < mNearUserMediaBean.size(); i++) {
                    // Photos with media type 6 whose canmedia is not 2 get a query suffix. Worked
                    // example: url u with isrequest 1 becomes u?x=fuzzyimage, and with isrequest 0
                    // it becomes u?x=fuzzyimagenorequest; all other photos keep their plain url.
                    if (mNearUserMediaBean.get(i).getMediatype() == 6 &&
                            mNearUserMediaBean.get(i).getCanmedia() != 2) {
                        String imageThumb = "fuzzyimage";
                        if (userProfileBasic.getIsrequest() != 1) {
                            imageThumb = imageThumb + "norequest";
                        }
                        imagesLarge.add(mNearUserMediaBean.get(i).getUrl() + "?x=" + imageThumb);
                    } else {
                        imagesLarge.add(mNearUserMediaBean.get(i).getUrl());
                    }
                }
                if (imagesLarge.size() > 0) {
                    AppInfoHelper.previewUserImages(mContext, 0, imagesLarge, userProfileBasic.getUsercode());
                }
            }
        });

        /*拼接地址数据*/
        String city = userProfileBasic.getCity();
        String state = userProfileBasic.getState();
        String country = userProfileBasic.getCountry();

        // Pieces are joined with a comma and a space, and the country is left out when it matches
        // the current user's country, ignoring case. Trace: city Paris, no state, same country
        // gives "Paris," then "Paris, " then "Paris,  " before trimming. With everything empty the
        // string is two spaces, so whether tvAddress shows depends on what trimTrailingCommas
        // returns.
        String mAddress = "";
        mAddress += TextUtils.isEmpty(city) ? "" : city + ",";
        mAddress += " ";
        mAddress += TextUtils.isEmpty(state) ? "" : state + ",";
        mAddress += " ";
        mAddress += TextUtils.isEmpty(country) || country.equalsIgnoreCase(App.getCurrentUser().getCountry()) || TextUtils.isEmpty(country) ? "" : country;
        mAddress = CommaListUtils.trimTrailingCommas(mAddress);

        if (!TextUtils.isEmpty(mAddress)) {
            tvAddress.setText(mAddress);
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        // This local variable shadows the gender field; the label comes from option group 1001
        // using the entity's gender value.
        String gender = OptionLoader.findValueByLabel(1001, userProfileBasic.getGender() + "");
        tvGender.setText(gender);
        tvAge.setText(userProfileBasic.getAge() + "");

        /*算距离*/
        String distance = MiscUtils.distanceLabel(App.getCurrentUser().getLongitude(), App.getCurrentUser().getLatitude(), userProfileBasic.getLongitude(), userProfileBasic.getLatitude());
        if (!TextUtils.isEmpty(distance)) {
            tvDistance.setText(distance);
            tvDistance.setVisibility(View.GONE);
        } else {
            tvDistance.setVisibility(View.GONE);
        }
        // An isgold of 1 shows the gold icon and colors both the name and the age gold; any other
        // value shows white text.
        if (userProfileBasic.getIsgold() == 1) {
            ivGold.setVisibility(View.VISIBLE);
            tvUsername.setTextColor(ContextCompat.getColor(App.getApp(), R.color.text_color_gold));
            tvAge.setTextColor(ContextCompat.getColor(App.getApp(), R.color.text_color_gold));
        } else {
            ivGold.setVisibility(View.GONE);
            tvUsername.setTextColor(ContextCompat.getColor(App.getApp(), R.color.white));
            tvAge.setTextColor(ContextCompat.getColor(App.getApp(), R.color.white));
        }

        tvUsername.setText(userProfileBasic.getNickname() + ",");

        if (null != llVerified) {
            if (userProfileBasic.getVerifystate() == 2) {
                ivVerified.setVisibility(View.VISIBLE);
                llVerified.setVisibility(View.VISIBLE);
            } else {
                ivVerified.setVisibility(View.GONE);
                llVerified.setVisibility(View.GONE);
            }
        }

        // Long about-me text is limited to six lines by ExpandableTextHelper. The same TextView is
        // also the click target that opens the translation.
        if (!TextUtils.isEmpty(userProfileBasic.getAboutme())) {
            ExpandableTextHelper expandableTextHelper = new ExpandableTextHelper(App.getApp(), tvAboutme, userProfileBasic.getAboutme());
            expandableTextHelper.setMaxLines(6);
            expandableTextHelper.applyText();
            tvAboutme.setVisibility(View.VISIBLE);
        } else {
            tvAboutme.setVisibility(View.GONE);
        }
        // One listener is shared by ivLike and ivLikeToolbar. After a like it sets mylike to 1,
        // and both buttons then show liked and disabled, so neither can send a second like. It
        // posts ProfileActionEvent with code 3 only for a suggestion page that has an index.
        LikeListener mLikeListener = new LikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                ServiceLauncher.startLikeWithNote(3, userProfileBasic.getUsercode(), userProfileBasic.getNickname(), userProfileBasic.getHeadimage(), userProfileBasic.getGender());
                userProfileBasic.setMylike(1);
                ivLike.setLiked(userProfileBasic.getMylike() == 1);
                ivLike.setEnabled(userProfileBasic.getMylike() == 0);
                if (null != ivLikeToolbar) {
                    ivLikeToolbar.setLiked(userProfileBasic.getMylike() == 1);
                    ivLikeToolbar.setEnabled(userProfileBasic.getMylike() == 0);
                }

                if (UserProfileDetailsFragment.this.browseIndex != -1 && isSuggestPage) {
                    EventBus.getDefault().post(new ProfileActionEvent(UserProfileDetailsFragment.this.browseIndex, 3));
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
            }
        };


        // Worked cases: mylike 1 gives liked and disabled, 0 gives not liked and enabled, and any
        // other value gives not liked and disabled.
        ivLike.setLiked(userProfileBasic.getMylike() == 1);
        ivLike.setEnabled(userProfileBasic.getMylike() == 0);
        ivLike.setOnLikeListener(mLikeListener);

        if (null != ivLikeToolbar) {
            // The toolbar copies use a 45dp icon, against the 60dp set on the bottom buttons by
            // setLikeOrNoLikeSize.
            ivLikeToolbar.setIconSizeDp(45);
            ivLikeToolbar.setLiked(userProfileBasic.getMylike() == 1);
            ivLikeToolbar.setEnabled(userProfileBasic.getMylike() == 0);
            ivLikeToolbar.setOnLikeListener(mLikeListener);
        }

        // Shared by ivPass and ivPassToolbar; it disables ivPass after the call and posts
        // ProfileActionEvent with code 5 under the same index and suggestion-page condition as a
        // like.
        LikeListener onLikeListener = new LikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                ServiceLauncher.startLike(5, userProfileBasic.getUsercode(), userProfileBasic.getHeadimage(), userProfileBasic.getGender());
                ivPass.setEnabled(false);


                if (UserProfileDetailsFragment.this.browseIndex != -1 && isSuggestPage) {
                    EventBus.getDefault().post(new ProfileActionEvent(UserProfileDetailsFragment.this.browseIndex, 5));
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
            }
        };
        ivPass.setOnLikeListener(onLikeListener);
        if (null != ivPassToolbar) {
            ivPassToolbar.setIconSizeDp(45);
            ivPassToolbar.setOnLikeListener(onLikeListener);
        }
        // Called last, so the tags and photos are shown only after all header views and listeners
        // are set.
        showProfile();
    }

    /**
     * Called once from initUI; a subclass can override it to change the grid.
     */
    public ScrollGridLayoutManager getLayoutManager() {
        return new ScrollGridLayoutManager(2, 1);
    }


    /**
     * Called from initUI, which runs before any load completes.
     */
    public void setLikeOrNoLikeSize() {
        ivPass.setIconSizeDp(60);
        ivLike.setIconSizeDp(60);
    }


    /**
     * Both refresh callbacks are intentionally left empty; the grid is filled only by showProfile.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }


    /**
     * Fills the tags and the profile photos, then replaces the loading view with content.
     */
    public void showProfile() {
        // initProfileTabData dereferences userProfileBasic, so calling this before the entity is
        // set throws, despite the null check below.
        initProfileTabData();
        tcvProfileInfo.setTagsMustBean(userDetailBeans);
        if (null != userProfileBasic) {
            if (null != userProfileBasic.getRTimages()) {
                // An empty or null image list keeps whatever photos are already in the grid rather
                // than clearing them.
                if (userProfileBasic.getRTimages().size() > 0) {
                    mNearUserMediaBean.clear();
                    mNearUserMediaBean.addAll(userProfileBasic.getRTimages());
                    mPhotoListAdapter.notifyDataSetChanged();
                }
            }
        }
        // Reveals the profile in place of the loading indicator shown by loadUser.
        mLoadingView.showContent();
    }

    /**
     * xUtils routes clicks on these four view ids to this private method.
     */
    @Event(value = {R.id.ivMessage, R.id.ivMessageToolbar, R.id.tvAboutme, R.id.tvReport})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tvReport:
                // Reads userProfileBasic without a null check, so the report tap requires a loaded
                // profile.
                BlockDialog reportDialog = new BlockDialog(mContext, userProfileBasic.getUsercode(), 1);
                reportDialog.show();
                break;
            case R.id.ivMessage:
            case R.id.ivMessageToolbar:
                // Taps that arrive before a load, or for a user without a code, are ignored.
                if (null == userProfileBasic || TextUtils.isEmpty(userProfileBasic.getUsercode())) {
                    return;
                }
                ((BaseActivity) mContext).openChat(mContext, userProfileBasic.getUsercode(), userProfileBasic.getNickname(), userProfileBasic.getGender());
                break;
            case R.id.tvAboutme:
                // Each opening starts a new translation of the text currently shown in tvAboutme
                // and shows the spinner while it runs; closing only hides the panel, and a
                // translation already running still updates the hidden views when it finishes.
                if (rlTranslate.getVisibility() == View.GONE) {
                    rlTranslate.setVisibility(View.VISIBLE);
                    svsTranslate.setVisibility(View.VISIBLE);
                    tvAboutmeTranslate.setVisibility(View.GONE);
                    ivTranslate.setVisibility(View.GONE);
                    tvTranslate.setVisibility(View.GONE);

                    TextTranslator translator = new TextTranslator();
                    translator.translate(mContext, tvAboutme.getText().toString(), new TranslateCallback() {
                        @Override
                        public void onTranslated(String content) {
                            // The result replaces the spinner and brings back the translate icon
                            // and label.
                            tvAboutmeTranslate.setText(content);
                            tvAboutmeTranslate.setVisibility(View.VISIBLE);
                            svsTranslate.setVisibility(View.GONE);
                            ivTranslate.setVisibility(View.VISIBLE);
                            tvTranslate.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    rlTranslate.setVisibility(View.GONE);
                }
                break;
        }
    }
}
