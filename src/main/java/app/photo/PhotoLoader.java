/*
 * Queries the media store for JPEG and PNG images and groups them into albums by the name of each
 * file's parent folder. One cursor pass fills a map from folder name to photo list, and each map
 * entry then becomes an AlbumBean whose thumbnail is the list's first photo. Both load tasks keep
 * one shared instance in the static field and call loadAlbums from their run methods.
 */
package app.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 加载手机图片类，加载图片的目录，即该目录有哪些图片，使用ContentResolver对象
 */
public class PhotoLoader {
	
	public static PhotoLoader instance;
	public ContentResolver resolver;
	
	public PhotoLoader(Context mContext) {
		this.resolver = mContext.getContentResolver();
	}
	
	/**
	 * 加载图片目录
	 */
	public List<AlbumBean> loadAlbums() {
		
		// 获取图片目录
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; // 图片uri
		String selection = MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?";
		String[] selectionArgs = {"image/jpeg", "image/png"};
		// No direction is given, so rows come in ascending order of modification time.
		String sortOrder = MediaStore.Images.Media.DATE_MODIFIED; // 根据修改时间排序
		
		Cursor cursor = resolver.query(uri, null, selection, selectionArgs, sortOrder);
		
		HashMap<String, List<PhotoBean>> map = new HashMap<String, List<PhotoBean>>(); //图片赋值到HASHMAP
		
		// 读取数据库
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
				String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
			
				File file = new File(path);
				// Grouping uses only the folder's name, so folders with the same name on different
				// paths merge into one album.
				String folderName = file.getParentFile().getName(); // 获取该图片的父路径名
				List<PhotoBean> sets; // 装某个目录下的所有图片
				PhotoBean image; // 装单个图片的信息

				//map已包含某个目录名的HASHMAP
				if (map.containsKey(folderName)) {
					sets = map.get(folderName);
					image = new PhotoBean(folderName, size, name, path, false);
				} else {
					sets = new ArrayList<PhotoBean>();
					image = new PhotoBean(folderName, size, name, path, false);
				}
				// Inserting at the front reverses the cursor order. Each list therefore runs
				// newest to oldest, and its first photo, used as the thumbnail, is the most
				// recently modified.
				sets.add(0,image);
				map.put(folderName, sets);
			}
		} finally {
			// The cursor is closed in finally, so it is released even if reading a row throws.
			cursor.close();
		}
		
		// Albums come out in the HashMap's iteration order, not sorted by name or date.
		List<AlbumBean> result = new ArrayList<AlbumBean>();
		Set<Map.Entry<String, List<PhotoBean>>> entrySet = map.entrySet();
		AlbumBean inf;
		for (Map.Entry<String, List<PhotoBean>> entry : entrySet) {
			String folderName = entry.getKey();
			// 取出第一张图片
			PhotoBean image = entry.getValue().get(0);
			inf = new AlbumBean(folderName, entry.getValue().size(), entry.getValue(),image.path);
			result.add(inf);
		}
		return result;
	}
}
