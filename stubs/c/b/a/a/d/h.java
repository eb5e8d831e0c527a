// Stand-in for the chart library's x axis (obfuscated c.b.a.a.d.h): its position and one flag.
package c.b.a.a.d;

public class h extends c.b.a.a.d.a_2 {
    public a_2 O = a_2.TOP;
    public boolean N;

    /** Position. */
    public enum a_2 { TOP, BOTTOM }
}
