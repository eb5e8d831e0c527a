// Stand-in for the billing library's purchases-updated broadcast manager (obfuscated c.a.a.a.c_2).
package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class c_2 {
    public final Context a;
    public final b_2 b = new b_2();

    public c_2(Context context) {
        a = context;
    }

    /** Receiver of the Play Store's purchases-updated broadcast; b: registered. */
    public static class b_2 extends BroadcastReceiver {
        public boolean b;

        @Override
        public void onReceive(Context context, Intent intent) {
            // the stand-in store sends no purchase updates
        }
    }
}
