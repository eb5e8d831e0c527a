/*
 * Follows the ad-related screens through the result codes they hand back: the pay screen backed
 * out of, the retain and watch popups, the reward ad screen, and the unpaid result screen's save
 * and back paths. Each screen is built from the intent the previous one started, and its result is
 * handed back by hand. The checks cover which screen finishes, what opens next and what gets
 * saved.
 */
package com.selrilin.application.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.data.store.RecordDatabase;
import app.reward.RewardLoadCallback;
import app.reward.RewardShowCallback;
import app.settings.ui.MeasureResultAdListener;

import com.selrilin.application.R;
import com.selrilin.application.ad.AdMobRewardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest extends FlowSupport {

    /**
     * Set by watchAfterRetain so a test can later hand the watch popup's result back with the same
     * intent its parent started.
     */
    private Intent watchIntent;

    /** parent's retain popup, closed or backed out of, gives 409: the watch popup parent then opens. */
    private PopupRetainUserWatchActivity watchAfterRetain(Activity parent, boolean back) throws Exception {
        Intent retainIntent = next(PopupRetainUserActivity.class);
        PopupRetainUserActivity retain = start(retainIntent);
        // back picks between the back key and the close button; either way the retain popup must
        // end with 409.
        if (back) retain.onBackPressed(); else click(retain, R.id.retain_user_close_layout);
        returns(retain, 409, parent, retainIntent);
        watchIntent = next(PopupRetainUserWatchActivity.class);
        return start(watchIntent);
    }

    @Test
    public void payBackRetainBackWatchRewardedAdOpensHome() throws Exception {
        UserPayActivity pay = payScreen(1);
        pay.onBackPressed();
        PopupRetainUserWatchActivity watch = watchAfterRetain(pay, true);
        // A watch popup reached from the pay screen has fromSource -1.
        assertEquals(-1, watch.fromSource);
        watch.onBackPressed();
        // Back is ignored here: the popup stays open.
        assertFalse(watch.isFinishing());
        click(watch, R.id.retain_user_buy_layout);
        // Its buy button opens the reward ad screen, whose progress bar is hidden once setup has
        // run.
        Intent adIntent = next(AdMobRewardActivity.class);
        AdMobRewardActivity ad = start(adIntent);
        assertEquals(View.GONE, ad.progressBar.getVisibility());
        // 512 from the ad screen to the popup, then from the popup to the pay screen, opens home
        // and finishes the pay screen.
        returns(ad, 512, watch, adIntent);
        returns(watch, 512, pay, watchIntent);
        next(HomeContainerActivity.class);
        assertTrue(pay.isFinishing());
    }

    /** A reward screen whose ad is still loading: setup() would idle the stand-in's answers. */
    private static AdMobRewardActivity loading() {
        return Robolectric.buildActivity(AdMobRewardActivity.class).create().start().resume().get();
    }

    @Test
    public void rewardScreenFailuresAndWatchPopupResults() throws Exception {
        // The popup is opened with no "from" extra; here the close button also leads to the reward
        // ad screen.
        Intent watchAsk = new Intent(app, PopupRetainUserWatchActivity.class);
        PopupRetainUserWatchActivity watch = start(watchAsk);
        click(watch, R.id.retain_user_close_layout);
        Intent adIntent = next(AdMobRewardActivity.class);
        AdMobRewardActivity noReward = loading();
        RewardShowCallback show = new RewardShowCallback(noReward);
        show.b();
        show.a();
        // After the show callback's two calls the progress bar is hidden, and a 256 from the
        // reward screen makes the popup finish with 409.
        assertEquals(View.GONE, noReward.progressBar.getVisibility());
        returns(noReward, 256, watch, adIntent);
        assertTrue(watch.isFinishing());
        assertEquals(409, shadowOf(watch).getResultCode());

        AdMobRewardActivity loadFails = loading();
        assertEquals(View.VISIBLE, loadFails.progressBar.getVisibility());
        assertFalse(loadFails.isFinishing());
        // A load callback given 3 must finish a screen still loading its ad.
        new RewardLoadCallback(loadFails).a(3);
        assertTrue(loadFails.isFinishing());

        for (int button : new int[] {R.id.retain_user_close_layout, R.id.retain_user_buy_layout}) {
            // With "from" set to 1, either button finishes the popup at once with 512 instead of
            // opening an ad.
            PopupRetainUserWatchActivity elsewhere = start(new Intent(watchAsk).putExtra("from", 1));
            click(elsewhere, button);
            assertTrue(elsewhere.isFinishing());
            assertEquals(512, shadowOf(elsewhere).getResultCode());
        }
    }

    @Test
    public void unpaidResultWatchesInterstitialThenSavesAndBackRequestsAd() throws Exception {
        Intent ask = new Intent(app, MeasureResultActivity.class).putExtra("rateNumber", 64);
        MeasureResultActivity result = start(ask);
        // Saving on an unpaid result screen leads through the retain popup, closed by its button,
        // to a watch popup with fromSource 1.
        click(result, R.id.measure_result_save);
        PopupRetainUserWatchActivity watch = watchAfterRetain(result, false);
        assertEquals(1, watch.fromSource);
        click(watch, R.id.retain_user_buy_layout);
        // Returning 512 to the result screen saves the measurement: a toast shows, the screen
        // finishes, and with no state chosen the stored record's state is "rest".
        returns(watch, 512, result, watchIntent);
        assertEquals("save success", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        assertEquals("rest", RecordDatabase.instance.loadRecords().get(0).rateState);

        MeasureResultActivity other = start(ask);
        // Back on a second result screen shows the progress layout first; idle() then lets the
        // screen finish.
        other.findViewById(R.id.measure_result_back_layout).performClick();
        assertEquals(View.VISIBLE, other.progressLayout.getVisibility());
        assertTrue(other.interstitialAd.a.c());
        idle();
        assertTrue(other.isFinishing());

        // The count is taken before the third screen, so its save can be checked as exactly one
        // more record.
        int saved = RecordDatabase.instance.loadRecords().size();
        MeasureResultActivity offline = start(ask);
        ShadowToast.reset();
        new MeasureResultAdListener(offline).a(2); // the ad fails to load, as with no network
        assertEquals("save success", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());
        assertEquals(saved + 1, RecordDatabase.instance.loadRecords().size());
    }
}
