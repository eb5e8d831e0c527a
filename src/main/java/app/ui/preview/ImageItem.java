package app.ui.preview;

/**
 * Pairs an image path with a drawable resource id (the photo browser gives camera_ic).
 */
public class ImageItem {
	
	public String path;
	public int drawableId;
	
	public ImageItem() {
		
	}

	public ImageItem(String path, int drawableId) {
		super();
		this.path = path;
		this.drawableId = drawableId;
	}
}
