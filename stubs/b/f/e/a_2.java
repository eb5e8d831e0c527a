// Stand-in for androidx ContextCompat (obfuscated name b.f.e.a_2): a(Context, int) hands on to
// ContextCompat.getColor.
package b.f.e;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {

    public static int a(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
