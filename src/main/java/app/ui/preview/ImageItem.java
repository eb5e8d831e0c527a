package app.ui.preview;

/**
 * Pairs an image path with its index in the pager data.
 */
public class ImageItem {
	
	public String path;
	public int position;
	
	public ImageItem() {
		
	}

	public ImageItem(String path, int position) {
		super();
		this.path = path;
		this.position = position;
	}
}
