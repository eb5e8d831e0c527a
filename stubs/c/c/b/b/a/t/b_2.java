// Stand-in for the ad SDK's rewarded ad (obfuscated c.c.b.b.a.t.b_2, RewardedAd): it fills every
// request, whatever the unit. Its callbacks are posted on the main thread: load -> loaded; show ->
// opened, reward earned, closed.
package c.c.b.b.a.t;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class b_2 {
    /** The ad: loads and shows. */
    public final Ad a = new Ad();

    public b_2(Context context, String unitId) {
    }

    public static class Ad {
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean loaded;

        public void a(Bundle request, d_2 callback) {
            main.post(() -> {
                loaded = true;
                callback.a();
            });
        }

        /** Loaded and not shown yet. */
        public boolean a() {
            return loaded;
        }

        /** Shows the ad; the user watches it through and closes it. */
        public void a(Activity activity, c_2 callback) {
            loaded = false;
            main.post(() -> {
                callback.b();
                callback.a(new a_2());
                callback.a();
            });
        }
    }
}
