/*
 * Shows the current user's profile summary: name, age, avatar with a blurred background, account
 * state, membership, verification state, private-album count and a rotating upgrade banner. All
 * values are read from App.getCurrentUser(); initData re-renders them and runs on resume, on
 * un-hide, and after coins-spent, upgrade and push events. onCreate builds the five banner entries
 * and starts a self-repeating five-second ticker on x.task(), which onDestroy removes. Clicks on
 * the profile rows open the edit, feed, access, verify, upgrade and premium screens.
 */
package android.datingcore.basiccore.ui.fr;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BaseFragment;
import android.datingcore.basiccore.entity.PayBannerEntity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.ui.ac.MomentActivity;
import android.datingcore.basiccore.ui.ac.PremiumActivity;
import android.datingcore.basiccore.ui.ac.RequestPhotoActivity;
import android.datingcore.basiccore.ui.ac.VerifyPhotoActivity;
import android.datingcore.basiccore.view.viewpagerx.PaymentViewPager;
import android.datingcore.basiccore.view.viewpagerx.ViewPageRoundView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.common.DateUtils;
import app.common.FrescoLoader;
import app.common.ProfileFormatter;
import app.storage.ChatDao;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;

import androidx.core.content.ContextCompat;

import event.CoinsSpentEvent;
import event.PushMessageEvent;
import event.UpgradeSuccessEvent;

import adapter.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import vip.VipManager;

@ContentView(R.layout.fr_myprofile)
public class MyProfileFragment extends BaseFragment {
    private ChatDao dbDao = new ChatDao();

    @ViewInject(R.id.tvExpireTime)
    TextView tvExpireTime;
    @ViewInject(R.id.tvAge)
    private TextView tvAge;
    @ViewInject(R.id.sdvImage)
    private SimpleDraweeView sdvImage;
    @ViewInject(R.id.sdvImageBg)
    private SimpleDraweeView sdvImageBg;
    @ViewInject(R.id.ivVerified)
    private ImageView ivVerified;
    @ViewInject(R.id.ivVerifyArrow)
    private ImageView ivVerifyArrow;
    @ViewInject(R.id.tvUsername)
    private TextView tvUsername;
    @ViewInject(R.id.msvRoot)
    private ScrollView msvRoot;
    @ViewInject(R.id.tvPending)
    TextView tvPending;
    @ViewInject(R.id.ivMember)
    private ImageView ivMember;
    @ViewInject(R.id.tvPriAlbumNum)
    TextView tvPriAlbumNum;
    @ViewInject(R.id.tvVerifyState)
    TextView tvVerifyState;
    @ViewInject(R.id.rlUpgrade)
    RelativeLayout rlUpgrade;
    @ViewInject(R.id.rlMyPremium)
    RelativeLayout rlMyPremium;
    @ViewInject(R.id.pvpUpgrade)
    PaymentViewPager pvpUpgrade;
    @ViewInject(R.id.vprvUpgrade)
    ViewPageRoundView vprvUpgrade;
    /**
     * Rebuilt on every initData call; the ticker reads it and skips while it is still null.
     */
    BannerPagerAdapter upgradePagerAdapter;
    private int sumGender = 127;
    /**
     * Filled once in onCreate and shared with each new banner adapter.
     */
    List<PayBannerEntity> payBannerBeans = new ArrayList<PayBannerEntity>();
    Callback.Cancelable cancelable;
    /**
     * Kept so that onDestroy can remove exactly this callback.
     */
    private Runnable bannerTicker;

    public static MyProfileFragment getInstance() {
        return new MyProfileFragment();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // This runs before the views are injected; the ticker first fires after 5 seconds and
        // checks for missing views.
        initUpgrade();
    }

