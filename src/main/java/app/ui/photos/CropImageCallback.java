/*
 * Shows a loaded bitmap in the crop screen's image view, and does nothing when the load failed or
 * the view is missing.
 */
package app.ui.photos;

import android.graphics.Bitmap;

import app.photo.ImageLoader.ImageCallback;

import com.telvavan.app.lib.ui.photos.PhotoCropActivity;

public class CropImageCallback implements ImageCallback {
	public final PhotoCropActivity activity;
	@Override
    public void onBitmapLoaded(Bitmap bitmap, String path) {
        if (bitmap != null && activity.imageView != null) {
            activity.imageView.setImageBitmap(bitmap);
        }
    }
	public CropImageCallback(PhotoCropActivity activity) {
		super();
		this.activity = activity;
	}
}
