// Stand-in for the chart library's utilities (obfuscated c.b.a.a.k.i): dp to pixels.
package c.b.a.a.k;

import android.content.res.Resources;

public class i {
    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
