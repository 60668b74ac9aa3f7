/*
 * Shows the signed-in user's profile summary: avatar, name, age, membership, verification state,
 * activity counters with badges, gift counts, coins, charm and private album count. initData reads
 * everything from App's stored user info and App's static counters and writes it into the injected
 * views. It runs again on view creation, resume, hide/show changes and three EventBus events, so
 * each run sets the visibility of most views again rather than relying on earlier state. onCreate
 * registers with EventBus, builds five upgrade banner pages and starts a self-reposting 5-second
 * ticker. onDestroy removes the ticker and unregisters, and one xUtils click handler routes the
 * listed views to other screens.
 */
package com.zalvora.transxapp.ui.fr;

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
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.DateUtils;
import app.common.FrescoLoader;
import app.common.ProfileFormatter;
import app.config.ConfigKeys;
import app.data.OptionLoader;
import app.storage.ChatDao;
import adapter.BannerPagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvora.transxapp.R;
import com.zalvora.transxapp.ui.ac.GiftMembershipActivity;
import com.zalvora.transxapp.ui.ac.MyGiftListActivity;

import androidx.core.content.ContextCompat;
import event.PushMessageEvent;
import event.CoinsSpentEvent;
import event.UpgradeSuccessEvent;
import vip.VipManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fr_myprofile)
public class MyProfileFragment extends BaseFragment {

    @ViewInject(R.id.sdvImage)
    private SimpleDraweeView sdvImage;
    @ViewInject(R.id.tvUsername)
    private TextView tvUsername;
    @ViewInject(R.id.tvAge)
    private TextView tvAge;
    @ViewInject(R.id.ivMember)
    private ImageView ivMember;
    @ViewInject(R.id.ivVerified)
    private ImageView ivVerified;
    @ViewInject(R.id.tvPending)
    TextView tvPending;

    @ViewInject(R.id.pvpUpgrade)
    PaymentViewPager pvpUpgrade;
    @ViewInject(R.id.vprvUpgrade)
    ViewPageRoundView vprvUpgrade;
    @ViewInject(R.id.rlUpgrade)
    View clUpgrade;
    @ViewInject(R.id.rlMyPremium)
    View clMyPremium;
    @ViewInject(R.id.llManageAccess)
    View llManageAccess;
    @ViewInject(R.id.tvVerifyState)
    TextView tvVerifyState;
    @ViewInject(R.id.ivVerifyArrow)
    private ImageView ivVerifyArrow;

    @ViewInject(R.id.tvMatchNum)
    TextView tvMatchNum;
    @ViewInject(R.id.tvMatchRedNum)
    TextView tvMatchRedNum;

    @ViewInject(R.id.tvViewMeNum)
    TextView tvViewMeNum;
    @ViewInject(R.id.tvViewMeRedNum)
    TextView tvViewMeRedNum;

    @ViewInject(R.id.tvMyLikeNum)
    TextView tvMyLikeNum;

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

    @ViewInject(R.id.tvGiftNewNum1)
    private TextView tvGiftNewNum1;
    @ViewInject(R.id.tvGiftNewNum2)
    private TextView tvGiftNewNum2;
    @ViewInject(R.id.tvGiftNewNum3)
    private TextView tvGiftNewNum3;
    @ViewInject(R.id.tvGiftNewNum4)
    private TextView tvGiftNewNum4;
    @ViewInject(R.id.tvGiftNewNum5)
    private TextView tvGiftNewNum5;

    /**
     * Bound to the tvCoins id; initData writes the coin count here with an "x" prefix.
     */
    @ViewInject(R.id.tvCoins)
    private TextView tvBalance;
    /**
     * Only written for gold members whose end time is non-null; in every other case it keeps its
     * earlier text.
     */
    @ViewInject(R.id.tvExpireTime)
    TextView tvExpireTime;

    @ViewInject(R.id.tvCharmNum)
    private TextView tvCharmNum;
    @ViewInject(R.id.tvPriAlbumNum)
    TextView tvPriAlbumNum;

