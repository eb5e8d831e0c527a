/*
 * Makes a SurfaceView measure at a size posted from the camera side. Once both public fields
 * differ from -1, onMeasure rebuilds both measure specs with those sizes and keeps the parent's
 * modes.
 */
package app.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class AspectSurfaceView extends SurfaceView {
    // -1 until the opened camera posts its preview size.
    public int width = -1;
    public int height = -1;

    public AspectSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until both are set, measuring works as for a plain SurfaceView.
        if (-1 != this.width && -1 != this.height) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.height, MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
