/*
 * Loads the album list and posts it to the multi-select activity's loadHandler as the message
 * object.
 */
package app.ui.photos;

import android.os.Message;

import app.photo.PhotoLoader;

import com.telvavan.app.lib.ui.photos.PhotoMultipleActivity;

/**
 * 加载目录
 */
public class LoadAlbumsTask implements Runnable {
	public final PhotoMultipleActivity activity;

	public LoadAlbumsTask(PhotoMultipleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void run() {
        Message msg = activity.loadHandler.obtainMessage();
        // The shared PhotoLoader is created on first use and then reused by both load tasks.
        if (PhotoLoader.instance == null) {
            PhotoLoader.instance = new PhotoLoader(activity);
        }
        msg.obj = PhotoLoader.instance.loadAlbums();
        msg.sendToTarget();
    }
}