    /**
     * xUtils calls OnClick only for the ids listed here, so a new case in the switch also needs
     * its id added to this list.
     */
    @Event(value = {R.id.tvBuy, R.id.pvpUpgrade, 2131362687, R.id.rlUpgrade, R.id.tvMyLikeNum, R.id.tvMyLike,R.id.tvViewMeNum,R.id.llEditProfile, R.id.tvViewMe, R.id.tvMatch,R.id.tvMatchNum,R.id.ivGift1,R.id.ivGift2,R.id.ivGift3,R.id.ivGift4,R.id.ivGift5,R.id.llMoments,R.id.llManageAccess,
            R.id.llVerify,R.id.llGiftTitle,R.id.rlMyPremium
    })
    private void OnClick(View view) {
        switch (view.getId()) {
            // The cast requires the host activity to be a BaseActivity; openPage selects the
            // screen by the page name "MyProfileEdit".
            case R.id.llEditProfile:
                ((BaseActivity)getActivity()).openPage("MyProfileEdit");
                break;
            case R.id.llGiftTitle:
                // Passes the user's own code under ConfigKeys.profileBasicCode so
                // GiftMembershipActivity opens for this profile.
                Bundle bundle = new Bundle();
                bundle.putString(ConfigKeys.profileBasicCode, App.getUserInfo().getUsercode());
                Intent intent = new Intent(getContext(), GiftMembershipActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // All five gift icons fall through to the same gift list screen.
            case R.id.ivGift1:
            case R.id.ivGift2:
            case R.id.ivGift3:
            case R.id.ivGift4:
            case R.id.ivGift5:
                startActivity(new Intent(mContext,MyGiftListActivity.class));
                break;
            case R.id.llManageAccess:
                startActivity(new Intent(getActivity(), RequestPhotoActivity.class));
                break;
            case R.id.llMoments:
                MomentActivity.openMomentsActivity(mContext);
                break;
            // The upgrade card, the banner pager and the buy button all start the same VipManager
            // upgrade flow.
            case R.id.rlUpgrade:
            case R.id.pvpUpgrade:
                VipManager.getInstance().openUpgrade(mContext);
                break;
            case R.id.tvBuy:
                VipManager.getInstance().openUpgrade(mContext);
                break;
            case R.id.rlMyPremium:
                startActivity(new Intent(mContext, PremiumActivity.class));
                break;
            case R.id.llVerify:
                // only unverified or declined users can start a new verification
                if (App.getUserInfo().getVerifystate()==3 || App.getUserInfo().getVerifystate()==0){
                    getActivity().startActivity(new Intent(getActivity(), VerifyPhotoActivity.class));
                }
                break;
            // All six counter labels and numbers open the "Contact" page; the cast requires
            // mContext to be a BaseActivity.
            case R.id.tvMatch:
            case R.id.tvMatchNum:
            case R.id.tvMyLike:
            case R.id.tvMyLikeNum:
            case R.id.tvViewMe:
            case R.id.tvViewMeNum:
                ((BaseActivity)mContext).openPage("Contact");
                break;
        }
    }

    private ChatDao dbDao = new ChatDao();

    public static MyProfileFragment getInstance() {
        return new MyProfileFragment();
    }

    private int sumGender = 127;

    /**
     * Returns at once when there is no user info, leaving every view as it was; otherwise it fills
     * the views in a fixed order, reading App.getUserInfo() again at several points.
     */
    private void initData() {

        UserBasicEntity mInfo = App.getUserInfo();
        if (mInfo == null) {
            return;
        }

        // Userstate 1 shows the pending text and 3 the block text; any other value hides the
        // banner, so a refresh after the state clears removes it.
        if (App.getUserInfo().getUserstate()==1){
            tvPending.setText(R.string.profile_pending);
            tvPending.setVisibility(View.VISIBLE);
        }else if (App.getUserInfo().getUserstate()==3){
            tvPending.setText(R.string.profile_block);
            tvPending.setVisibility(View.VISIBLE);
        } else{
            tvPending.setVisibility(View.GONE);
        }

        tvUsername.setText("" + mInfo.getNickname());

        tvAge.setText(mInfo.getAge() + ", " + OptionLoader.findValueByLabel(1001, "" + App.getUserInfo().getGender()));

        String profileUrl = ProfileFormatter.getAvatarUrl();
        // With an empty avatar URL no load happens and sdvImage keeps whatever it showed before.
        if (!TextUtils.isEmpty(profileUrl)) {
            FrescoLoader.loadImageWithRadius(sdvImage, profileUrl, false, mInfo.getGender());
        }

        // Both branches set the text colours and the visibility of every upgrade and premium view,
        // so a refresh after the membership changes fully switches the layout.
        if (mInfo.getIsgold() == 1){
            pvpUpgrade.setVisibility(View.GONE);
            vprvUpgrade.setVisibility(View.GONE);
            tvUsername.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_gold));
            tvAge.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_gold));
            ivMember.setVisibility(View.VISIBLE);
            clMyPremium.setVisibility(View.VISIBLE);
            clUpgrade.setVisibility(View.GONE);
            if (App.getUserInfo()!=null&&App.getUserInfo().getEndtime()!=null){
                tvExpireTime.setText(DateUtils.formatDate(App.getUserInfo().getEndtime()));
            }
        }else{
            tvUsername.setTextColor(ContextCompat.getColor(mContext,R.color.text_color));
            tvAge.setTextColor(ContextCompat.getColor(mContext,R.color.text_color));

            ivMember.setVisibility(View.GONE);
            clMyPremium.setVisibility(View.GONE);
            pvpUpgrade.setVisibility(View.VISIBLE);
            vprvUpgrade.setVisibility(View.VISIBLE);
            clUpgrade.setVisibility(View.VISIBLE);
        }

        // The manage-access row follows isLoadPri on every refresh.
        if (isLoadPri()){
            llManageAccess.setVisibility(View.VISIBLE);
        }else{
            llManageAccess.setVisibility(View.GONE);
        }
        // The badge is hidden first so only verify state 2 reveals it; a refresh after the state
        // leaves 2 hides it again.
        ivVerified.setVisibility(View.GONE);
        // The arrow is shown for state 3 and for every value other than 1 and 2, while the click
        // handler starts verification only for 0 and 3.
        if (App.getUserInfo().getVerifystate()==1){
            tvVerifyState.setText(R.string.pending);
            tvVerifyState.setTextColor(ContextCompat.getColor(mContext,R.color.confirm));
            ivVerifyArrow.setVisibility(View.GONE);
        }else if (App.getUserInfo().getVerifystate()==2){
            tvVerifyState.setText(R.string.successful);
            tvVerifyState.setTextColor(ContextCompat.getColor(mContext,R.color.verify_successful));
            ivVerifyArrow.setVisibility(View.GONE);
            ivVerified.setVisibility(View.VISIBLE);
        }else if (App.getUserInfo().getVerifystate()==3){
            tvVerifyState.setText(R.string.declined);
            ivVerifyArrow.setVisibility(View.VISIBLE);
            tvVerifyState.setTextColor(ContextCompat.getColor(mContext,R.color.alert));
        }else{
            tvVerifyState.setText(R.string.verify);
            ivVerifyArrow.setVisibility(View.VISIBLE);
            tvVerifyState.setTextColor(ContextCompat.getColor(mContext,R.color.verify_default));
        }

        tvViewMeNum.setText(""+ App.viewMeNum);
        tvMatchNum.setText(""+ App.matchNum);
        tvMyLikeNum.setText(""+ App.myLikeNum);

        // Badges cap at "99+": 150 shows "99+", 42 shows "42", and 0 or a negative count hides the
        // badge.
        if (App.viewMeRedNum>0){
            tvViewMeRedNum.setVisibility(View.VISIBLE);
            if(App.viewMeRedNum> 99){
                tvViewMeRedNum.setText("99+");
            }else{
                tvViewMeRedNum.setText(""+App.viewMeRedNum);
            }
        }else{
            tvViewMeRedNum.setVisibility(View.GONE);
        }

        if (App.matchRedNum>0){
            tvMatchRedNum.setVisibility(View.VISIBLE);
            if(App.matchRedNum> 99){
                tvMatchRedNum.setText("99+");
            }else{
                tvMatchRedNum.setText(""+ App.matchRedNum);
            }

        }else{
            tvMatchRedNum.setVisibility(View.GONE);
        }

        // The five new-gift badges follow the same cap and hide rule through setGiftNewNumber.
        setGiftNewNumber(App.giftNewNum1, tvGiftNewNum1);
        setGiftNewNumber(App.giftNewNum2, tvGiftNewNum2);
        setGiftNewNumber(App.giftNewNum3, tvGiftNewNum3);
        setGiftNewNumber(App.giftNewNum4, tvGiftNewNum4);
        setGiftNewNumber(App.giftNewNum5, tvGiftNewNum5);
        // A null gift-number object or a null single count leaves that label's previous text; a
        // count of 3 shows "x3".
        if (mInfo.getRTgiftnumber()!=null){
            if (mInfo.getRTgiftnumber().getGift1()!=null){
                tvGiftNum1.setText("x"+mInfo.getRTgiftnumber().getGift1().intValue());
            }
            if (mInfo.getRTgiftnumber().getGift2()!=null){
                tvGiftNum2.setText("x"+mInfo.getRTgiftnumber().getGift2().intValue());
            }
            if (mInfo.getRTgiftnumber().getGift3()!=null){
                tvGiftNum3.setText("x"+mInfo.getRTgiftnumber().getGift3().intValue());
            }
            if (mInfo.getRTgiftnumber().getGift4()!=null){
                tvGiftNum4.setText("x"+mInfo.getRTgiftnumber().getGift4().intValue());
            }
            if (mInfo.getRTgiftnumber().getGift5()!=null){
                tvGiftNum5.setText("x"+mInfo.getRTgiftnumber().getGift5().intValue());
            }
        }

        // The coin count is shown in full with an "x" prefix and no cap.
        tvBalance.setText("x"+App.getUserInfo().getNcoins());
        tvCharmNum.setText(""+mInfo.getCharm());

        // Unlike the badges, the album count has no 99+ cap; any positive value is shown as is.
        if (App.priAlbumNum > 0){
            tvPriAlbumNum.setText(""+ App.priAlbumNum);
            tvPriAlbumNum.setVisibility(View.VISIBLE);
        }
        else{
            tvPriAlbumNum.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the count when positive, capped as text: 100 gives "99+" and 99 gives "99"; zero or
     * below hides the view.
     */
    private void setGiftNewNumber(int priNumber,TextView textview){

        if (priNumber>0){
            textview.setVisibility(View.VISIBLE);
            if(priNumber> 99){
                textview.setText("99+");
            }else{
                textview.setText(""+ priNumber);
            }

        }else{
            textview.setVisibility(View.GONE);
        }
    }

    /**
     * False when there is no user info; otherwise true only for gender values 4, 8 and 16.
     */
    public boolean isLoadPri() {
        return App.getUserInfo() != null && (App.getUserInfo().getGender() == 4 || App.getUserInfo().getGender() == 8 || App.getUserInfo().getGender() == 16);
    }

    /**
     * Filled by initUpgrade in onCreate, so it already holds five entries when onViewCreated
     * builds the adapter and binds the indicator.
     */
    List<PayBannerEntity> payBannerBeans = new ArrayList<>();
    BannerPagerAdapter upgradePagerAdapter;
    /**
     * Kept in a field so onDestroy can remove the pending post.
     */
    private Runnable upgradeTicker;

    /**
     * Clearing first keeps a repeated call from adding a second set of five pages.
     */
    private void initUpgrade() {
        payBannerBeans.clear();

        PayBannerEntity entity1 = new PayBannerEntity();
        entity1.setImageId(R.drawable.upgrade_like);
        entity1.setTitleId(R.string.pay_liked_title);
        entity1.setDescId(R.string.pay_liked_de);
        payBannerBeans.add(entity1);

        PayBannerEntity entity2 = new PayBannerEntity();
        entity2.setImageId(R.drawable.upgrade_look);
        entity2.setTitleId(R.string.pay_visited_title);
        entity2.setDescId(R.string.pay_visited_de);
        payBannerBeans.add(entity2);

        PayBannerEntity entity3 = new PayBannerEntity();
        entity3.setImageId(R.drawable.upgrade_search);
        entity3.setTitleId(R.string.pay_search_title);
        entity3.setDescId(R.string.pay_search_de);
        payBannerBeans.add(entity3);

        PayBannerEntity entity4 = new PayBannerEntity();
        entity4.setImageId(R.drawable.upgrade_message);
        entity4.setTitleId(R.string.pay_messages_title);
        entity4.setDescId(R.string.pay_messages_de);
        payBannerBeans.add(entity4);

        PayBannerEntity entity5 = new PayBannerEntity();
        entity5.setImageId(R.drawable.upgrade_fun);
        entity5.setTitleId(R.string.pay_fun_title);
        entity5.setDescId(R.string.pay_fun_de);
        payBannerBeans.add(entity5);

        // advance the upgrade banner every 5 seconds, wrapping to the first page
        upgradeTicker = new Runnable() {
            @Override
            public void run() {

                if (upgradePagerAdapter != null && pvpUpgrade != null) {
                    // Wraps to the first page: with 5 pages, current index 4 gives 4 + 1 == 5, so
                    // next is 0; index 2 gives 3.
                    int nextIndex = (pvpUpgrade.getCurrentItem() + 1) == upgradePagerAdapter.getCount() ? 0 : pvpUpgrade.getCurrentItem() + 1;
                    pvpUpgrade.setCurrentItem(nextIndex);
                }
                // Reposts itself on every run, even when the pager or adapter is null, so the
                // cycle continues until onDestroy removes it.
                x.task().postDelayed(this, 5000);
            }
        };
        // The first advance happens 5 seconds after onCreate.
        x.task().postDelayed(upgradeTicker, 5000);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The adapter takes the banner list filled in onCreate, and the indicator is bound with
        // the adapter's page count.
        upgradePagerAdapter = new BannerPagerAdapter(mContext, payBannerBeans);
        pvpUpgrade.setAdapter(upgradePagerAdapter);
        vprvUpgrade.bindViewPager(pvpUpgrade, upgradePagerAdapter.getCount());
        // Runs after the pager is bound so the first refresh can set the pager's visibility.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPushMessageEvent(PushMessageEvent pushMessageEvent) {
        // A null event or an empty message type is ignored, with no refresh; any other type
        // triggers initData.
        if (pushMessageEvent != null && !TextUtils.isEmpty(pushMessageEvent.getMessageType())) {
            // "13": verification approved, "14": verification declined
            if (pushMessageEvent.getMessageType().equals("13") && App.getUserInfo() != null) {
                App.getUserInfo().setVerifystate(2);
                App.saveUserInfo();
            } else if (pushMessageEvent.getMessageType().equals("14") && App.getUserInfo() != null) {
                App.getUserInfo().setVerifystate(3);
                App.saveUserInfo();
            }
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshUIEvent(CoinsSpentEvent event) {
        initData();
    }
    /**
     * No thread mode is given, so unlike the two handlers above this runs on whichever thread
     * posts the event.
     */
    @Subscribe
    public void onUpgradeSuccessEvent(UpgradeSuccessEvent event){
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so events reach the fragment for
        // its whole lifetime, including while hidden.
        EventBus.getDefault().register(this);

        // Builds the banner list and starts the ticker before onViewCreated creates the adapter.
        initUpgrade();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up counters and user info changed by other screens.
        initData();
    }

    @Override
    public void onDestroy() {
        // Removing the ticker stops its chain of reposts, since each run schedules the next.
        x.task().removeCallbacks(upgradeTicker);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes on both hide and show, since the hidden flag is not checked.
        super.onHiddenChanged(hidden);
        initData();
    }
}
