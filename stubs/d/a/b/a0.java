// Stand-in for the deep-link SDK's settings and log (obfuscated d.a.b.a0).
package d.a.b;

import android.util.Log;

public class a0 {
    private String key;

    /** Stores the key; true when it differs from the one stored. */
    public boolean h(String key) {
        boolean changed = !key.equals(this.key);
        this.key = key;
        return changed;
    }

    public static void m(String message) {
        Log.i("DeepLinkSdk", message);
    }
}
