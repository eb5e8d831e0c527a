// Stand-in for the chart library's y axis (obfuscated c.b.a.a.d.i): its label position.
package c.b.a.a.d;

public class i extends a_2 {
    public b_2 Q = b_2.OUTSIDE_CHART;

    /** Label position. */
    public enum b_2 { OUTSIDE_CHART, INSIDE_CHART }
}
