/* Stand-in (stubs/) for Play Billing's Purchase: one purchase the stand-in issued (only ever after a test queued it). */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Holds one purchase's identifiers plus acknowledged and consumed flags, which acknowledge and
 * consume set under this object's lock.
 */
public final class Purchase {

    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String orderId;
    private final String packageName;
    private final String productId;
    private final String productType;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;
    private boolean acknowledged;
    private boolean consumed;

    Purchase(String orderId, String packageName, String productId, String productType, String purchaseToken,
             String obfuscatedAccountId) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = new AccountIdentifiers(obfuscatedAccountId);
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    /**
     * Always PURCHASED in this stub, unlike Play Billing, where a purchase can also be PENDING or
     * UNSPECIFIED_STATE.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public synchronized boolean isAcknowledged() {
        return acknowledged;
    }

    String getProductType() {
        return productType;
    }

    synchronized void acknowledge() {
        acknowledged = true;
    }

    synchronized boolean isConsumed() {
        return consumed;
    }

    synchronized void consume() {
        consumed = true;
    }
}
