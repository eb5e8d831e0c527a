/*
 * Backs the photo grid with a camera cell at position 0 followed by the selected album's photos.
 * Cells are recycled through a view holder. Each photo cell shows a placeholder, then a thumbnail
 * from the shared ImageLoader, either at once from its cache or later through a callback that
 * finds the cell by its path tag. Each checkbox is tagged with its PhotoBean, and all checkboxes
 * share checkClickListener.
 */
package app.ui.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import app.res.DrawableIds;
import app.res.IdRes;
import app.res.LayoutIds;
import app.photo.AlbumBean;
import app.photo.ImageLoader;
import app.photo.ImageLoader.ImageCallback;
import app.photo.PhotoBean;

public class PhotoGridAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	//显示选中相片的目录
	public AlbumBean selectedAlbum;
	//缩略图尺寸
	public Point thumbSize = new Point(0, 0);
	public int itemSize = 120;
	public boolean hideCheckbox = false;
	//选择点击事件
	public View.OnClickListener checkClickListener;
	//gridView
	public GridView gridView;
	
	public PhotoGridAdapter(Context ctx, GridView grid, boolean hideCheckbox) {
		inflater = LayoutInflater.from(ctx);
		this.gridView = grid;
		this.hideCheckbox = hideCheckbox;
	}
	
	@Override
	public int getCount() {
		// One extra cell for the camera: an album of 5 gives 6 cells, and no album or an empty one
		// gives the camera cell alone.
		return (selectedAlbum == null || selectedAlbum.count == 0) ? 1 : selectedAlbum.count + 1;
	}

	@Override
	public Object getItem(int position) {
		// Shifted by one for the camera cell, so position 3 is the album's third photo, at index
		// 2.
		return selectedAlbum == null ? null : selectedAlbum.sets.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class PhotoViewHolder {
		public ImageView image;
		public CheckBox checkBox;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PhotoViewHolder holder = null;
		if (view == null) {
			holder = new PhotoViewHolder();
			view = inflater.inflate(LayoutIds.grid_item_pic_selected, null);
			holder.image = view.findViewById(IdRes.child_image);
			holder.checkBox = view.findViewById(IdRes.child_checkbox);
			//点击选择
			holder.checkBox.setOnClickListener(checkClickListener);
			// All thumbnails are requested as an itemSize square, 120 by 120 unless itemSize is
			// changed before the first cell is built.
			thumbSize.set(itemSize, itemSize);
			view.setTag(holder);
		} else {
			holder = (PhotoViewHolder) view.getTag();
		}
		if (position == 0) {
			//第一个为照相按钮
			holder.image.setImageResource(DrawableIds.camera_ic);
			// A recycled photo cell's path goes, so its pending load no longer finds this cell.
			holder.image.setTag(null);
			// The camera cell never shows a checkbox, even when hideCheckbox is false.
			holder.checkBox.setVisibility(View.GONE);
		} else {
			final PhotoBean item = (PhotoBean) getItem(position);
			holder.image.setTag(item.path);
			holder.checkBox.setTag(item);
			if (hideCheckbox) {
				holder.checkBox.setVisibility(View.GONE);
			} else {
				holder.checkBox.setVisibility(View.VISIBLE);
				// Restores the saved selection, since a recycled cell's box still shows the
				// previous photo's state.
				holder.checkBox.setChecked(item.checked);
			}
			// The placeholder goes in first, so a recycled cell does not show the previous photo
			// while this one loads.
			holder.image.setImageResource(DrawableIds.photo_default_ic);
			Bitmap data = ImageLoader.instance.loadBitmap(item.path, thumbSize, new ImageCallback() {
				@Override
				public void onBitmapLoaded(Bitmap bitmap, String path) {
					ImageView v = gridView.findViewWithTag(item.path);
					if (bitmap != null && v != null) {
						v.setImageBitmap(bitmap);
					}
				}
			});
			if (data != null) {
				holder.image.setImageBitmap(data);
			}
		}
		return view;
	}
}
