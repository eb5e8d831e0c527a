/*
 * Serializable group of photos that share a parent folder name, with the photo count and a
 * thumbnail path, which PhotoLoader takes from the list's first photo.
 */
package app.photo;

import common.text.TextBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹的bean
 */
public class AlbumBean implements Serializable {
	public String folderName;
	public int count;
	public List<PhotoBean> sets;
	public String thumbnail;
	public AlbumBean() {
        // The no-arg form starts with an empty photo list, so sets is never null after it.
        sets = new ArrayList<PhotoBean>();
	}
	public AlbumBean(String folderName, int count, List<PhotoBean> sets, String thumbnail) {
		super();
		// A null folder name becomes "Photo".
		this.folderName = folderName != null ? folderName : "Photo";
		this.count = count;
		this.sets = sets;
		this.thumbnail = thumbnail;
	}

	@Override
	public String toString() {
		return TextBuilder.create("AlbumBean [folderName=").append(folderName).append(", count=").append(count).append(", sets=")
				.append(sets).append(", thumbnail=").append(thumbnail).append("]").toString();
	}
}
