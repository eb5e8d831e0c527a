/*
 * Base class for the billing and ad flow tests, which drive screens one by one under Robolectric.
 * Before each test, playStore resets the static singletons and store fields that earlier tests may
 * have set. It also registers a service in the com.android.vending package that answers the
 * billing bind action, so the app's bind request resolves. Tests open screens with start or
 * payScreen, read what a screen launched with next, and pass a finished screen's result back with
 * returns; idle follows each step so work posted to the main looper is done before the next
 * assertion.
 */
package com.selrilin.application.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.billing.BillingHelper;
import app.data.AppFlags;
import app.data.store.RecordDatabase;
import c.a.a.a.l;
import c.a.a.a.s;
import c.a.a.a.u;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Shared steps of the billing and ad flow tests: a device with a Play Store, screens followed by intent. */
abstract class FlowSupport {
    Application app;

    @Before
    public void playStore() {
        AppFlags.enabled = false;
        BillingHelper.instance = null;
        RecordDatabase.instance = null;
        l.storePurchases.clear();
        l.nextPurchaseResult = null;
        app = RuntimeEnvironment.getApplication();
        // The component must carry the intent filter added below, or an intent with the bind
        // action finds no service.
        ComponentName cn = new ComponentName("com.android.vending", "x");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(cn);
        shadowOf(app.getPackageManager()).addIntentFilterForService(cn,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // Cleared so next() only sees screens launched during this test.
        shadowOf(app).clearNextStartedActivities();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static u monthly(String signature) {
        return new u("{\"productId\":\"heartreate_month\"}", signature);
    }

    static void nextPurchase(int code) {
        // Result code 0 comes with one monthly item signed "AAAA"; any other code comes with a
        // null list.
        l.nextPurchaseResult = new u.a_2(new s(code), code == 0 ? List.of(monthly("AAAA")) : null);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent must name an explicit component, since its class name decides which activity
        // class is built.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The pay screen as the app opens it: BufferActivity has made the billing helper first. */
    UserPayActivity payScreen(int fromIndex) {
        ActivityController<UserPayActivity> c = Robolectric.buildActivity(UserPayActivity.class,
                new Intent(app, UserPayActivity.class).putExtra("fromIndex", fromIndex));
        // c.get() already holds the activity before any lifecycle call, so the helper can take it
        // as context and is in place when setup runs onCreate.
        BillingHelper.instance = new BillingHelper(c.get(), "YOUR_PLAY_LICENSE_KEY");
        UserPayActivity pay = c.setup().get();
        idle();
        return pay;
    }

    /** The screen started last, which must be cls; the record of started screens is then cleared. */
    Intent next(Class<?> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Comparing names, with null when nothing was started, turns a missing launch into an
        // assertion failure rather than a NullPointerException.
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        return intent;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** child, started by parent with request, has finished with code: parent receives its result. */
    static void returns(Activity child, int code, Activity parent, Intent request) {
        assertTrue(child.isFinishing());
        assertEquals(code, shadowOf(child).getResultCode());
        // request must be the intent the parent started the child with, so the parent can match
        // the result to its request.
        shadowOf(parent).receiveResult(request, code, shadowOf(child).getResultIntent());
        idle();
    }
}
