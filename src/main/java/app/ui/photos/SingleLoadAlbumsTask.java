/*
 * Loads the album list through the shared PhotoLoader, creating it on first use, and posts the
 * list to the single-pick activity's loadHandler.
 */
package app.ui.photos;

import android.os.Message;

import app.photo.PhotoLoader;

import com.telvavan.app.lib.ui.photos.PhotoSingleActivity;

public class SingleLoadAlbumsTask implements Runnable {
	
	public final PhotoSingleActivity activity;

	public SingleLoadAlbumsTask(PhotoSingleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// Obtaining the message from loadHandler makes that handler its target, so sendToTarget
		// delivers the list there.
		Message msg = activity.loadHandler.obtainMessage();
		if (PhotoLoader.instance == null) {
			PhotoLoader.instance = new PhotoLoader(activity);
		}
        msg.obj = PhotoLoader.instance.loadAlbums();
        msg.sendToTarget();
	}
}
