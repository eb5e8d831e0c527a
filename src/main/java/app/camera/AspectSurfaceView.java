package app.camera;

import android.view.SurfaceView;

public class AspectSurfaceView extends SurfaceView {
    public int width;
    public int height;

    protected AspectSurfaceView() {
        super(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With -1 in either field the parent's measure is used as is. Otherwise the stored sizes
        // replace the incoming ones and the incoming modes are kept.
        if (-1 != this.width && -1 != this.height) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.height, MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
