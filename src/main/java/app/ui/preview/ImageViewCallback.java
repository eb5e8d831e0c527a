/*
 * Puts a loaded bitmap into the pager page it was created for and skips a null bitmap, so each
 * request fills only its own TouchImageView.
 */
package app.ui.preview;

import android.graphics.Bitmap;

import app.photo.ImageLoader.ImageCallback;

import com.telvavan.app.lib.ui.images.TouchImageView;

public class ImageViewCallback implements ImageCallback {
	public final TouchImageView imageView;
	public ImageViewCallback(ImagePagerAdapter adapter, TouchImageView imageView) {
		this.imageView = imageView;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String path) {
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
