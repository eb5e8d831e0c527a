/*
 * Tests where the launcher screen routes and how the two guide pages hand off. Each test gets a
 * fresh PrefStore, whose preferences record under App_Is_First_Start whether the guide has run.
 * launchRoute starts the manifest's launcher activity and polls in real time until it starts
 * another screen. throughGuide walks both guide pages and feeds page two's result back to page
 * one. The first start goes to the guide and a later one straight to the pay screen, while the
 * guide opened from settings only closes.
 */
package com.selrilin.application.screen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import app.billing.BillingHelper;
import app.data.AppFlags;
import app.data.PrefStore;

import com.selrilin.application.R;
import com.selrilin.application.client.HTApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAndGuideTest {

    private HTApplication app;
    private SharedPreferences prefs;

    @Before
    public void reset() {
        app = (HTApplication) RuntimeEnvironment.getApplication();
        PrefStore.instance = app.appData = new PrefStore(app);
        // Held so tests can seed and read the same preferences the screens use.
        prefs = app.appData.preferences;
        AppFlags.enabled = false;
        BillingHelper.instance = null;
        c.a.a.a.l.storePurchases.clear();
        c.a.a.a.l.nextPurchaseResult = null;
    }

    /** Starts the manifest's launcher and returns the screen it routes to once its timer has run. */
    private Intent launchRoute() throws InterruptedException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long start = System.currentTimeMillis();
        Activity buffer = Robolectric.buildActivity(BufferActivity.class, launch).setup().newIntent(launch).get();
        // The route waits on a real timer, so the loop sleeps in 100 ms steps, up to about 6 s,
        // idling the looper each time to run what the timer posted.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(buffer).getNextStartedActivity();
            if (next != null) {
                // Measured against wall-clock time taken before the screen was built.
                assertTrue("routes after the 1.5 s timer", System.currentTimeMillis() - start >= 1500);
                assertTrue(buffer.isFinishing());
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the launcher did not route");
    }

    @Test
    public void firstStartOpensGuide() throws Exception {
        assertEquals(GuideOneActivity.class.getName(), launchRoute().getComponent().getClassName());
    }

    @Test
    public void laterStartWithoutPlayStoreOpensSubscription() throws Exception {
        // The stored string "true" marks the guide as already seen.
        prefs.edit().putString("App_Is_First_Start", "true").commit();
        Intent next = launchRoute();
        assertEquals(UserPayActivity.class.getName(), next.getComponent().getClassName());
        // The pay screen is opened with fromIndex 1; -1 would mean the extra is missing.
        assertEquals(1, next.getIntExtra("fromIndex", -1));
        // No billing service is registered in this class, unlike FlowSupport, and the flag stays
        // off.
        assertFalse(AppFlags.enabled);
    }

    /** Clicks page 1's next, page 2's next, hands page 2's result back; returns what page 1 starts then. */
    private Intent throughGuide(GuideOneActivity one) {
        one.findViewById(R.id.guide_01_next_btn).performClick();
        Intent toTwo = shadowOf(one).getNextStartedActivity();
        assertEquals(GuideTwoActivity.class.getName(), toTwo.getComponent().getClassName());
        GuideTwoActivity two = Robolectric.buildActivity(GuideTwoActivity.class, toTwo).setup().get();
        two.findViewById(R.id.guide_02_next_btn).performClick();
        assertTrue(two.isFinishing());
        // Page two finishes with 512, and page one finishes once it receives that result.
        assertEquals(512, shadowOf(two).getResultCode());
        shadowOf(one).receiveResult(toTwo, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
        assertTrue(one.isFinishing());
        return shadowOf(one).getNextStartedActivity();
    }

    @Test
    public void guideStoresFirstStartAndOpensSubscription() {
        Intent next = throughGuide(Robolectric.buildActivity(GuideOneActivity.class).setup().get());
        assertEquals("true", prefs.getString("App_Is_First_Start", null));
        assertEquals(UserPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fromIndex", -1));
    }

    @Test
    public void guideFromSettingsOnlyCloses() {
        Intent onlyShow = new Intent(app, GuideOneActivity.class).putExtra("onlyShow", true);
        // Shown from settings, page one starts nothing after the guide and leaves the first-start
        // key unwritten.
        assertNull(throughGuide(Robolectric.buildActivity(GuideOneActivity.class, onlyShow).setup().get()));
        assertFalse(prefs.contains("App_Is_First_Start"));
    }
}
