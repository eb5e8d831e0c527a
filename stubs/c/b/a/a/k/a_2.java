// Stand-in for the chart library's colour helper (obfuscated c.b.a.a.k.a_2).
package c.b.a.a.k;

import android.graphics.Color;

public class a_2 {
    /** The colour of "#RRGGBB". */
    public static int a(String hex) {
        return Color.parseColor(hex);
    }
}
