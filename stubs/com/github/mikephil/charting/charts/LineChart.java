// Stand-in for MPAndroidChart's LineChart: a plain View that keeps what MeasureFragment sets and draws
// the first data set's entries as straight segments in its first colour and line width, scaled to the
// left axis's range (G..F) and the visible x range; with no data it shows the no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class LineChart extends View {
    public String noDataText = "No chart data available.";
    public float extraBottomOffset;
    public boolean drawBorders, scaleXEnabled = true, scaleYEnabled = true, doubleTapToZoomEnabled = true,
            touchEnabled = true;
    public int maxVisibleValueCount = 100;
    public float visibleXRangeMaximum = Float.MAX_VALUE;
    public c.b.a.a.d.i axisLeft = new c.b.a.a.d.i(), axisRight = new c.b.a.a.d.i();
    public c.b.a.a.d.h xAxis = new c.b.a.a.d.h();
    public c.b.a.a.d.b description = new c.b.a.a.d.b(), legend = new c.b.a.a.d.b();
    public c.b.a.a.e.i data;

    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.rgb(247, 189, 51));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(c.b.a.a.k.i.a(12));
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** In dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public c.b.a.a.d.i getAxisLeft() {
        return axisLeft;
    }

    public c.b.a.a.d.i getAxisRight() {
        return axisRight;
    }

    public c.b.a.a.d.h getXAxis() {
        return xAxis;
    }

    public c.b.a.a.d.b getDescription() {
        return description;
    }

    public c.b.a.a.d.b getLegend() {
        return legend;
    }

    /**
     * Only stored: the stub draws no border, unlike MPAndroidChart, which outlines the chart's
     * content area when this is on.
     */
    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /**
     * Only stored, like the scale and double-tap flags: the stub handles no touches, whereas
     * MPAndroidChart's setTouchEnabled(false) turns its touch gestures off.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    public void setData(c.b.a.a.e.i data) {
        this.data = data;
        invalidate();
    }

    public c.b.a.a.e.i getData() {
        return data;
    }

    public c.b.a.a.e.i getLineData() {
        return data;
    }

    /** Whether there is nothing to draw: no data, or no entries in any set. */
    public boolean k() {
        if (data == null) {
            return true;
        }
        for (c.b.a.a.e.j set : data.i_2) {
            if (set.q != null && !set.q.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Clears the values: drops the data sets, keeps the data. */
    public void f() {
        if (data != null) {
            data.i_2.clear();
        }
        invalidate();
    }

    /** Fits the view to the data again: the stand-in neither zooms nor scrolls, so it redraws. */
    public void e() {
        invalidate();
    }

    /** Takes changed data. */
    public void n() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (k()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        c.b.a.a.e.j set = data.a(0);
        List<c.b.a.a.e.h> entries = set.q;
        if (entries == null || entries.size() < 2) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        float bottom = getHeight() - getPaddingBottom() - c.b.a.a.k.i.a(extraBottomOffset);
        float height = bottom - getPaddingTop();
        float xMin = entries.get(0).x;
        float xRange = Math.min(entries.get(entries.size() - 1).x - xMin, visibleXRangeMaximum);
        // The stub takes F and G as they are set and never derives them from the entries, unlike
        // MPAndroidChart, which computes any bound not set by hand from the data.
        float yRange = axisLeft.F - axisLeft.G;
        Path path = new Path();
        for (int n = 0; n < entries.size() && entries.get(n).x - xMin <= xRange; n++) {
            c.b.a.a.e.h entry = entries.get(n);
            float x = left + (entry.x - xMin) / xRange * width;
            float y = bottom - (entry.y - axisLeft.G) / yRange * height;
            if (n == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        linePaint.setColor(set.a.isEmpty() ? Color.BLACK : set.a.get(0));
        linePaint.setStrokeWidth(set.D);
        canvas.drawPath(path, linePaint);
    }
}
