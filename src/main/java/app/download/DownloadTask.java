package app.download;

import com.telvavan.app.lib.service.DownloadService;

/**
 * Lets a download be handed to a thread or executor. The work itself is done in
 * DownloadService.download.
 */
public class DownloadTask implements Runnable {
	
	public final DownloadService service;
	public final DownloadEntry entry;
	
	public DownloadTask(DownloadService service, DownloadEntry entry) {
		super();
		this.service = service;
		this.entry = entry;
	}

	@Override
	public void run() {
		service.download(entry);
	}
}
