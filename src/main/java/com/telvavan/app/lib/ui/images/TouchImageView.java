package com.telvavan.app.lib.ui.images;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片控件：图片先按比例居中铺满，双指缩放（1 到 MAX_ZOOM 倍），放大后单指拖动平移，
 * 图片边缘不会离开控件边缘。
 */
public class TouchImageView extends ImageView {

	public static final float MAX_ZOOM = 3f;

	/**
	 * Zoom relative to the fitted picture, and the picture centre's offset from the view centre.
	 */
	public float zoom = 1f;
	public float offsetX;
	public float offsetY;
	/**
	 * How far the offsets may go at the current zoom; 0 while the picture fits in the view.
	 */
	public float limitX;
	public float limitY;

	public Matrix matrix = new Matrix();
	public PointF last = new PointF();
	public ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public final void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The point under the fingers stays where it is while the picture scales.
				float factor = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM)) / zoom;
				zoom *= factor;
				offsetX = (getWidth() / 2f + offsetX - detector.getFocusX()) * factor + detector.getFocusX() - getWidth() / 2f;
				offsetY = (getHeight() / 2f + offsetY - detector.getFocusY()) * factor + detector.getFocusY() - getHeight() / 2f;
				applyMatrix();
				return true;
			}
		});
	}

	/**
	 * A new picture of another size, or a new view size, comes with a layout pass.
	 */
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		applyMatrix();
	}

	/**
	 * Fits the picture in the view, then scales it by zoom and moves it by the offsets, kept so
	 * that a zoomed picture always covers the view along that axis.
	 */
	public final void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		RectF image = new RectF();
		matrix.setRectToRect(source, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		matrix.mapRect(image, source);

		float width = image.width() * zoom;
		float height = image.height() * zoom;
		limitX = Math.max(0, (width - getWidth()) / 2);
		limitY = Math.max(0, (height - getHeight()) / 2);
		offsetX = Math.max(-limitX, Math.min(offsetX, limitX));
		offsetY = Math.max(-limitY, Math.min(offsetY, limitY));

		float imageLeft = (getWidth() - width) / 2 + offsetX;
		float imageTop = (getHeight() - height) / 2 + offsetY;
		image.set(imageLeft, imageTop, imageLeft + width, imageTop + height);
		matrix.setRectToRect(source, image, Matrix.ScaleToFit.FILL);
		setImageMatrix(matrix);
	}

	/**
	 * Same sense as View.canScrollHorizontally: a negative dx asks whether more of the picture
	 * lies to the left, a positive one whether more lies to the right.
	 */
	public boolean scroll(int dx) {
		return dx < 0 ? offsetX < limitX : offsetX > -limitX;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress()) {
				offsetX += event.getX() - last.x;
				offsetY += event.getY() - last.y;
				applyMatrix();
			}
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Drags go on from the finger that stays down.
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(remaining), event.getY(remaining));
			break;
		}
		return true;
	}
}
