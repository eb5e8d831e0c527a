// Stand-in for the billing library's logger (obfuscated c.a.a.b.a_2): to logcat.
package c.a.a.b;

import android.util.Log;

public class a_2 {
    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }
}
