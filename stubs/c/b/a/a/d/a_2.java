// Stand-in for the chart library's axis base (obfuscated c.b.a.a.d.a_2): keeps what MeasureFragment
// sets; the stand-in chart reads only the range.
package c.b.a.a.d;

public class a_2 extends b {
    /** Custom minimum set, custom maximum set. */
    public boolean D, E;
    /** Maximum, minimum, range. */
    public float F, G, H;

    public boolean gridLines = true;
    public int lineColor, textColor, labelCount;
    public float textSize;

    public void a(boolean gridLines) {
        this.gridLines = gridLines;
    }

    public void c(int lineColor) {
        this.lineColor = lineColor;
    }

    public void a(int textColor) {
        this.textColor = textColor;
    }

    public void d(int labelCount) {
        this.labelCount = labelCount;
    }

    public void a(float textSize) {
        this.textSize = textSize;
    }
}
