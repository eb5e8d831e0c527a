/*
 * Purchase-list callback for MeasureResultActivity: when billingResult.a is 0, each item whose a()
 * matches heartreate_month, ignoring case, hides the progress layout, gets the activity's
 * purchaseListener set on the billing helper, and is launched.
 */
package app.settings.ui;

import android.view.View;

import c.a.a.a.x;

import com.selrilin.application.screen.MeasureResultActivity;

import java.util.List;

public class MeasureResultPurchaseListener implements x {

    public final MeasureResultActivity activity;

    public MeasureResultPurchaseListener(MeasureResultActivity activity) {
        this.activity = activity;
    }

    public void a(c.a.a.a.s billingResult, List<c.a.a.a.w> purchaseList) {
        if (billingResult.a == 0) {
            for (c.a.a.a.w purchase : purchaseList) {
                // Each matching item launches on its own; a null list throws in the loop.
                if (purchase.a().equalsIgnoreCase("heartreate_month")) {
                    this.activity.progressLayout.setVisibility(View.GONE);
                    this.activity.billingHelper.purchaseListener = this.activity.purchaseListener;
                    this.activity.billingHelper.launchPurchase(this.activity, purchase);
                }
            }
        }
    }
}
