/*
 * A pay screen that starts a monthly subscription when its confirm button is clicked and routes
 * the user by the billing result and by whether it was opened with a "fromIndex" extra. The
 * payCallback listener unlocks the app on a matching purchase, then either closes this screen or
 * opens HomeContainerActivity. The back key and a cancelled purchase both open retention popups
 * under request code 256. onActivityResult then retries the subscription, shows a second popup
 * under request code 257, or continues to the home screen.
 */
package com.selrilin.application.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.BaseActivity;
import app.billing.BillingHelper;
import app.billing.PurchaseListener;
import app.data.AppFlags;
import app.settings.ui.UserPurchaseListener;
import c.a.a.a.u;

import com.selrilin.application.R;

import java.util.List;

public class UserPayActivity extends BaseActivity {

    public BillingHelper billingHelper;

    /**
     * Stays -1 unless the launching intent carries a "fromIndex" extra; after a purchase, -1 means
     * just close this screen, and any other value means open the home screen first.
     */
    public int fromIndex = -1;


    /**
     * Result code 0 scans the purchases, 1 opens the retention popup, and any other code is shown
     * as "Error:" followed by the number.
     */
    public PurchaseListener payCallback = new PurchaseListener() {
        @Override
        public void onPurchaseResult(int i, List<u> list) {
            if (i == 0) {
                if (list != null) {
                    for (u purchase : list) {
                        // Only an entry whose a() value equals the same subscription id passed to
                        // subscribe, ignoring case, unlocks the app; other entries are skipped.
                        if (purchase.a().equalsIgnoreCase("heartreate_month")) {
                            // The flag is set before navigating so the next screen already sees
                            // the unlocked state.
                            AppFlags.enabled = true;

                            if(fromIndex == -1){
                                UserPayActivity.this.onPurchaseCompleted();
                                continue;
                            }
                            UserPayActivity.this.openActivity(HomeContainerActivity.class);
                            finish();
                        }
                    }

                }

            } else if (1 == i) {
                // Request code 256 routes this popup's result to the 256 branches of
                // onActivityResult.
                UserPayActivity.this.launchActivity(UserPayActivity.this, PopupRetainUserActivity.class, 256);
            } else {
                showError(UserPayActivity.this, "Error:" + i);
            }
        }
    };

    // Paid on a pay screen opened from within the app (fromIndex -1): back to where it was opened
    public final void onPurchaseCompleted() {
        finish();
    }

    /**
     * Each click builds a new UserPurchaseListener bound to this activity, so every attempt gets
     * its own listener.
     */
    public static void queryPurchase(UserPayActivity userPayActivity) {
        userPayActivity.billingHelper.subscribe("heartreate_month", new UserPurchaseListener(userPayActivity));
    }

    @Override
    public void onActivityResult(int i, int resultCode, Intent intent) {
        super.onActivityResult(i, resultCode, intent);
        // Result 512 from the retention popup retries the same subscription; 409 chains to the
        // watch popup under 257; 512 from that popup opens home. Other request and result pairs do
        // nothing beyond the superclass.
        if (i == 256 && resultCode == 512) {
            billingHelper.subscribe("heartreate_month", new UserPurchaseListener(this));
        } else if (i == 256 && resultCode == 409) {
            openActivityForResult( PopupRetainUserWatchActivity.class, 257);
        } else if (i == 257 && resultCode == 512) {
            openActivity( HomeContainerActivity.class);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        fromIndex = intent.getIntExtra("fromIndex",-1);
        setContentView(R.layout.screen_user_pay);
        billingHelper = BillingHelper.instance;
        this.findViewById(R.id.user_pay_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                UserPayActivity.queryPurchase(UserPayActivity.this);
            }
        });
    }

    public static void launchActivity(UserPayActivity userPayActivity, Class cls, int i) {
        userPayActivity.openActivityForResult(cls, i);
    }

    public static void showError(UserPayActivity userPayActivity, String str) {
        userPayActivity.showMessage(str);
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; it opens the retention popup, so leaving goes
        // through the same 256 result handling.
        openActivityForResult(PopupRetainUserActivity.class, 256);
    }
}
