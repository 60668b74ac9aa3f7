/*
 * Wraps a Google Play Billing client to load subscription and one-time coin products, turn them
 * into display items, run purchases and settle them with the server. The constructor reads
 * comma-separated product ids from string resources according to getPaymentType, builds the client
 * and connects it. A successful connection leads to queryProducts, which fetches product details
 * on a background thread, subscriptions before in-app products when both plans apply. Each details
 * callback sorts the products by price, builds SkuShowTextEntity items into subsItems or
 * inappItems, and posts a message whose handler passes them to the subclass through
 * updateSubsItems or updateInappItems. Purchases, whether new or found by the purchase queries, go
 * through verifyPurchase to the server and are then acknowledged (subscriptions) or consumed
 * (coins), ending in onPaymentSuccess or onCoinsUpdated, and the subclass should call destroy when
 * it is done.
 */
package android.datingcore.basiccore.app;

import android.app.Activity;
import android.datingcore.basiccore.entity.ResponseEntity;
import android.datingcore.basiccore.entity.SkuShowTextEntity;
import android.datingcore.basiccore.entity.UserBasicEntity;
import android.datingcore.basiccore.ui.dg.SweetAlertDialog;
import android.datingcore.basiccore.view.LoadingView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.api.ResponseCallback;
import app.api.UserApi;
import org.greenrobot.eventbus.EventBus;
import app.common.CurrencyUtils;
import app.common.UserPrefs;
import app.config.ResultMessages;
import app.config.ServerConfig;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.facebook.common.internal.ImmutableList;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zalvora.transxapp.R;

import app.payment.PaymentPlan;

import event.CoinsUpdatedEvent;
import event.UpgradeSuccessEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Base helper around Google Play Billing for subscriptions (gold) and in-app coin purchases.
 */
public abstract class BasePaymentHelper {

    private String tag = "BasePaymentActivity";
    /**
     * Built in the constructor for each of the three known plans and used by every query,
     * purchase, consume and acknowledge call; destroy ends its connection and sets it to null, but
     * only when the client reports ready.
     */
    private BillingClient billingClient = null;
    /**
     * Holds the list received in onSubsDetailsResponse after it is sorted by price in place, so
     * position i here matches item i in subsItems and the index passed to selectSku for a
     * subscription.
     */
    private List<ProductDetails> subsDetails = null;
    /**
     * Plays the same role as subsDetails for one-time products; launchPurchaseFlow reads it for
     * any purchase type other than SUBS.
     */
    private List<ProductDetails> inappDetails = null;
    /**
     * Set to true only after the billing setup callback reports OK.
     */
    boolean billingReady = false;
    /**
     * Product ids read from string resources; entries that are empty after splitting on commas are
     * dropped.
     */
    private List<String> subsSkus = new ArrayList<>();
    private List<String> inappSkus = new ArrayList<>();
    /**
     * Position in the sorted details list chosen by selectSku; it must be below the size of the
     * list loaded for the type being bought when launchPurchaseFlow runs.
     */
    private int selectedIndex = 0;
    private String purchaseType = "";
    /**
     * Display items built in sorted price order; the message handler passes them on only when the
     * list for the active plan is non-empty.
     */
    List<SkuShowTextEntity> subsItems= new ArrayList<>();
    List<SkuShowTextEntity> inappItems= new ArrayList<>();
    private  Activity activity;
    /**
     * Price of the cheapest product (position 0 after sorting) in the list built most recently;
     * later items compute their savings and per-month figures against it.
     */
    private float monthlyPrice = 0;
    /**
     * Coin count cached at construction and after each coin update, so onCoinsUpdated can be
     * passed the gain since the last settled purchase rather than the total.
     */
    private int coinBalance = 0;
    /**
     * Precondition: getPaymentType and getLoadingView are called here, before a subclass's own
     * field initializers have run, so their implementations must not rely on subclass fields. This
     * class's field initializers, including purChUpdated, handler and billingClientStateListener,
     * have already run when this body starts.
     */
    public BasePaymentHelper(  Activity context ){
        this.activity = context;
        if(getPaymentType()==null){
            new Throwable("没有初始化请求付费模式，PaymentType   true  fasle");
        }
        // The gold plan loads only subscription ids from google_play_sku and leaves inappSkus
        // empty.
        if(getPaymentType().toString().equals(PaymentPlan.gold.toString())){
            // Splitting "a,,b" gives "a", "" and "b"; the empty entry is skipped by the loop
            // below, leaving two ids.
            String[] subSKUs = activity.getString(R.string.google_play_sku).split(",");
            String[] inappSKUs = null;
            if(subSKUs != null || inappSKUs != null){
                if(subSKUs != null){
                    for (int i = 0; i < subSKUs.length; i++) {
                        if (!TextUtils.isEmpty(subSKUs[i]))
                            subsSkus.add(subSKUs[i]);
                    }
                }
                if(inappSKUs != null){
                    for (int i = 0; i < inappSKUs.length; i++) {
                        if (!TextUtils.isEmpty(inappSKUs[i]))
                            inappSkus.add(inappSKUs[i]);
                    }
                }
                // Caches the starting balance that later coin updates are measured against.
                if(App.getCurrentUser()!=null){
                    coinBalance = App.getCurrentUser().getNcoins();
                }
                // enablePendingPurchases is set before build, and purChUpdated receives every
                // purchase made through launchBillingFlow.
                billingClient = BillingClient.newBuilder(activity).setListener(purChUpdated).enablePendingPurchases().build();
                // The loading view stays up until a setup, query or handler step replaces it with
                // content or a retry view.
                getLoadingView().showLoadingView();
                startBillingConnection();
            }
        }else if(getPaymentType().toString().equals(PaymentPlan.coins.toString())){
            String[] subSKUs = null;
            String[] inappSKUs = activity.getString(R.string.google_play_coins_sku).split(",");
            if(subSKUs != null || inappSKUs != null){
                if(subSKUs != null){
                    for (int i = 0; i < subSKUs.length; i++) {
                        if (!TextUtils.isEmpty(subSKUs[i]))
                            subsSkus.add(subSKUs[i]);
                    }
                }
                if(inappSKUs != null){
                    for (int i = 0; i < inappSKUs.length; i++) {
                        if (!TextUtils.isEmpty(inappSKUs[i]))
                            inappSkus.add(inappSKUs[i]);
                    }
                }
                if(App.getCurrentUser()!=null){
                    coinBalance = App.getCurrentUser().getNcoins();
                }
                billingClient = BillingClient.newBuilder(activity).setListener(purChUpdated).enablePendingPurchases().build();
                getLoadingView().showLoadingView();
                startBillingConnection();
            }

        }else if(getPaymentType().toString().equals(PaymentPlan.gold_coins.toString())){
            String[] subSKUs = activity.getString(R.string.google_play_sku).split(",");
            String[] inappSKUs = activity.getString(R.string.google_play_coins_sku).split(",");
            if(subSKUs != null || inappSKUs != null){
                if(subSKUs != null){
                    for (int i = 0; i < subSKUs.length; i++) {
                        if (!TextUtils.isEmpty(subSKUs[i]))
                            subsSkus.add(subSKUs[i]);
                    }
                }
                if(inappSKUs != null){
                    for (int i = 0; i < inappSKUs.length; i++) {
                        if (!TextUtils.isEmpty(inappSKUs[i]))
                            inappSkus.add(inappSKUs[i]);
                    }
                }
                if(App.getCurrentUser()!=null){
                    coinBalance = App.getCurrentUser().getNcoins();
                }
                billingClient = BillingClient.newBuilder(activity).setListener(purChUpdated).enablePendingPurchases().build();
                getLoadingView().showLoadingView();
                startBillingConnection();
            }
        }
    }





