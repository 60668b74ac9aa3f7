/*
 * Drives a purchase screen that offers three subscription plans and four coin packs, and shows the
 * user's coin balance. onCreate lays out the screen for either a gold or a non-gold user, then
 * builds an anonymous BasePaymentHelper. The helper calls back into updateSubsItems and
 * updateInappItems with price lists, and into selectSku when a tile is chosen. The click handler
 * forwards tile taps to selectSku and the buy button to launchPurchaseFlow, using the type that
 * selectSku last stored. EventBus events refresh the coin count, and the helper is destroyed and
 * the bus unregistered in onDestroy.
 */
package com.zalvora.transxapp.ui.ac;

import android.content.Intent;
import android.datingcore.basiccore.app.App;
import android.datingcore.basiccore.app.BaseActivity;
import android.datingcore.basiccore.app.BasePaymentHelper;
import android.datingcore.basiccore.entity.PayBannerEntity;
import android.datingcore.basiccore.entity.SkuShowTextEntity;
import android.datingcore.basiccore.ui.ac.WebBrowseActivity;
import android.datingcore.basiccore.view.LoadingView;
import android.datingcore.basiccore.view.SmartScrollView;
import android.datingcore.basiccore.view.viewpagerx.PaymentViewPager;
import android.datingcore.basiccore.view.viewpagerx.ViewPageRoundView;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import adapter.BannerPagerAdapter;
import app.common.DateUtils;
import app.config.ApiUrls;
import app.config.ConfigKeys;

import com.zalvora.transxapp.R;

import event.CoinsUpdatedEvent;
import event.UpgradeSuccessEvent;
import app.payment.PaymentPlan;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.ac_payment)
public class GooglePayActivity extends BaseActivity {

    @ViewInject(R.id.mLoadingView)
    LoadingView mLoadingView;
    @ViewInject(R.id.ppViewPage)
    PaymentViewPager ppViewPage;
    @ViewInject(R.id.redRound)
    ViewPageRoundView redRound;

    /**
     * The views from here down to the price labels switch between the upgrade layout and the
     * "expires on" layout, or are repainted by selectSku to show the selected tile.
     */
    @ViewInject(R.id.llUpgradeTitle)
    private View llUpgradeTitle;
    @ViewInject(R.id.llCoins1Bottom)
    private View llCoins1Bottom;
    @ViewInject(R.id.llCoins2Bottom)
    private View llCoins2Bottom;
    @ViewInject(R.id.llCoins3Bottom)
    private View llCoins3Bottom;
    @ViewInject(R.id.llCoins4Bottom)
    private View llCoins4Bottom;
    @ViewInject(R.id.llExpireOn)
    private View llExpireOn;
    @ViewInject(R.id.llUpgradeContext)
    private View llUpgradeContext;
    @ViewInject(R.id.llUpgradeBanner)
    private View llUpgradeBanner;
    @ViewInject(R.id.llMonth12Bottom)
    private View llMonth12Bottom;
    @ViewInject(R.id.llMonth1Bottom)
    private View llMonth1Bottom;
    @ViewInject(R.id.llMonth3Bottom)
    private View llMonth3Bottom;
    @ViewInject(R.id.llAgreement)
    private View llAgreement;

    @ViewInject(R.id.tvCoins1Price)
    private TextView tvCoins1Price;
    @ViewInject(R.id.tvCoins2Price)
    private TextView tvCoins2Price;
    @ViewInject(R.id.tvCoins3Price)
    private TextView tvCoins3Price;
    @ViewInject(R.id.tvCoins4Price)
    private TextView tvCoins4Price;
    @ViewInject(R.id.tvCoinsSumNumber)
    private TextView tvCoinsSumNumber;
    @ViewInject(R.id.tvExpireTime)
    private TextView tvExpireTime;
    @ViewInject(R.id.tvMonth12Price)
    private TextView tvMonth12Price;
    @ViewInject(R.id.tvMonth12MoPrice)
    private TextView tvMonth12MoPrice;
    @ViewInject(R.id.tvMonth1Price)
    private TextView tvMonth1Price;
    @ViewInject(R.id.tvMonth1MoPrice)
    private TextView tvMonth1MoPrice;
    @ViewInject(R.id.tvMonth3Price)
    private TextView tvMonth3Price;
    @ViewInject(R.id.tvMonth3MoPrice)
    private TextView tvMonth3MoPrice;

