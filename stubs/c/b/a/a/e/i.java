// Stand-in for the chart library's line data (obfuscated c.b.a.a.e.i): chart data of line sets.
package c.b.a.a.e;

public class i extends f {
    public i(j set) {
        i_2.add(set);
    }
}
