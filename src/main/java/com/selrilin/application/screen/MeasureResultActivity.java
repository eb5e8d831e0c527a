/*
 * Shows a measured rate passed in the "rateNumber" extra and lets the user tag it with one of
 * three states before saving. onCreate creates the shared billing helper if none exists and wires
 * the state tiles and the back and save buttons. It also prepares an ad object with its listeners
 * and preselects index 1 ("rest"). saveMeasureResult writes a record to the shared RecordDatabase
 * and closes the screen; purchaseListener calls it when a purchase of "heartreate_month" succeeds.
 * onActivityResult chains the popups: 512 or 409 from PopupRetainUserActivity leads to a purchase
 * or to PopupRetainUserWatchActivity, whose 512 triggers requestAd.
 */
package com.selrilin.application.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseActivity;
import app.billing.BillingHelper;
import app.billing.PurchaseListener;
import app.data.AppFlags;
import app.data.store.RecordDatabase;
import app.model.MeasureRecord;
import app.settings.ui.MeasureResultAdListener;
import app.settings.ui.MeasureResultBackListener;
import app.settings.ui.MeasureResultAdInitListener;
import app.settings.ui.MeasureResultPurchaseListener;
import app.settings.ui.MeasureResultSubmitListener;

import b.b.k.v;

import c.a.a.a.u;
import c.c.b.b.a.d_2;
import c.c.b.b.a.i;

import com.selrilin.application.R;

import java.util.List;

public class MeasureResultActivity extends BaseActivity {

    /**
     * Read from the intent with a default of 0, shown as text on screen and stored as a string in
     * the saved record.
     */
    public int rateNumber;
    public LinearLayout[] stateLayouts = new LinearLayout[3];

    /**
     * Holds "normal", "rest" or "active" after selectState runs. It is empty only until onCreate
     * calls selectState(1).
     */
    public String state = "";

    public i interstitialAd;

    public View progressLayout;
    public BillingHelper billingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rateNumber = getIntent().getIntExtra("rateNumber", 0);

        setContentView(R.layout.screen_measure_result);

        // The helper is created lazily from the first activity that needs it and kept in a static
        // field, so later screens reuse the same instance.
        if (BillingHelper.instance == null) {
            BillingHelper.instance = new BillingHelper(this, "BILLING_PUBLIC_KEY_PLACEHOLDER");
        }
        billingHelper = BillingHelper.instance;


        ((TextView) findViewById(R.id.measure_result_number)).setText(rateNumber + "");

        stateLayouts[0] = findViewById(R.id.measure_result_state_1_layout);
        stateLayouts[0].setTag(0);
        stateLayouts[0].setOnClickListener(stateClickListener);

        stateLayouts[1] = findViewById(R.id.measure_result_state_2_layout);
        stateLayouts[1].setTag(1);
        stateLayouts[1].setOnClickListener(stateClickListener);

        stateLayouts[2] = findViewById(R.id.measure_result_state_3_layout);
        stateLayouts[2].setTag(2);
        stateLayouts[2].setOnClickListener(stateClickListener);

        findViewById(R.id.measure_result_back_layout).setOnClickListener(new MeasureResultBackListener(this));

        findViewById(R.id.measure_result_save).setOnClickListener(new MeasureResultSubmitListener(this));

        progressLayout = findViewById(R.id.progress_layout);
        // The progress overlay starts hidden. It is shown while an ad request or a purchase is
        // pending and hidden again after a cancelled purchase.
        progressLayout.setVisibility(View.GONE);

        v.a(this, new MeasureResultAdInitListener(this));

        interstitialAd = new i(this);
        interstitialAd.a(getResources().getString(R.string.ad_app_chaye));

        interstitialAd.a(new MeasureResultAdListener(this));

