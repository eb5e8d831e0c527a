// Stand-in for the chart library's chart data (obfuscated c.b.a.a.e.f): its data sets.
package c.b.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class f {
    public List<j> i_2 = new ArrayList<>();

    /** Recomputes after the sets change: the stand-in caches nothing. */
    public void a() {
    }

    public int b() {
        return i_2.size();
    }

    public j a(int index) {
        return i_2.get(index);
    }
}
