/*
 * Purchase-list callback for UserPayActivity: when billingResult.a is 0, each item whose a()
 * matches heartreate_month, ignoring case, gets the activity's payCallback set on the billing
 * helper and is launched.
 */
package app.settings.ui;

import c.a.a.a.x;

import com.selrilin.application.screen.UserPayActivity;

import java.util.List;

public class UserPurchaseListener implements x {

    public final UserPayActivity activity;

    public UserPurchaseListener(UserPayActivity activity) {
        this.activity = activity;
    }

    public void a(c.a.a.a.s billingResult, List<c.a.a.a.w> purchases) {
        if (billingResult.a == 0) {
            for (c.a.a.a.w purchase : purchases) {
                // Each matching item launches on its own; a null list throws in the loop.
                if (purchase.a().equalsIgnoreCase("heartreate_month")) {
                    this.activity.billingHelper.purchaseListener = this.activity.payCallback;
                    this.activity.billingHelper.launchPurchase(this.activity, purchase);
                }
            }
        }
    }
}
