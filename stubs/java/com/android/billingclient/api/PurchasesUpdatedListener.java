/* Stand-in (stubs/) for Play Billing's PurchasesUpdatedListener: the answer to a purchase flow. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
