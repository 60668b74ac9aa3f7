/* Stand-in (stubs/) for Play Billing's BillingClient: connects, prices products from a small table, holds no purchase and answers every purchase flow unpaid unless a test queued one. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Answers come on the main thread, as Play's do. A purchase flow answers USER_CANCELED with no
 * purchase; only after a test's own queuePurchaseForTest(productId) does the next flow for that
 * product answer OK with a new PURCHASED purchase. Issued purchases stay (shared by all clients of
 * the process) until consumed; their tokens stay known to isIssued.
 */
public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    private static final String CURRENCY = "USD";

    /** The price table: product id, type and price in micros of CURRENCY. */
    private static final Object[][] PRICES = {
            {"gold_1_month", SkuType.SUBS, 9_990_000L},
            {"gold_3_months", SkuType.SUBS, 23_990_000L},
            {"gold_6_months", SkuType.SUBS, 35_990_000L},
            {"gold_12_months", SkuType.SUBS, 59_990_000L},
            {"coins_100", SkuType.INAPP, 1_990_000L},
            {"coins_300", SkuType.INAPP, 4_990_000L},
            {"coins_1000", SkuType.INAPP, 14_990_000L},
            {"coins_3000", SkuType.INAPP, 39_990_000L},
    };

    private static final List<String> QUEUED = new ArrayList<>();
    /** Every purchase issued, by token. */
    private static final Map<String, Purchase> ISSUED = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** No purchase here is ever pending. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /** Makes the next purchase flow for productId answer OK with a purchase. For tests only. */
    public static synchronized void queuePurchaseForTest(String productId) {
        QUEUED.add(productId);
    }

    /** Whether this stand-in issued a purchase with this token. */
    public static synchronized boolean isIssued(String purchaseToken) {
        return ISSUED.containsKey(purchaseToken);
    }

    private static synchronized Purchase issueIfQueued(String productId, String productType, String packageName,
                                                       String accountId) {
        if (!QUEUED.remove(productId)) {
            return null;
        }
        String orderId = String.format("GPA.%04d-%04d-%04d-%05d", RANDOM.nextInt(10000), RANDOM.nextInt(10000),
                RANDOM.nextInt(10000), RANDOM.nextInt(100000));
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        Purchase purchase = new Purchase(orderId, packageName, productId, productType, token, accountId);
        ISSUED.put(token, purchase);
        return purchase;
    }

    private static synchronized List<Purchase> owned(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : ISSUED.values()) {
            if (!purchase.isConsumed() && purchase.getProductType().equals(productType)) {
                list.add(purchase);
            }
        }
        return list;
    }

    private static synchronized Purchase ownedByToken(String purchaseToken) {
        Purchase purchase = ISSUED.get(purchaseToken);
        return purchase == null || purchase.isConsumed() ? null : purchase;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** The asked products that the price table holds under the asked type, in the order asked. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener detailsListener) {
        final BillingResult billingResult = ready ? result(BillingResponseCode.OK, "") : disconnected();
        final List<ProductDetails> list = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                for (Object[] row : PRICES) {
                    if (row[0].equals(product.getProductId()) && row[1].equals(product.getProductType())) {
                        list.add(new ProductDetails((String) row[0], (String) row[1], (Long) row[2], CURRENCY));
                    }
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onProductDetailsResponse(billingResult, list);
            }
        });
    }

    /** The purchases issued under the asked type and not consumed. */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener purchasesListener) {
        final BillingResult billingResult = ready ? result(BillingResponseCode.OK, "") : disconnected();
        final List<Purchase> list = ready ? owned(params.getProductType()) : new ArrayList<Purchase>();
        main.post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onQueryPurchasesResponse(billingResult, list);
            }
        });
    }

    /** Returns OK (the flow is shown); the outcome goes to the PurchasesUpdatedListener: unpaid unless a test queued the product. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        if (params.getProductDetailsParamsList().isEmpty()) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "No product to buy");
        }
        ProductDetails details = params.getProductDetailsParamsList().get(0).getProductDetails();
        final Purchase purchase = issueIfQueued(details.getProductId(), details.getProductType(),
                context.getPackageName(), params.getObfuscatedAccountId());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (purchase != null) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
                } else {
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Purchase not paid"), null);
                }
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        Purchase purchase = ready ? ownedByToken(params.getPurchaseToken()) : null;
        if (purchase != null) {
            purchase.acknowledge();
        }
        final BillingResult billingResult = !ready ? disconnected() : purchase != null
                ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase");
        main.post(new Runnable() {
            @Override
            public void run() {
                ackListener.onAcknowledgePurchaseResponse(billingResult);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        Purchase purchase = ready ? ownedByToken(params.getPurchaseToken()) : null;
        if (purchase != null) {
            purchase.consume();
        }
        final BillingResult billingResult = !ready ? disconnected() : purchase != null
                ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase");
        main.post(new Runnable() {
            @Override
            public void run() {
                consumeListener.onConsumeResponse(billingResult, params.getPurchaseToken());
            }
        });
    }
}
