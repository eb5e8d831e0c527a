// Stand-in for the analytics SDK's tracker (obfuscated c.d.a.f): it records and sends nothing.
package c.d.a;

import android.content.Context;

public class f {
    private static f instance;

    /** Settings the app sets before starting. */
    public final Settings f = new Settings();

    public static f a(Context context) {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    /** Starts tracking: the stand-in tracks nothing. */
    public void b() {
    }

    public static class Settings {
        public int b;
    }
}