    private void initUpgrade() {


        // Clearing first keeps the list at exactly five entries.
        payBannerBeans.clear();
        PayBannerEntity betf = new PayBannerEntity();
        betf.setImageId(R.drawable.upgrade_like);
        betf.setTitleId(R.string.pay_liked_title);
        payBannerBeans.add(betf);


        betf = new PayBannerEntity();
        betf.setImageId(R.drawable.upgrade_look);
        betf.setTitleId(R.string.pay_visited_title);
        payBannerBeans.add(betf);

        betf = new PayBannerEntity();
        betf.setImageId(R.drawable.upgrade_suggest);
        betf.setTitleId(R.string.pay_top_picks_title);
        payBannerBeans.add(betf);

        betf = new PayBannerEntity();
        betf.setImageId(R.drawable.upgrade_search);
        betf.setTitleId(R.string.pay_search_title);
        payBannerBeans.add(betf);

        betf = new PayBannerEntity();
        betf.setImageId(R.drawable.upgrade_message);
        betf.setTitleId(R.string.pay_messages_title);
        payBannerBeans.add(betf);

        // Advance the upgrade banner every 5 seconds, wrapping back to the first page
        x.task().postDelayed(bannerTicker = new Runnable() {
            @Override
            public void run() {
                // The null check skips the step while no view or adapter exists, but the ticker
                // still reschedules.
                if (upgradePagerAdapter != null && pvpUpgrade != null) {
                    // With 5 banners, index 4 becomes 0 because 4+1 equals the count; index 2
                    // becomes 3.
                    int nextIndex = pvpUpgrade.getCurrentItem() + 1 == upgradePagerAdapter.getCount() ? 0 : pvpUpgrade.getCurrentItem() + 1;
                    pvpUpgrade.setCurrentItem(nextIndex);
                }
                // The ticker reposts itself, so it stops only when onDestroy removes it.
                x.task().postDelayed(this, 5000);
            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (bannerTicker != null) {
            x.task().removeCallbacks(bannerTicker);
        }
        if (cancelable != null) {
            cancelable.cancel();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPushMessageEvent(PushMessageEvent event) {

        // Types "13" and "14" set verifystate to 2 and 3, which initData shows as successful and
        // declined. Types 11 and 12 set the avatar state to 2 or 3 and userstate to 2. Other
        // numeric types change nothing, but any non-empty type reaches initData.
        if(event==null) return;

        if (TextUtils.isEmpty(event.getType())) {
            return;
        }
        if (event.getType().equals("13")) {
            App.getCurrentUser().setVerifystate(2);
            App.saveCurrentUser();
        } else if (event.getType().equals("14")) {
            App.getCurrentUser().setVerifystate(3);
            App.saveCurrentUser();
        } else if (11 == Integer.parseInt(event.getType())) {
            // Userstate 2 makes initData hide the pending and blocked label.
            App.getCurrentUser().setHeadimgstate(2);
            App.getCurrentUser().setUserstate(2);
            App.saveCurrentUser();
        } else if (12 == Integer.parseInt(event.getType())) {
            App.getCurrentUser().setHeadimgstate(3);
            App.getCurrentUser().setUserstate(2);
            App.saveCurrentUser();
        }

        initData();
    }


    /**
     * No thread mode is given, so EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onUpgradeSuccessEvent(UpgradeSuccessEvent event) {
        initUI();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        initUI();
    }

    /**
     * xUtils binds each listed view id to this handler.
     */
    @Event({R.id.llEditProfile, R.id.llFeed, R.id.llManageAccess, R.id.llVerify, R.id.pvpUpgrade, R.id.rlUpgrade, R.id.rlMyPremium})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.llEditProfile:
                ((BaseActivity) getActivity()).openPage("MyProfileEdit");
                break;
            case R.id.llFeed:
                MomentActivity.openMomentsActivity(mContext);
                break;
            case R.id.llManageAccess:
                Intent intent = new Intent(getActivity(), RequestPhotoActivity.class);
                getActivity().startActivity(intent);

                break;
            case R.id.llVerify:
                // The verify screen opens only for state 3, shown as declined, or state 0, which
                // falls to the default verify label; taps in the pending and successful states do
                // nothing.
                if (App.getCurrentUser().getVerifystate() == 3 || App.getCurrentUser().getVerifystate() == 0) {
                    Intent intent2 = new Intent(getActivity(), VerifyPhotoActivity.class);
                    getActivity().startActivity(intent2);
                }
                break;
            // The banner and the upgrade row both lead to the same upgrade flow.
            case R.id.pvpUpgrade:
            case R.id.rlUpgrade:
                VipManager.getInstance().openUpgrade(mContext);
                break;
            case R.id.rlMyPremium:
                Intent imsPre = new Intent(mContext, PremiumActivity.class);
                getActivity().startActivity(imsPre);
                break;
        }
    }


    protected void initUI() {
        initData();
        // The private-album badge appears only for a positive count.
        if (App.priAlbumNum > 0) {
            tvPriAlbumNum.setText(App.priAlbumNum + "");
            tvPriAlbumNum.setVisibility(View.VISIBLE);
        } else {
            tvPriAlbumNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-renders whenever the fragment becomes visible again.
        if (!hidden)
            initUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshUIEvent(CoinsSpentEvent event) {
        initData();
    }

    /**
     * Returns early without a current user, leaving the views as they were.
     */
    public void initData() {
        UserBasicEntity ubb = App.getCurrentUser();
        if (ubb == null) {
            return;
        }

        if (ubb.getUserstate() == 1) {//等待
            tvPending.setText(R.string.profile_pending);
            tvPending.setVisibility(View.VISIBLE);
        } else if (App.getCurrentUser().getUserstate() == 3) {//冻结
            tvPending.setText(R.string.profile_block);
            tvPending.setVisibility(View.VISIBLE);
        } else {
            tvPending.setVisibility(View.GONE);
        }

        // Name and age sit in separate views; the comma after the name separates the two on
        // screen.
        tvUsername.setText(ubb.getNickname() + ",");
        tvAge.setText(ubb.getAge() + "");
        String pic = ProfileFormatter.getAvatarUrl();
        // Both images load only for a non-empty URL; otherwise the previous images stay.
        if (!TextUtils.isEmpty(pic)) {
            FrescoLoader.loadImageWithRadius(sdvImage, pic, false, ubb.getGender());
            FrescoLoader.loadBlurredBackground(sdvImageBg, pic);
        }

        // Gold members get gold text, the member icon and the premium row in place of the upgrade
        // row; the expiry text is set only when an end time exists.
        if (ubb.getIsgold() == 1) {
            tvUsername.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gold));
            tvAge.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gold));
            ivMember.setVisibility(View.VISIBLE);
            rlUpgrade.setVisibility(View.GONE);
            rlMyPremium.setVisibility(View.VISIBLE);
            if (App.getCurrentUser() != null && App.getCurrentUser().getEndtime() != null) {
                tvExpireTime.setText(getString(R.string.expire_on) + " " + DateUtils.formatDate(App.getCurrentUser().getEndtime()));
            }

        } else {
            // Colours are reset to white explicitly, because the same views may have been turned
            // gold by an earlier render.
            tvUsername.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvAge.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            ivMember.setVisibility(View.GONE);
            rlUpgrade.setVisibility(View.VISIBLE);
            rlMyPremium.setVisibility(View.GONE);
        }

        // Each branch sets the text, colour and both icons, so no state from an earlier render is
        // left behind.
        if (ubb.getVerifystate() == 1) {//审核中
            tvVerifyState.setText(R.string.pending);
            tvVerifyState.setTextColor(ContextCompat.getColor(mContext, R.color.confirm));
            ivVerified.setVisibility(View.GONE);
            ivVerifyArrow.setVisibility(View.GONE);
        } else if (ubb.getVerifystate() == 2) {//审核通过
            tvVerifyState.setText(R.string.successful);
            tvVerifyState.setTextColor(ContextCompat.getColor(mContext, R.color.verify_successful));
            ivVerified.setVisibility(View.VISIBLE);
            ivVerifyArrow.setVisibility(View.GONE);
        } else if (ubb.getVerifystate() == 3) {//审核失败
            tvVerifyState.setText(R.string.declined);
            ivVerified.setVisibility(View.GONE);
            ivVerifyArrow.setVisibility(View.VISIBLE);
            tvVerifyState.setTextColor(ContextCompat.getColor(mContext, R.color.alert));
        } else {
            ivVerified.setVisibility(View.GONE);
            tvVerifyState.setText(R.string.verify);
            ivVerifyArrow.setVisibility(View.VISIBLE);
            tvVerifyState.setTextColor(ContextCompat.getColor(mContext, R.color.verify_default));
        }

        // A new adapter is set on each render, and the indicator is re-bound to the five-page
        // count.
        upgradePagerAdapter = new BannerPagerAdapter(mContext, payBannerBeans);
        upgradePagerAdapter.setData(payBannerBeans);
        pvpUpgrade.setAdapter(upgradePagerAdapter);
        vprvUpgrade.bindViewPager(pvpUpgrade, upgradePagerAdapter.getCount());
    }
}
