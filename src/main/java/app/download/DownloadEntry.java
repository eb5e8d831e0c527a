/*
 * Holds one download's notification builder, progress, target file and URL; taskId is the given id
 * plus 100, so id 5 gives 105.
 */
package app.download;

import androidx.core.app.NotificationCompat;

import java.io.File;

public class DownloadEntry {
	
	public NotificationCompat.Builder notificationBuilder;
	public int taskId = 0;
	public int progress = 0;
	public File file = null;
	public String url = "";
	
	public DownloadEntry(int id) {
		super();
		this.taskId = id + 100;
	}
}
