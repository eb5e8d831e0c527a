// Stand-in for the ad SDK's ad request (obfuscated c.c.b.b.a.d_2, AdRequest) and its builder: a
// request with no targeting.
package c.c.b.b.a;

import android.os.Bundle;

public class d_2 {
    /** The request's parameters, as the ads take them: none. */
    public final Bundle a = new Bundle();

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
