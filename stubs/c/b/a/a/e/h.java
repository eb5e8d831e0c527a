// Stand-in for the chart library's entry (obfuscated c.b.a.a.e.h): one point.
package c.b.a.a.e;

public class h {
    public final float x, y;

    public h(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
