// Stand-in for the ad SDK's entry point (obfuscated b.b.k.v, MobileAds): initialising completes at
// once, posted on the main thread.
package b.b.k;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.b.a.p.b_2;
import c.c.b.b.a.p.c_2;

public class v {
    public static void a(Context context, c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
    }
}
