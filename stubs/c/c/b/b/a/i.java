// Stand-in for the ad SDK's interstitial ad (obfuscated c.c.b.b.a.i, InterstitialAd): it fills every
// request. Its callbacks are posted on the main thread: load -> loaded; show -> closed.
package c.c.b.b.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class i {
    /** The ad: loads and shows. */
    public final Ad a = new Ad();

    public i(Context context) {
    }

    /** The ad unit: the stand-in fills every unit alike. */
    public void a(String unitId) {
    }

    public void a(b_2 listener) {
        a.listener = listener;
    }

    /** Loaded and not shown yet. */
    public boolean a() {
        return a.loaded;
    }

    public static class Ad {
        private final Handler main = new Handler(Looper.getMainLooper());
        private b_2 listener;
        private boolean loading, loaded;

        /** Loading. */
        public boolean c() {
            return loading;
        }

        public void a(Bundle request) {
            loading = true;
            main.post(() -> {
                loading = false;
                loaded = true;
                listener.d();
            });
        }

        /** Shows the ad; the user closes it. */
        public void d() {
            loaded = false;
            main.post(() -> listener.a());
        }
    }
}
