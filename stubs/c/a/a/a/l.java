// Stand-in for the Play Billing library's client (obfuscated c.a.a.a.l). It connects by binding the
// Play Store's billing service (action "com.android.vending.billing.InAppBillingService.BIND" in
// package com.android.vending): BufferActivity does so itself with these fields, BillingHelper through
// startConnection. Without that service billing is unavailable. Once bound it answers as a store that
// holds no purchases (unpaid), gives details for any sku asked, and its purchase flow answers
// USER_CANCELED (1).
//
// TEST HOOK, for tests only (nothing else sets them): storePurchases is what the store holds, and
// nextPurchaseResult is what the next purchase flow answers instead (used once). A test that needs a
// Play Store registers the service in Robolectric's package manager: a ServiceInfo in package
// com.android.vending with an intent filter for that action (ShadowPackageManager
// addServiceIfNotPresent and addIntentFilterForService); Robolectric then binds it.
package c.a.a.a;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

public class l {
    /** Test hook: the purchases the store holds. */
    public static final List<u> storePurchases = new ArrayList<>();
    /** Test hook: the next purchase flow's answer; null answers USER_CANCELED. */
    public static u.a_2 nextPurchaseResult;

    /** State: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version handed to the billing service. */
    public String b = "stand-in";
    public final c_2 d;
    public final Context e;
    public d_2 i;

    public l(Context context) {
        e = context;
        d = new c_2(context);
    }

    /** Ready: bound to the billing service. */
    public boolean a() {
        return a == 2;
    }

    /** Runs task now; the answer is immediate, so timeout and onTimeout go unused. */
    public <T> Future<T> a(Callable<T> task, long timeoutMillis, Runnable onTimeout) {
        FutureTask<T> future = new FutureTask<>(task);
        future.run();
        return future;
    }

    /** Binds the billing service; listener gets OK once bound, or BILLING_UNAVAILABLE. */
    public void startConnection(q listener) {
        a = 1;
        i = new d_2(listener, null);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> services = e.getPackageManager().queryIntentServices(intent, 0);
        if (!services.isEmpty()) {
            ServiceInfo service = services.get(0).serviceInfo;
            intent.setComponent(new ComponentName(service.packageName, service.name));
            if (e.bindService(intent, i, Context.BIND_AUTO_CREATE)) {
                return;
            }
        }
        a = 0;
        listener.a(t.c_4);
    }

    /** Details for sku, a subscription or an in-app product alike. */
    public void querySkuDetails(String skuType, String sku, x listener) {
        listener.a(t.m, Collections.singletonList(new w(sku)));
    }

    /** The purchase flow for details; its answer reaches listener on the main thread. */
    public void launchBillingFlow(Activity activity, w details, Consumer<u.a_2> listener) {
        u.a_2 result = nextPurchaseResult != null ? nextPurchaseResult : new u.a_2(new s(1), null);
        nextPurchaseResult = null;
        new Handler(Looper.getMainLooper()).post(() -> listener.accept(result));
    }

    public void acknowledge(u purchase) {
        purchase.acknowledged = true;
    }

    /** Connection to the billing service (the second argument is unused). */
    public class d_2 implements ServiceConnection {
        private final q listener;

        public d_2(q listener, Object unused) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            a = 2;
            listener.a(t.m);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            a = 0;
        }
    }
}
