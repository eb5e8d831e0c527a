// Stand-in for the chart library's component base (obfuscated c.b.a.a.d.b): the enabled flag that
// the fragment turns off on the description, the legend and the right axis.
package c.b.a.a.d;

public class b {
    /** Enabled. */
    public boolean a = true;
}