        // Preselects index 1, so the saved state is "rest" unless the user taps another tile.
        selectState(1);
    }

    public View.OnClickListener stateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int newState = (int) v.getTag();
            selectState(newState);
        }
    };

    /**
     * stateIndex must be 0..2. Any other value throws on the array access after all tiles have
     * already been reset to the normal background.
     */
    public final void selectState(int stateIndex) {
        int length = stateLayouts.length;
        for (int i = 0; i < length; i++) {
            stateLayouts[i].setBackgroundResource(R.drawable.shape_bg_state_normal);
        }

        stateLayouts[stateIndex].setBackgroundResource(R.drawable.shape_bg_state_pressed);

        if (stateIndex == 0) {
            state = "normal";
        } else if (stateIndex == 1) {
            state = "rest";
        } else if (stateIndex == 2) {
            state = "active";
        }
    }

    /**
     * Builds the record from the activity's current rateNumber and state and stamps it with the
     * save time in epoch milliseconds. It inserts the record through the lazily created shared
     * RecordDatabase, then closes the screen. It is static so callers holding the activity can
     * trigger it.
     */
    public static void saveMeasureResult(MeasureResultActivity activity) {
        MeasureRecord record = new MeasureRecord();
        record.rateNumber = "" + activity.rateNumber; //测量结果
        record.rateTime = System.currentTimeMillis(); //时间
        record.rateState = activity.state; //状态

        //存储测量结果
        if (RecordDatabase.instance == null) {
            RecordDatabase.instance = new RecordDatabase(activity);
        }
        RecordDatabase.instance.insertRecord(record);

        activity.closeScreen();

    }

    // Entry points used by the screen's listeners
    public static void requestAdFor(MeasureResultActivity activity) {
        activity.requestAd();
    }

    public static void changeState(MeasureResultActivity activity, int stateIndex) {
        activity.selectState(stateIndex);
    }

    public static void showCancelToast(MeasureResultActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showErrorToast(MeasureResultActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Request codes for the two popup steps, matched in onActivityResult.
     * PopupRetainUserWatchActivity tests the literal 256 in its own result handler.
     */
    public static final int RETAIN_BUY_INAPP_RESULT_CODE = 256;
    public static final int RETAIN_BUY_AD_RESULT_CODE = 257;

    public final void requestAd() {
        // If either check on the ad object is true, no request is made and the progress overlay is
        // left as it was.
        if (interstitialAd.a.c() || interstitialAd.a()) {
            return;
        }

        // A fresh request is built on every call and handed to the ad object, and only then is the
        // overlay shown.
        d_2 request = new d_2.a_2().a();
        interstitialAd.a.a(request.a);
        progressLayout.setVisibility(View.VISIBLE);
    }

    public PurchaseListener purchaseListener = new PurchaseListener() {
        @Override
        public void onPurchaseResult(int responseCode, List<u> purchases) {
            // Code 0 is handled as success, 1 as cancellation, and any other code as an error
            // shown with its number.
            if (responseCode == 0) {
                if (purchases != null) {
                    for (u purchase : purchases) {
                        // Only entries whose a() equals "heartreate_month", ignoring case, set
                        // AppFlags.enabled, save the result and show the success toast, once for
                        // each matching entry.
                        if (purchase.a().equalsIgnoreCase("heartreate_month")) {
                            AppFlags.enabled = true;
                            saveMeasureResult(MeasureResultActivity.this);
                            showToast("pay success");
                        }
                    }
                }

            } else if (1 == responseCode) { //取消购买
                showToast("Cancel Pay");
                progressLayout.setVisibility(View.GONE);

                // After a cancel, the retain popup opens. Its result returns to onActivityResult
                // under RETAIN_BUY_INAPP_RESULT_CODE.
                startScreenForResult(PopupRetainUserActivity.class, RETAIN_BUY_INAPP_RESULT_CODE);
            } else {
                showToast("Error" + responseCode);
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 512 from the retain popup shows the overlay and starts a new purchase through the
        // shared helper.
        if (requestCode == RETAIN_BUY_INAPP_RESULT_CODE && resultCode == 512) { //内购弹窗
            progressLayout.setVisibility(View.VISIBLE);
            billingHelper.purchase("heartreate_month", new MeasureResultPurchaseListener(this));
            return;
        }

        // 409 is what the retain popup returns on back press. The flow then opens the watch popup
        // with from=1.
        if (requestCode == RETAIN_BUY_INAPP_RESULT_CODE && resultCode == 409) { //内购弹窗 (跳往看广告弹窗)
            Intent intent = new Intent(this, PopupRetainUserWatchActivity.class);
            intent.putExtra("from", 1);
            startActivityForResult(intent, RETAIN_BUY_AD_RESULT_CODE);
            return;
        }

        // A 512 from the watch popup leads to an ad request; any other result from it is ignored
        // here.
        if (requestCode == RETAIN_BUY_AD_RESULT_CODE && resultCode == 512) { //看广告弹窗
            requestAd();
            return;
        }

    }
}