    @ViewInject(R.id.tvAgreement)
    private TextView tvAgreement;

    /**
     * These seven tiles are both click targets in OnClick and backgrounds repainted by selectSku;
     * each pairs with the matching ll…Bottom view above.
     */
    @ViewInject(R.id.clCoins1)
    private View clCoins1;
    @ViewInject(R.id.clCoins2)
    private View clCoins2;
    @ViewInject(R.id.clCoins3)
    private View clCoins3;
    @ViewInject(R.id.clCoins4)
    private View clCoins4;
    @ViewInject(R.id.clItem1)
    private View clItem1;
    @ViewInject(R.id.clItem12)
    private View clItem12;
    @ViewInject(R.id.clItem3)
    private View clItem3;

    @ViewInject(R.id.ssvRoot)
    private SmartScrollView ssvRoot;

    /**
     * Banner pages for the pager; updateSubsItems clears and rebuilds the list, so a repeated
     * callback does not add duplicate pages.
     */
    List<PayBannerEntity> payBannerBeans = new ArrayList<>();

    /**
     * Set once in onCreate; onDestroy and onResume check it for null before use.
     */
    private BasePaymentHelper basePaymentObjcet = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Event(value = {R.id.btnBuy,
            R.id.rlClose,
            R.id.rlBack,
            R.id.clCoins1,
            R.id.clCoins2,
            R.id.clCoins3,
            R.id.clCoins4,
            R.id.clItem1,
            R.id.clItem3,
            R.id.clItem12
    })
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btnBuy:
                // Buys whatever selectSku last selected; selectSkuType holds only the type, and
                // the index stays inside the helper.
                basePaymentObjcet.launchPurchaseFlow(selectSkuType);
                break;
            case R.id.rlBack:
            case R.id.rlClose:
                finish();
                break;
            case R.id.clCoins1:
                basePaymentObjcet.selectSku(0, "inapp");
                break;
            case R.id.clCoins2:
                basePaymentObjcet.selectSku(1, "inapp");
                break;
            case R.id.clCoins3:
                basePaymentObjcet.selectSku(2, "inapp");
                break;
            case R.id.clCoins4:
                basePaymentObjcet.selectSku(3, "inapp");
                break;
            case R.id.clItem1:
                basePaymentObjcet.selectSku(0, "subs");
                break;

            case R.id.clItem3:
                basePaymentObjcet.selectSku(1, "subs");
                break;

            case R.id.clItem12:
                basePaymentObjcet.selectSku(2, "subs");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the coin-update events handled below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setToolbarTitle(getString(R.string.buy));

        // A gold user (getIsgold() == 1) gets no upgrade pitch: they see the expiry date, a black
        // title and a back button. Everyone else gets the upgrade header, a close button and a
        // toolbar that starts fully transparent.
        if (App.getCurrentUser() != null && App.getCurrentUser().getIsgold() == 1) {
            llUpgradeTitle.setVisibility(View.GONE);
            llUpgradeContext.setVisibility(View.GONE);
            llUpgradeBanner.setVisibility(View.GONE);
            tvExpireTime.setText(DateUtils.formatDate(App.getCurrentUser().getEndtime()));
            llExpireOn.setVisibility(View.VISIBLE);
            setToolbarTitleColor(getResColor(R.color.black));
            toolbar_rl_close.setVisibility(View.INVISIBLE);
            toolbar_rl_back.setVisibility(View.VISIBLE);
            llAgreement.setVisibility(View.GONE);
        } else {
            llUpgradeTitle.setVisibility(View.VISIBLE);
            llUpgradeContext.setVisibility(View.VISIBLE);
            llUpgradeBanner.setVisibility(View.VISIBLE);
            llExpireOn.setVisibility(View.GONE);
            // Starts at alpha 0 so the scroll listener below can fade the toolbar in from there.
            setToolBgAlpha(0);
            setToolbarTitleColor(getResColor(R.color.white));
            toolbar_rl_close.setVisibility(View.VISIBLE);
            toolbar_rl_back.setVisibility(View.INVISIBLE);
            llAgreement.setVisibility(View.VISIBLE);

        }

