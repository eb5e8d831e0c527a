package app.billing;

import c.a.a.a.u;

import java.util.List;

/**
 * Receives the outcome of a purchase flow started by {@link BillingHelper#launchPurchase}.
 */
public interface PurchaseListener {

    void onPurchaseResult(int responseCode, List<u> purchases);
}