    /**
     * Registered with the client in the constructor; instance field initializers run before the
     * constructor body, so it is already set at that point.
     */
    private PurchasesUpdatedListener purChUpdated = this::onPurchaseUpdated;

    /**
     * Handles only the first purchase in the list. On OK, its first product id is looked up in
     * subsSkus and inappSkus; an id in neither list yields an empty type and no server
     * verification. Any other response code except the cancel code shows the generic failure
     * dialog.
     */
    private void onPurchaseUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            LogUtil.i(  "Purchase finished: "
                            + billingResult.getResponseCode()
                            + ", purchase: "
                            + purchaseList.get(0).toString()
            );
            // The type string chosen here is what the server receives and what decides between
            // acknowledge and consume later.
            String type = getPurchaseType(purchaseList.get(0));
            if (!TextUtils.isEmpty(type)) {
                verifyPurchase(purchaseList.get(0), type);
            }
            LogUtil.i("购买完成.");
            LogUtil.i("购买的是"
                    + purchaseList.get(0).getProducts().get(0));
        } else {

            // 1 means the user cancelled, no error dialog then
            if(billingResult.getResponseCode() != 1){
                showErrorDialog(R.string.request_failed);
            }

        }
    }

    /**
     * Shows the loaded items once the product details arrived, or a retry view if they are missing
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Content is ready only when every list the plan needs is filled: both lists for
            // gold_coins, subscriptions for gold, coins for coins. An empty list shows the retry
            // view, whose button restarts queryProducts.
            if ((getPaymentType().toString().equals(PaymentPlan.gold_coins.toString()) && (subsItems.isEmpty() || inappItems.isEmpty()))
                    || (getPaymentType().toString().equals(PaymentPlan.gold.toString()) && subsItems.isEmpty())
                    || (getPaymentType().toString().equals(PaymentPlan.coins.toString()) && inappItems.isEmpty())) {
                getLoadingView().showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLoadingView().showLoadingView();
                        queryProducts();
                    }
                });
                return;
            }
            // Passes the lists to the subclass, then swaps the loading view for the content view.
            if (getPaymentType().toString().equals(PaymentPlan.gold_coins.toString())) {
                updateSubsItems(subsItems);
                updateInappItems(inappItems);
            } else if (getPaymentType().toString().equals(PaymentPlan.gold.toString())) {
                updateSubsItems(subsItems);
            } else if (getPaymentType().toString().equals(PaymentPlan.coins.toString())) {
                updateInappItems(inappItems);
            }
            getLoadingView().showContentView();
        }
    };
    /**
     * Kept so destroy can remove queued refresh messages by their what value.
     */
    private Message pendingMessage;

    /**
     * Queries the subscription product details and the user's subscription purchases
     */
    private void querySubsDetails() {
        try {
            // Skips the query when the activity is gone or finishing; any exception thrown while
            // building or sending the request is swallowed, leaving the loading view as it was.
            if(activity!=null && (!activity.isFinishing())){
                LogUtil.i("开始获取商品详情");

                List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
                for (String s : subsSkus) {
                    skuList.add(
                            QueryProductDetailsParams.Product.newBuilder().setProductId(s).setProductType(BillingClient.SkuType.SUBS).build()
                    );
                }

                QueryProductDetailsParams skuDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(skuList).build();
                // Both requests are sent together; details arrive in onSubsDetailsResponse and
                // existing subscription purchases in onSubsPurchasesResponse, in no set order
                // relative to each other.
                billingClient.queryProductDetailsAsync(skuDetailsParams, this::onSubsDetailsResponse);

                //Query the user's subscription purchases
                billingClient.queryPurchasesAsync(QueryPurchasesParams
                        .newBuilder()
                        .setProductType(BillingClient.SkuType.SUBS).build(), this::onSubsPurchasesResponse);
            }
        }catch (Exception ex){

        }
    }

    /**
     * Click event that retries the product query after it failed.
     *
     * @param v View
     */
    private void retrySubsQuery(View v) {
        // Restarts the whole query chain, so in gold_coins mode both lists are fetched again, not
        // only the subscriptions.
        getLoadingView().showLoadingView();
        queryProducts();
    }

    /**
     * Products Details Callback
     *
     * @param billingResult - BillingResult
     * @param skuDetailsList - Product Details
     */
    private void onInappDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {


        // On failure, the retry view is shown and no refresh message is posted to the handler.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {

            getLoadingView().showNetworkError(this::retryInappQuery);
            return;
        }

        // The callback's list is stored and then sorted in place, so inappDetails and the built
        // items share one price order.
        inappDetails = skuDetailsList;
        sortInappDetails(inappDetails);
        // Each product becomes an in-app item; passing false keeps it on the coin savings branch.
        for(int i=0; i<skuDetailsList.size(); i++){
            buildInappItem(skuDetailsList.get(i),i,false);
        }
        LogUtil.i("获取商品详情结束");
        //刷新一下 UI
        pendingMessage = new Message();
        // The what value lets destroy remove this message if it is still queued.
        pendingMessage.what = 110;
        if (handler != null) {
            handler.sendMessage(pendingMessage);
        }
    }

    /**
     * Inapp Purchases Callback
     *
     * @param billingResult - 返回状态
     * @param purchaseList - 购买的商品列表
     */
    private void onInappPurchasesResponse(final BillingResult billingResult, List<Purchase> purchaseList) {
        // Restores one-time purchases the store still reports, for example coins bought but not
        // yet consumed. Requires a current user. Each purchase whose account id equals the current
        // user code, which launchPurchaseFlow sets on every purchase, is sent to verifyPurchase as
        // inapp; any other purchase is only logged.
        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK&&purchaseList!=null&&purchaseList.size()>0) {
            for(int i=0; i<purchaseList.size();i++) {
                Purchase purchase = purchaseList.get(i);
                if (purchase != null) {
                    if (purchase.getAccountIdentifiers().getObfuscatedAccountId().equals(App.getCurrentUser().getUsercode())) {
                        verifyPurchase(purchase, "inapp");
                    } else {
                        LogUtil.i("初始库存查询完成；启用主用户界面.");
                    }
                } else {
                    LogUtil.i("初始库存查询完成；启用主用户界面.");
                }
            }
        }
    }

    /**
     * Click event that retries the product query after it failed.
     *
     * @param v View
     */
    private void retryInappQuery(View v) {
        getLoadingView().showLoadingView();
        queryProducts();
    }

    /**
     * Subs ProductDetails CallBack
     *
     * @param billingResult - 返回状态
     * @param skuDetailsList - 订阅的商品列表
     */
    private void onSubsDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        // A failed subscription query stops here, so in gold_coins mode the in-app query is never
        // started either.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            //错误处理
            //Retry to query inventory detail
            getLoadingView().showNetworkError(this::retrySubsQuery);
            return;
        }

        // Sorted before items are built, so index 0 is the cheapest plan and sets monthlyPrice for
        // the rest.
        subsDetails = skuDetailsList;
        sortSubsDetails(subsDetails);
        for(int i=0; i<subsDetails.size(); i++){
            buildSubsItem(subsDetails.get(i),i,true);
        }
        LogUtil.i("获取商品详情结束");

        // In gold_coins mode, the in-app details query chains from here and its callback posts the
        // refresh message; the other modes post it now.
        if(getPaymentType().toString().equals(PaymentPlan.gold_coins.toString())){
            queryInappDetails();

        }else{
            // 刷新一下 UI
            pendingMessage = new Message();
            pendingMessage.what = 110;
            if (handler != null) {
                handler.sendMessage(pendingMessage);
            }
        }
    }

    /**
     * Subs Purchases Callback
     *
     * @param billingResult - 返回状态
     * @param purchaseList - 购买的商品列表
     */
    private void onSubsPurchasesResponse(final BillingResult billingResult, List<Purchase> purchaseList) {
        // Performs the same recovery as onInappPurchasesResponse for subscriptions: purchases
        // matching the user code are verified as subs, and after server acceptance they go through
        // acknowledgeSubsPurchase.
        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&purchaseList!=null&&purchaseList.size()>0) {
            for(int i=0; i<purchaseList.size();i++) {
                Purchase purchase = purchaseList.get(i);
                if (purchase != null) {
                    if (purchase.getAccountIdentifiers().getObfuscatedAccountId().equals(App.getCurrentUser().getUsercode())) {
                        verifyPurchase(purchase, "subs");
                    } else {
                        LogUtil.i("初始库存查询完成；启用主用户界面.");
                    }
                } else {
                    LogUtil.i("初始库存查询完成；启用主用户界面.");
                }
            }
        }
    }

    /**
     * Inapp ProductDetails Builder
     *
     * @param skuDetails  ProductDetails
     * @param idx position in the sorted list
     * @param isSub whether the item goes to the subscription list
     */
    private void buildInappItem(ProductDetails skuDetails, int idx,boolean isSub) {
        // Called from onInappDetailsResponse with isSub false, so items after the first take the
        // timeIntervals savings branch.
        if (skuDetails == null)
            return;
        SkuShowTextEntity skuShowTextEntity = new SkuShowTextEntity();
        String currency = skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
        // Play reports prices in micros: 4990000 becomes 4.99, then it is rounded half up to two
        // decimals through BigDecimal.
        float unitWorth = Float.valueOf(skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000f);
        BigDecimal priceWorth = new BigDecimal(unitWorth);
        BigDecimal setScaleWorth = priceWorth.setScale(2, BigDecimal.ROUND_HALF_UP);
        float finalPriceWorth = setScaleWorth.floatValue();
        String str;
        str =String.format(activity.getString(R.string.payment_item_time_mo_price), skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice()+CurrencyUtils.getCurrencyLabel(currency), finalPriceWorth+"");

        // The first item after sorting is the cheapest and becomes the base for later items'
        // savings; only it gets a per-month text here, equal to its total.
        if( idx == 0){
            monthlyPrice = finalPriceWorth;
            skuShowTextEntity.setPayMoPrice(str);
        }
        skuShowTextEntity.setSku(skuDetails.getProductId());
        skuShowTextEntity.setPaySumPrice(str);
        skuShowTextEntity.setSub(skuDetails.getProductType().equalsIgnoreCase(BillingClient.SkuType.SUBS));
        if (idx != 0&&isSub) {
            // Savings percent versus buying the base item once per interval. With a base of 4.99,
            // an interval count of 3 at this index and a price of 11.99: (14.97 - 11.99) / 14.97 *
            // 100 ≈ 19.9. Requires the configured array to have an entry for every index.
            float selectMoorigin = (monthlyPrice* ServerConfig.subscriptionMonths[idx]-finalPriceWorth)/(ServerConfig.subscriptionMonths[idx]*monthlyPrice)*100f;
            skuShowTextEntity.setPaySave(String.format(activity.getString(R.string.paymenm_item_save), selectMoorigin, "%"));
            skuShowTextEntity.setPayTime(String.format(activity.getString(R.string.payment_item_time),ServerConfig.subscriptionMonths[idx]));
            // The per-month figure is the total divided by the month count and rounded again:
            // 11.99 / 3 = 3.9967, shown as 4.0.
            finalPriceWorth = finalPriceWorth/ServerConfig.subscriptionMonths[idx];
            priceWorth = new BigDecimal(finalPriceWorth);
            setScaleWorth = priceWorth.setScale(2, BigDecimal.ROUND_HALF_UP);
            finalPriceWorth = setScaleWorth.floatValue();
            skuShowTextEntity.setPayMoPrice(String.format(activity.getString(R.string.payment_item_time_mo_price), skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice()+CurrencyUtils.getCurrencyLabel(currency), finalPriceWorth+""));

        }else if(idx != 0&&!isSub){
            // Coin items measure savings against timeIntervals at the same index, using the same
            // formula as the subscription branch.
            float selectMoorigin = (monthlyPrice* ServerConfig.timeIntervals[idx]-finalPriceWorth)/(ServerConfig.timeIntervals[idx]*monthlyPrice)*100f;
            skuShowTextEntity.setPaySave(String.format(activity.getString(R.string.paymenm_item_save), selectMoorigin, "%"));
        }
        // The isSub flag, not the product's own type, picks the target list.
        if(isSub)
            subsItems.add(skuShowTextEntity);
        else inappItems.add(skuShowTextEntity);
    }

    /**
     * Subs ProductDetails Builder
     *
     * @param skuDetails ProductDetails
     * @param idx         position in the sorted list
     * @param isSub whether the item goes to the subscription list
     */
    private void buildSubsItem(ProductDetails skuDetails, int idx,boolean isSub) {
        // Called from onSubsDetailsResponse with isSub true, so items after the first also get a
        // time label and a per-month price. Requires each product to have at least one offer with
        // at least one pricing phase.
        if (skuDetails == null)
            return;
        SkuShowTextEntity skuShowTextEntity = new SkuShowTextEntity();
        // Reads the first pricing phase of the first offer; sortSubsDetails and launchPurchaseFlow
        // use the same offer, so the displayed price, the order and the offer bought agree.
        String currency = skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
        float unitWorth = Float.valueOf(skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1000000f);
        BigDecimal priceWorth = new BigDecimal(unitWorth);
        BigDecimal setScaleWorth = priceWorth.setScale(2, BigDecimal.ROUND_HALF_UP);
        float finalPriceWorth = setScaleWorth.floatValue();
        String str;
        str =String.format(activity.getString(R.string.payment_item_time_mo_price), skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice()+CurrencyUtils.getCurrencyLabel(currency), finalPriceWorth+"");

        if( idx == 0){
            monthlyPrice = finalPriceWorth;
            skuShowTextEntity.setPayMoPrice(str);
        }
        skuShowTextEntity.setSku(skuDetails.getProductId());
        skuShowTextEntity.setPaySumPrice(str);
        skuShowTextEntity.setSub(skuDetails.getProductType().equalsIgnoreCase(BillingClient.SkuType.SUBS));
        if (idx != 0&&isSub) {
            // Example: a base of 4.99, 12 months at this index and a price of 39.99 give (59.88 -
            // 39.99) / 59.88 * 100 ≈ 33.2.
            float selectMoorigin = (monthlyPrice* ServerConfig.subscriptionMonths[idx]-finalPriceWorth)/(ServerConfig.subscriptionMonths[idx]*monthlyPrice)*100f;
            skuShowTextEntity.setPaySave(String.format(activity.getString(R.string.paymenm_item_save), selectMoorigin, "%"));
            skuShowTextEntity.setPayTime(String.format(activity.getString(R.string.payment_item_time),ServerConfig.subscriptionMonths[idx]));
            // Continuing the example, 39.99 / 12 = 3.3325, which is rounded to 3.33 for the
            // per-month text.
            finalPriceWorth = finalPriceWorth/ServerConfig.subscriptionMonths[idx];
            priceWorth = new BigDecimal(finalPriceWorth);
            setScaleWorth = priceWorth.setScale(2, BigDecimal.ROUND_HALF_UP);
            finalPriceWorth = setScaleWorth.floatValue();
            skuShowTextEntity.setPayMoPrice(String.format(activity.getString(R.string.payment_item_time_mo_price), skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice()+CurrencyUtils.getCurrencyLabel(currency), finalPriceWorth+""));

        }else if(idx != 0&&!isSub){
            float selectMoorigin = (monthlyPrice* ServerConfig.timeIntervals[idx]-finalPriceWorth)/(ServerConfig.timeIntervals[idx]*monthlyPrice)*100f;
            skuShowTextEntity.setPaySave(String.format(activity.getString(R.string.paymenm_item_save), selectMoorigin, "%"));
        }
        if(isSub)
            subsItems.add(skuShowTextEntity);
        else inappItems.add(skuShowTextEntity);
    }

    /**
     * Sorting ProductDetails by price, ascending
     *
     * @param list  InappDetails
     */
    private void sortInappDetails(List<ProductDetails> list) {

        // In-place bubble sort, ascending by price in micros; equal prices keep their order. For
        // example, 9.99, 4.99, 19.99 becomes 4.99, 9.99, 19.99. An empty or single-item list
        // leaves the loops without running.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 1; j < list.size() - i; j++) {
                if (list.get(j - 1).getOneTimePurchaseOfferDetails().getPriceAmountMicros() - list.get(j).getOneTimePurchaseOfferDetails().getPriceAmountMicros() > 0) {
                    ProductDetails temp = list.get(j - 1);
                    list.set(j - 1, list.get(j));
                    list.set(j, temp);
                }
            }
        }
    }

    /**
     * Sorting ProductDetails by price, ascending
     *
     * @param list  SubsDetails
     */
    private void sortSubsDetails(List<ProductDetails> list) {

        // Same sort, keyed on the first pricing phase of each product's first offer.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 1; j < list.size() - i; j++) {
                if (list.get(j - 1).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() - list.get(j).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() > 0) {
                    ProductDetails temp = list.get(j - 1);
                    list.set(j - 1, list.get(j));
                    list.set(j, temp);
                }
            }
        }
    }

    /**
     将购买信息提交到服务器验证
     @param purchase Purchase
     @param type subs or inapp
     */
    private void verifyPurchase(final Purchase purchase,final String type) {

        // Shows the loading dialog; the calls that dismiss it are in the branches and callbacks
        // below.
        showLoading(R.string.system_loading);
        UserApi.submitPayment(purchase.getPackageName(),
                purchase.getProducts().get(0),
                purchase.getPurchaseToken(),
                type,
                purchase.getOrderId(),
                new ResponseCallback<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        // On acceptance, the server result is parsed as the updated user and
                        // stored app-wide before the store is told, so the coin difference
                        // computed after consuming reads the new balance.
                        if (response.getStatus() == ResultMessages.codeSucceed) {

                            UserBasicEntity userBasicEntity = JSON.parseObject(response.getResult(), UserBasicEntity.class);

                            // Copies the locally held password onto the parsed user when one is
                            // present.
                            if (App.getCurrentUser()!=null && !android.text.TextUtils.isEmpty(App.getCurrentUser().getPassword())) {
                                userBasicEntity.setPassword(App.getCurrentUser().getPassword());
                            }
                            App.setUser(userBasicEntity);
                            // Subscriptions are acknowledged and coin purchases consumed;
                            // consuming lets the same coin product be bought again.
                            if(!type.equals("inapp")){
                                UserPrefs.setUserCode();
                                acknowledgeSubsPurchase(purchase);
                            }else {

                                consumeInappPurchase(purchase);
                            }
                        } else if (response.getStatus() == ResultMessages.codeOrderTaken) {
                            // The order is already recorded on the server. A subscription in the
                            // gold plan refreshes the user only when the result carries a session
                            // id; in the other plans only the coin difference is reported. A coin
                            // purchase is consumed anyway, so it stops showing up as owned.
                            if(!type.equals("inapp")) {
                                if(getPaymentType().toString().equals(PaymentPlan.gold.toString())){
                                    String result = response.getResult();
                                    if (TextUtils.isEmpty(result)) {
                                        showErrorMessage(response.getStatus());
                                    } else {
                                        UserBasicEntity userBasicEntity = JSON.parseObject(result, UserBasicEntity.class);
                                        if (App.getCurrentUser() != null && !android.text.TextUtils.isEmpty(App.getCurrentUser().getPassword())
                                                && userBasicEntity != null && !android.text.TextUtils.isEmpty(userBasicEntity.getSessionid())) {
                                            userBasicEntity.setPassword(App.getCurrentUser().getPassword());
                                            App.setUser(userBasicEntity);
                                            EventBus.getDefault().post(new UpgradeSuccessEvent());
                                            onPaymentSuccess();
                                        }else{
                                            showErrorDialog(R.string.request_failed);
                                        }
                                    }
                                }else {
                                    dismissLoading();
                                    // Passes the gain since the cached balance, then moves the
                                    // cache to the current value so the next report starts from
                                    // here.
                                    onCoinsUpdated(App.getCurrentUser().getNcoins() - coinBalance);
                                    if(App.getCurrentUser()!=null) {
                                        coinBalance = App.getCurrentUser().getNcoins();
                                    }
                                }
                            }else {
                                consumeInappPurchase(purchase);
                            }
                        } else if (response.getStatus() == ResultMessages.codeOrderMismatch) {
                            // These statuses format the server's result text into the message
                            // mapped to that status.
                            showFormattedError(response.getStatus(), response.getResult());
                        } else if (response.getStatus() == ResultMessages.codeOrderProcessing) {
                            showFormattedError(response.getStatus(), response.getResult());
                        } else if (response.getStatus() == ResultMessages.codeGoogleSubscriptionConflict) {
                            showFormattedError(response.getStatus(), response.getResult());
                        } else {
                            // Any other status, and any transport error below, shows the generic
                            // failure dialog, which also dismisses the loading dialog.
                            showErrorDialog(R.string.request_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable exp, boolean oEM_CX_EXCEPTION_TYPE) {
                        showErrorDialog(R.string.request_failed);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Classifies a purchase by its first product id, checking subscription ids before in-app ids
     * with a case-insensitive match; a null purchase or an unknown id gives an empty string.
     */
    private String getPurchaseType(Purchase purchase) {
        if (purchase == null) {
            return "";
        }
        if(subsSkus!=null) {
            for (String skuId : subsSkus) {
                String sku = purchase.getProducts().get(0);
                if (skuId.equalsIgnoreCase(sku)) {
                    return "subs";
                }
            }
        }
        if(inappSkus!=null) {
            for (String skuId : inappSkus) {
                String sku = purchase.getProducts().get(0);
                if (skuId.equalsIgnoreCase(sku)) {
                    return "inapp";
                }
            }
        }
        return "";
    }

    /**
     * Calls Google Play消费事务.
     *
     * @param purchase
     *            消费的商品。
     */
    private void consumeInappPurchase(Purchase purchase) {
        // Consuming releases the one-time product so it can be bought again; only an OK response
        // updates the balance and notifies listeners.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String purchaseToken) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    LogUtil.i("确认成功。handleINAPPPurchase.");
                    dismissLoading();
                    EventBus.getDefault().post(new CoinsUpdatedEvent());
                    // Example: a cached balance of 100 and a refreshed user holding 600 coins
                    // report 500, and the cache then becomes 600.
                    onCoinsUpdated(App.getCurrentUser().getNcoins() - coinBalance);
                    if(App.getCurrentUser()!=null) {
                        coinBalance = App.getCurrentUser().getNcoins();
                    }
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * 确认订阅，并确认 Subs purchase
     *
     * @param purchase  订阅购买
     */
    private void acknowledgeSubsPurchase(Purchase purchase) {

        // Only a fully purchased state is acknowledged; a pending purchase only clears the loading
        // dialog.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {



            // 尚未确认的购买需要确认
            if (!purchase.isAcknowledged()) {


                // Play Billing requires new purchases to be acknowledged; UpgradeSuccessEvent and
                // onPaymentSuccess follow only after an OK result.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,billingResult -> {
                    LogUtil.i("确认成功。handleSUBSPurchase.");

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // 处理确认的成功。
                        EventBus.getDefault().post(new UpgradeSuccessEvent());
                        dismissLoading();
                        onPaymentSuccess();
                    } else {
                        dismissLoading();
                    }
                });
            } else {
                // The purchase is already acknowledged, for example when a restored purchase is
                // verified again, so success is reported straight away.
                EventBus.getDefault().post(new UpgradeSuccessEvent());
                dismissLoading();
                onPaymentSuccess();
                dismissLoading();
            }
        }else{
            dismissLoading();
        }
    }

    /**
     * A successful setup starts the product queries; a failed setup or a lost connection shows a
     * retry view whose button reconnects through startBillingConnection.
     */
    private BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            LogUtil.i("初始化完成");

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                billingReady = true;
                LogUtil.i("Google初始化成功.");
                if (billingReady) {
                    queryProducts();
                } else {
                    getLoadingView().showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getLoadingView().showLoadingView();
                            startBillingConnection();
                        }
                    });
                    LogUtil.i("Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付！");
                }
            } else {
                getLoadingView().showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLoadingView().showLoadingView();
                        startBillingConnection();
                    }
                });

                LogUtil.i("Problem setting up in-app billing:初始化失败 " + billingResult.getDebugMessage());
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            getLoadingView().showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getLoadingView().showLoadingView();
                    startBillingConnection();
                }
            });
        }
    };

    /**
     * The connection is asynchronous; its result arrives in billingClientStateListener.
     */
    private void startBillingConnection() {
        billingClient.startConnection(billingClientStateListener);
    }

    /**
     * 查询 inapp 商品详情
     */
    private void queryInappDetails() {
        // Follows the same flow as querySubsDetails for one-time products; details go to
        // onInappDetailsResponse and existing purchases to onInappPurchasesResponse.
        try {
            if(activity!=null && (!activity.isFinishing())){
                LogUtil.i("开始获取商品详情");

                List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
                for (String s : inappSkus) {
                    skuList.add(
                            QueryProductDetailsParams.Product.newBuilder().setProductId(s).setProductType(BillingClient.SkuType.INAPP).build()
                    );
                }

                QueryProductDetailsParams skuDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(skuList).build();

                billingClient.queryProductDetailsAsync(skuDetailsParams, this::onInappDetailsResponse);
                //询问inapp的库存详情
                billingClient.queryPurchasesAsync(QueryPurchasesParams
                        .newBuilder()
                        .setProductType(BillingClient.SkuType.INAPP).build(), this::onInappPurchasesResponse);
            }
        }catch (Exception ex){

        }
    }

    /**
     * Runs the queries on a new HandlerThread so they are issued off the calling thread; gold and
     * gold_coins begin with subscriptions, coins with in-app products. Each call, including each
     * retry, starts another thread.
     */
    private void queryProducts() {
        HandlerThread handlerThread = new HandlerThread(BasePaymentHelper.class.getName());
        handlerThread.start();
        Handler quersThread = new Handler(handlerThread.getLooper());
        quersThread.post(new Runnable() {
            @Override
            public void run() {
                if(getPaymentType().toString().equals(PaymentPlan.gold_coins.toString())||getPaymentType().toString().equals(PaymentPlan.gold.toString())) {
                    querySubsDetails();
                }else if(getPaymentType().toString().equals(PaymentPlan.coins.toString())){
                    queryInappDetails();
                }
            }
        });
    }

    /**
     * Releases the handler and ends the billing connection
     */
     public void destroy() {
        // Removes queued refresh messages and drops the handler, but only if a refresh was ever
        // posted.
        if (handler != null && pendingMessage != null) {
            handler.removeMessages(pendingMessage.what);
            handler = null;
        }

        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * When Play services are missing or unusable and the user can fix it, shows the platform's
     * resolution dialog with request code 1002; other failures show nothing.
     */
    public void checkPlayServices() {
        GoogleApiAvailability mGA = GoogleApiAvailability.getInstance();
        int resultCode = mGA.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (mGA.isUserResolvableError(resultCode)) {
                mGA.getErrorDialog(activity, resultCode, 1002).show();
            }
        }
    }

    /**
     * Must be called before launchPurchaseFlow with a position from the displayed list, which
     * follows the sorted details order.
     */
    public void selectSku(int index,String purchType) {
        selectedIndex = index;
    }

    /**
     * Each error dialog does nothing once the activity is finishing, and each dismisses the
     * loading dialog first.
     */
    public void showErrorDialog(int errorRes) {
        if(activity!=null && (!activity.isFinishing())){
            dismissLoading();
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, 1);

            sweetAlertDialog.setTitleText(activity.getString(errorRes))
                    .show();
        }
    }

    /**
     * The title is the message that ResultMessages maps to the status code.
     */
    public void showErrorMessage(int errorMsg) {
        if(activity!=null && (!activity.isFinishing())){
            dismissLoading();
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, 1);
            sweetAlertDialog.setTitleText( ResultMessages.getMessage(errorMsg))
                    .show();
        }
    }

    /**
     * The message for the status is used as a format string, with params filling its placeholders.
     */
    public void showFormattedError(int errorMsg, Object... params) {
        if(activity!=null && (!activity.isFinishing())){
            dismissLoading();
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, 1);
            sweetAlertDialog.setTitleText(String.format( ResultMessages.getMessage(errorMsg),params))
                    .show();
        }
    }

    /**
     * 采购流启动
     *
     * @param purchType PurchType(inapp or subs) checking
     * @see BillingClient.SkuType
     */
    public void launchPurchaseFlow(String purchType) {
        // Precondition: product details for the requested type are loaded and a current user is
        // set.
        LogUtil.i("开始购买");

        ImmutableList<BillingFlowParams.ProductDetailsParams> productionList;
          // Subscriptions need an offer token; the first offer is used, the same one whose price
          // is displayed.
          if (BillingClient.SkuType.SUBS.equals(purchType)) {
            productionList = ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(subsDetails.get(selectedIndex))
                            .setOfferToken(subsDetails.get(selectedIndex).getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build()
            );
        }  else {
              productionList = ImmutableList.of(
                      BillingFlowParams.ProductDetailsParams.newBuilder()
                              .setProductDetails(inappDetails.get(selectedIndex))
                              .build()
              );
        }

        purchaseType = purchType;

        // Both the account id and the profile id are the user code; the purchase queries compare
        // the returned account id against it to decide what to verify. The purchase result arrives
        // in onPurchaseUpdated.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setObfuscatedAccountId(App.getCurrentUser().getUsercode()).setObfuscatedProfileId(App.getCurrentUser().getUsercode()).setProductDetailsParamsList(productionList).build();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
        // A refused launch shows the store's debug message in a toast.
        if (billingResult != null && billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Toast.makeText(activity, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismiss loading
     */
    public void dismissLoading() {
        // Nulling the dialog makes the next showLoading build a fresh one.
        if(activity!=null && (!activity.isFinishing())){
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Shared by showLoading and dismissLoading; the error dialogs dismiss it before showing
     * themselves.
     */
    private SweetAlertDialog loadingDialog = null;

    public void showLoading(int strResId) {
        if(activity!=null && (!activity.isFinishing())){
            // Reuses one dialog while it exists and only updates its title if it is already
            // showing.
            if (loadingDialog == null) {
                loadingDialog = new SweetAlertDialog(activity, 5);
            }
            loadingDialog.setTitleText(activity.getString(strResId));
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }
    }
    /**
     * Read in the constructor, the handler and the background query thread, and compared by its
     * string form; any value other than gold, coins or gold_coins leaves the constructor without a
     * billing client.
     */
    protected abstract PaymentPlan getPaymentType() ;
    /**
     * Used from the billing callbacks to switch between the loading, content and retry states.
     */
    protected abstract LoadingView getLoadingView();
    /**
     * Receives the sorted subscription items once the handler confirms the list is non-empty.
     */
    protected abstract void updateSubsItems(List<SkuShowTextEntity> list);
    protected abstract void updateInappItems(List<SkuShowTextEntity> list);
    /**
     * Called after a subscription is acknowledged or found already acknowledged, or after an
     * already-recorded order refreshes the user in the gold plan.
     */
    protected abstract void onPaymentSuccess();//update subs status
    /**
     * Receives the coin gain since the last cached balance, not the new total.
     */
    protected abstract void onCoinsUpdated(int coins);//update coins num


}
