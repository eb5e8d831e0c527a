/*
 * Feeds the catalog popup's list with one row per album, showing its thumbnail, folder name and
 * photo count. Rows are recycled through a view holder. Thumbnails come from the shared
 * ImageLoader, either at once from its cache or later through a callback that finds the row by its
 * tag.
 */
package app.ui.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.res.IdRes;
import app.res.LayoutIds;
import app.photo.AlbumBean;
import app.photo.ImageLoader;
import app.photo.ImageLoader.ImageCallback;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	// 缩略图尺寸
	public Point thumbSize = new Point(0, 0);
	public int itemSize = 120;
	public List<AlbumBean> albums = new ArrayList<AlbumBean>();
	public ListView listView;
	
	public AlbumListAdapter(Context ctx, ListView listView) {
		inflater = LayoutInflater.from(ctx);
		this.listView = listView;
	}
	
	public void addAlbums(List<AlbumBean> datas) {
		// This appends rather than replaces, so a second call with the same albums lists them
		// twice.
		albums.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class AlbumViewHolder {
		public ImageView image;
		public TextView name;
		public TextView count;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AlbumViewHolder holder = null;
		if (view == null) {
			holder = new AlbumViewHolder();
			view = inflater.inflate(LayoutIds.list_item_popup_photo, null);
			holder.image = view.findViewById(IdRes.album_image);
			holder.name = view.findViewById(IdRes.album_name);
			holder.count = view.findViewById(IdRes.album_count);
			// Every thumbnail is requested as an itemSize square, 120 by 120 unless itemSize is
			// changed before the first row is built.
			thumbSize.set(itemSize, itemSize);
			view.setTag(holder);
		} else {
			holder = (AlbumViewHolder) view.getTag();
		}
		final AlbumBean album = albums.get(position);
		// The path tag lets the callback find the row still showing this album; a recycled row has
		// been re-tagged, so a late bitmap cannot land on another album.
		holder.image.setTag(album.thumbnail);
		holder.name.setText(album.folderName);
		holder.count.setText(album.count + "张");

		/**
		 * 加载缩略图
		 */
		Bitmap data = ImageLoader.instance.loadBitmap(album.thumbnail, thumbSize, new ImageCallback() {

			@Override
			public void onBitmapLoaded(Bitmap bitmap, String path) {
				ImageView v = listView.findViewWithTag(album.thumbnail);
				if (v != null && bitmap != null) {
					v.setImageBitmap(bitmap);
				}
			}
		});
		
		/**
		 * 缓存命中则直接显示
		 */
		if(data != null){
			holder.image.setImageBitmap(data);
		}else{
			// On a miss the recycled row's old bitmap is cleared until the callback fills it.
			holder.image.setImageBitmap(null);
		}
		return view;
	}
}