        tvCoinsSumNumber.setText("x " + App.getCurrentUser().getNcoins());

        // Callbacks that the helper invokes. onPaymentSuccess closes the screen, the loading view
        // is lent to the helper, and onCoinsUpdated does nothing because the EventBus handlers
        // refresh the count.
        basePaymentObjcet = new BasePaymentHelper(this) {

            @Override
            protected PaymentPlan getPaymentType() {
                return PaymentPlan.gold_coins;
            }

            @Override
            protected void onPaymentSuccess() {
                finish();
            }

            @Override
            protected LoadingView getLoadingView() {
                return mLoadingView;
            }

            @Override
            protected void onCoinsUpdated(int coins) {
            }

            @Override
            protected void updateSubsItems(List<SkuShowTextEntity> detailsList) {
                // Clears the list first so each call rebuilds exactly five banner pages, not more.
                payBannerBeans.clear();

                PayBannerEntity payBannerEntity = new PayBannerEntity();
                payBannerEntity.setImageId(R.drawable.upgrade_like);
                payBannerEntity.setTitleId(R.string.pay_liked_title);
                payBannerEntity.setDescId(R.string.pay_liked_de);
                payBannerBeans.add(payBannerEntity);

                payBannerEntity = new PayBannerEntity();
                payBannerEntity.setImageId(R.drawable.upgrade_look);
                payBannerEntity.setTitleId(R.string.pay_visited_title);
                payBannerEntity.setDescId(R.string.pay_visited_de);
                payBannerBeans.add(payBannerEntity);

                payBannerEntity = new PayBannerEntity();
                payBannerEntity.setImageId(R.drawable.upgrade_search);
                payBannerEntity.setTitleId(R.string.pay_search_title);
                payBannerEntity.setDescId(R.string.pay_search_de);
                payBannerBeans.add(payBannerEntity);

                payBannerEntity = new PayBannerEntity();
                payBannerEntity.setImageId(R.drawable.upgrade_message);
                payBannerEntity.setTitleId(R.string.pay_messages_title);
                payBannerEntity.setDescId(R.string.pay_messages_de);
                payBannerBeans.add(payBannerEntity);

                payBannerEntity = new PayBannerEntity();
                payBannerEntity.setImageId(R.drawable.upgrade_fun);
                payBannerEntity.setTitleId(R.string.pay_fun_title);
                payBannerEntity.setDescId(R.string.pay_fun_de);
                payBannerBeans.add(payBannerEntity);

                BannerPagerAdapter payBannerAdapter = new BannerPagerAdapter(getApplicationContext(), payBannerBeans);
                payBannerAdapter.setData(payBannerBeans);
                ppViewPage.setAdapter(payBannerAdapter);
                // Sizes the page indicator from the adapter's count, so indicator dots and pages
                // stay equal.
                redRound.setViewPager(ppViewPage, payBannerAdapter.getCount());

                // Advance the banner to the next page, wrapping around at the end
                x.task().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                int action;
                                // Wraps at the end. With 5 pages and current item 4, 4 + 1 equals
                                // 5, so the pager returns to 0; otherwise it moves one page
                                // forward.
                                action = (ppViewPage.getCurrentItem() + 1) == payBannerAdapter.getCount() ? 0 : ppViewPage.getCurrentItem() + 1;

                                ppViewPage.setCurrentItem(action);
                                // Reposts the same runnable, so the banner keeps advancing every 5
                                // seconds rather than once.
                                x.task().postDelayed(this, 5000);

                            }
                        },
                        5000 /*5 s*/
                );

                // Each plan label is filled only if the list reaches its index. A list of 2 fills
                // the 1 and 3 month rows and leaves the 12 month labels as the layout set them.
                // The total price comes from getPaySumPrice and the monthly one from getPayMoPrice
                // plus " /Mo".
                if (detailsList != null && detailsList.size() > 2) {
                    tvMonth12Price.setText(detailsList.get(2).getPaySumPrice());
                    tvMonth12MoPrice.setText(detailsList.get(2).getPayMoPrice() + " /Mo");
                }

                if (detailsList != null && detailsList.size() > 1) {
                    tvMonth3Price.setText(detailsList.get(1).getPaySumPrice());
                    tvMonth3MoPrice.setText(detailsList.get(1).getPayMoPrice() + " /Mo");

                }
                if (detailsList != null && detailsList.size() > 0) {
                    tvMonth1Price.setText(detailsList.get(0).getPaySumPrice());
                    tvMonth1MoPrice.setText(detailsList.get(0).getPayMoPrice() + " /Mo");
                }
                // Preselects the 12 month plan each time the subscription prices arrive, so the
                // buy button has a type without any tap.
                selectSku(2, "subs");
            }

            @Override
            protected void updateInappItems(List<SkuShowTextEntity> detailsList) {
                // Same guarded pattern as the plan prices: index 3 down to 0 map to the fourth
                // down to the first coin tile.
                if (detailsList != null && detailsList.size() > 3) {
                    tvCoins4Price.setText(detailsList.get(3).getPaySumPrice());
                }
                if (detailsList != null && detailsList.size() > 2) {
                    tvCoins3Price.setText(detailsList.get(2).getPaySumPrice());
                }
                if (detailsList != null && detailsList.size() > 1) {
                    tvCoins2Price.setText(detailsList.get(1).getPaySumPrice());
                }
                if (detailsList != null && detailsList.size() > 0) {
                    tvCoins1Price.setText(detailsList.get(0).getPaySumPrice());
                }

                // The agreement text is built here, after the in-app prices arrive, not in
                // onCreate.
                initAgreement();
                // For gold users, who have the upgrade section hidden, this preselects the fourth
                // coin pack. Whether it or the 12 month default from updateSubsItems ends up
                // highlighted depends on which callback the helper runs last.
                if (App.getCurrentUser().getIsgold() == 1) {
                    selectSku(3, "inapp");
                }
            }

            @Override
            public void selectSku(int index, String type) {
                // Lets the helper record the chosen index first. The override then stores the type
                // for the buy button and repaints the tiles.
                super.selectSku(index, type);
                selectSkuType = type;
                // Resets all seven tiles to the normal background before highlighting one, so at
                // most one tile looks selected. An index or type not matched below leaves every
                // tile unselected.
                clCoins1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal));
                llCoins1Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal_bottom));
                clCoins2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal));
                llCoins2Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal_bottom));
                clCoins3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal));
                llCoins3Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal_bottom));
                clCoins4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal));
                llCoins4Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal_bottom));
                clItem1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal));
                llMonth1Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal_bottom));
                clItem3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal));
                llMonth3Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal_bottom));
                clItem12.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal));
                llMonth12Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_normal_bottom));
                if ("subs".equals(type)) {
                    if (index == 2) {
                        clItem12.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected));
                        llMonth12Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected_bottom));

                    } else if (index == 1) {
                        clItem3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected));
                        llMonth3Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected_bottom));

                    } else if (index == 0) {
                        clItem1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected));
                        llMonth1Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected_bottom));

                    }
                } else if ("inapp".equals(type)) {
                    if (index == 3) {
                        clCoins4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected));
                        llCoins4Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected_bottom));
                    } else if (index == 2) {
                        clCoins3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected));
                        llCoins3Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected_bottom));
                    } else if (index == 1) {
                        clCoins2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected));
                        llCoins2Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected_bottom));
                    } else if (index == 0) {
                        clCoins1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected));
                        llCoins1Bottom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_buy_selected_bottom));
                    }
                }

            }
        };

        // Fades the toolbar in as a non-gold user scrolls; gold users already have an opaque
        // toolbar, so the check skips them.
        ssvRoot.setScanScrollChangedListener(new SmartScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                if (App.getCurrentUser() != null && App.getCurrentUser().getIsgold() == 0) {
                    // Reaches full opacity after 300 px. At scrollY 150 the alpha is 0.5 and the
                    // title stays white; at 450 the value 1.5 is clamped to 1 and the title and
                    // close icon turn black. Math.abs also maps a negative offset such as -150 to
                    // 0.5.
                    float alppha = (float) scrollY / 300;
                    if (Math.abs(alppha) >= 1) {
                        alppha = 1;
                    }
                    setToolBgAlpha(Math.abs(alppha));

                    // Only a clamped value or exactly 300 px gives 1, so the dark colours appear
                    // only once the toolbar is fully opaque.
                    if (alppha == 1) {
                        setToolbarTitleColor(getResColor(R.color.black));
                        toolbar_rl_close_icon.setFixedColor(getResColor(R.color.black));
                    } else {
                        setToolbarTitleColor(getResColor(R.color.white));
                        toolbar_rl_close_icon.setFixedColor(getResColor(R.color.white_fixed));
                    }
                }

            }

            @Override
            public void onScrollStarted() {

            }

            @Override
            public void onScrollEnded() {

            }
        });
    }


    private void initAgreement() {
        // subs_tips must contain both the service and privacy strings. Otherwise indexOf returns
        // -1 and setSpan gets a negative start.
        String all = getString(R.string.subs_tips);
        SpannableString spannableString = new SpannableString(all);
        final String agreement = mContext.getResources().getString(R.string.agreement_service);
        final String privacy = mContext.getResources().getString(R.string.agreement_privacy);
        spannableString.setSpan(new LinkSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the base class's CloseThis flag before opening the in-app browser on the
                // terms page.
                CloseThis = false;
                Intent intent = new Intent(mContext, WebBrowseActivity.class);
                intent.putExtra(ConfigKeys.webTitle, agreement);
                // The page address is the API base URL joined to a path from string resources.
                intent.putExtra(ConfigKeys.webUrl, (ApiUrls.baseUrl + getString(R.string.url_team_service)));
                startActivity(intent);
            }
        }), all.indexOf(agreement), all.indexOf(agreement) + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseThis = false;
                Intent intent = new Intent(mContext, WebBrowseActivity.class);
                intent.putExtra(ConfigKeys.webTitle, privacy);
                intent.putExtra(ConfigKeys.webUrl, (ApiUrls.baseUrl + "" + getString(R.string.url_privacy_policy)));
                startActivity(intent);
            }
        }), all.indexOf(privacy), all.indexOf(privacy) + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spannableString);

        // Without LinkLinkMovementMethod the TextView would not deliver taps to the
        // ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a tapped link from flashing a selection colour.
        tvAgreement.setHighlightColor(ContextCompat.getColor(App.getApp(), R.color.transparent));

    }

    /**
     * Clickable span that hands the tap to a View.OnClickListener and draws the link text in the
     * app's text colour, not as an underlined link.
     */
    private class LinkSpan extends ClickableSpan {
        private final View.OnClickListener clickListener;

        public LinkSpan(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            clickListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            // Runs after the default link styling so that the underline removal and the custom
            // colour take effect.
            paint.setUnderlineText(false);
            paint.setColor(ContextCompat.getColor(App.getApp(), R.color.text_color));
        }
    }

    /**
     * Type of the current selection, either "subs" or "inapp". It is empty until selectSku first
     * runs and is read by the buy button.
     */
    private String selectSkuType = "";

    /**
     * Both handlers share one name; EventBus picks the one to call by parameter type. MAIN
     * delivery lets them update the TextView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowUpdateNewVersionEvent(UpgradeSuccessEvent event) {
        // Skips the update once the activity is finishing, so a late event does not write to a
        // closing screen.
        if (tvCoinsSumNumber != null && !isFinishing()) {
            tvCoinsSumNumber.setText("x " + App.getCurrentUser().getNcoins());
        }
    }

    /**
     * Same refresh as the upgrade handler, triggered by a coin balance change instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShowUpdateNewVersionEvent(CoinsUpdatedEvent event) {
        if (tvCoinsSumNumber != null && !isFinishing()) {
            tvCoinsSumNumber.setText("x " + App.getCurrentUser().getNcoins());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper before unregistering from EventBus, which mirrors the registration
        // in onCreate.
        if (basePaymentObjcet != null) {
            basePaymentObjcet.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (basePaymentObjcet != null) {
            // Checks Play Services again on each resume, so a change made while the user was away,
            // such as in settings, is seen on return.
            basePaymentObjcet.checkPlayServices();
        }
    }

}
