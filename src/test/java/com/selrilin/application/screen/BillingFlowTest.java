/*
 * Drives the billing screens with purchase outcomes chosen before each step. It covers a stored
 * purchase at launch that leaves the app unpaid, the pay screen's retain popup buying again, an
 * error code shown as a toast, and a result screen that saves its record only once a purchase
 * succeeds. Results are handed back between screens by hand, and AppFlags.enabled shows whether
 * the app counts as paid.
 */
package com.selrilin.application.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.billing.BillingHelper;
import app.data.AppFlags;
import app.data.store.RecordDatabase;
import app.model.MeasureRecord;
import c.a.a.a.l;

import com.selrilin.application.R;
import com.selrilin.application.client.HTApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingFlowTest extends FlowSupport {

    @Test
    public void laterStartWithUnverifiedPurchaseStaysUnpaidAndCancelOpensRetainPopup() throws Exception {
        ((HTApplication) app).getAppData().preferences.edit().putString("App_Is_First_Start", "true").commit();
        // The preference is committed synchronously and a monthly purchase is placed in
        // storePurchases, both before the launch screen is built.
        l.storePurchases.add(monthly("AAAA"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        BufferActivity buffer = start(launch);
        // Polls up to 50 times, 100 ms apart, about 5 s, until the launch screen starts another.
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100); // the splash routes after a 1.5 s timer
            idle();
        }
        Intent payIntent = next(UserPayActivity.class);
        // The pay screen opens with fromIndex 1 and the launch screen finishes. The stored
        // purchase ends up acknowledged while AppFlags.enabled stays false.
        assertEquals(1, payIntent.getIntExtra("fromIndex", 0));
        assertTrue(buffer.isFinishing());
        assertTrue(BillingHelper.instance.billingClient.a());
        assertTrue(l.storePurchases.get(0).acknowledged);
        assertFalse(AppFlags.enabled);

        UserPayActivity pay = start(payIntent);
        // Pressing the pay button here opens the retain popup and keeps the pay screen open.
        click(pay, R.id.user_pay_ok);
        next(PopupRetainUserActivity.class);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void backThenRetainBuySubscribesAgainAndSuccessOpensHome() throws Exception {
        UserPayActivity pay = payScreen(1);
        pay.onBackPressed();
        Intent retainIntent = next(PopupRetainUserActivity.class);
        PopupRetainUserActivity retain = start(retainIntent);
        click(retain, R.id.retain_user_buy_layout);
        // Outcome 0 is set after the buy click but before the popup's 512 reaches the pay screen.
        // The app then becomes paid, home opens and the pay screen finishes.
        nextPurchase(0);
        returns(retain, 512, pay, retainIntent);
        next(HomeContainerActivity.class);
        assertTrue(AppFlags.enabled);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void otherCodeShowsErrorAndSuccessInAppPayScreenJustCloses() throws Exception {
        // A pay screen opened with -1 buys through its own button. Code 6 shows "Error:6" and
        // leaves the screen open and the app unpaid.
        UserPayActivity pay = payScreen(-1);
        nextPurchase(6);
        click(pay, R.id.user_pay_ok);
        assertEquals("Error:6", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertFalse(AppFlags.enabled);

        nextPurchase(0);
        click(pay, R.id.user_pay_ok);
        assertTrue(AppFlags.enabled);
        assertTrue(pay.isFinishing());
        // Code 0 then marks the app paid and closes the screen without starting another, unlike
        // the pay screen opened with 1.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unpaidResultSaveBuysThroughRetainPopupCancelAsksAgain() throws Exception {
        MeasureResultActivity result = start(new Intent(app, MeasureResultActivity.class).putExtra("rateNumber", 72));
        // The third state layout is chosen, which the saved record later shows as "active".
        click(result, R.id.measure_result_state_3_layout);
        click(result, R.id.measure_result_save);
        Intent retainIntent = next(PopupRetainUserActivity.class);
        // Round 0 buys with no outcome set: the result screen gets 512, shows "Cancel Pay", hides
        // its progress, saves nothing and opens the retain popup again. Round 1 sets outcome 0
        // before the result is handed back.
        for (int round = 0; round < 2; round++) {
            PopupRetainUserActivity retain = start(retainIntent);
            click(retain, R.id.retain_user_buy_layout);
            if (round == 1) nextPurchase(0);
            returns(retain, 512, result, retainIntent);
            if (round == 0) {
                assertEquals("Cancel Pay", ShadowToast.getTextOfLatestToast());
                assertEquals(View.GONE, result.progressLayout.getVisibility());
                // The database may not exist yet while nothing has been saved.
                assertTrue(RecordDatabase.instance == null || RecordDatabase.instance.loadRecords().isEmpty());
                retainIntent = next(PopupRetainUserActivity.class);
            }
        }
        assertEquals("pay success", ShadowToast.getTextOfLatestToast());
        assertTrue(AppFlags.enabled);
        assertTrue(result.isFinishing());
        // There must be exactly one record, with the rate stored as the string "72".
        List<MeasureRecord> records = RecordDatabase.instance.loadRecords();
        assertEquals(1, records.size());
        assertEquals("72", records.get(0).rateNumber);
        assertEquals("active", records.get(0).rateState);
    }
}
