// Stand-in for the chart library's line data set (obfuscated c.b.a.a.e.j): keeps the entries and the
// style MeasureFragment sets; the stand-in chart draws with the entries, the first colour and the
// line width.
package c.b.a.a.e;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class j {
    /** Entries. */
    public List<h> q;
    public String label;
    /** Mode. */
    public a_2 F = a_2.LINEAR;
    public boolean O = true, N = true, E, l = true, e = true;
    /** Colours. */
    public List<Integer> a = new ArrayList<>();
    /** Line width and circle radius, in pixels. */
    public float D = 1, I;
    /** Fill colour and drawable. */
    public int A;
    public Drawable B;

    public j(List<h> q, String label) {
        this.q = q;
        this.label = label;
    }

    /** Recomputes after the entries change: the stand-in caches nothing, the chart reads them when it draws. */
    public void l() {
    }

    /** Mode. */
    public enum a_2 { LINEAR, CUBIC_BEZIER }
}
