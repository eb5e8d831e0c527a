/*
 * Supplies a ViewPager with one zoomable page per ImageItem path. Each page is a new
 * TouchImageView, filled at once from the shared ImageLoader's cache or later through
 * ImageViewCallback. Destroyed pages are removed from the container.
 */
package app.ui.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.photo.ImageLoader;

import com.telvavan.app.lib.ui.images.TouchImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
	
	//ViewPager的数据源
	public ArrayList<ImageItem> pages = new ArrayList<ImageItem>(); 
	//缩略图尺寸
	public Point thumbSize = new Point(500, 500);
	
	@Override
	public int getCount() { 
		return pages.size(); 
	}
    
	/**
	 * 构造函数
	 * @param ctx
	 */
	public ImagePagerAdapter(Context ctx) {
		
	}

	/**
	 * 刷新数据
	 */
	public void refresh() {
		// Callers change pages directly and then call this so the pager redraws.
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each page is a TouchImageView; the cached bitmap shows at once, otherwise the callback sets it.
		TouchImageView imageView = new TouchImageView(container.getContext());
		Bitmap data = ImageLoader.instance.loadBitmap(pages.get(position).path, thumbSize, new ImageViewCallback(this, imageView));
		if (data != null) {
			imageView.setImageBitmap(data);
		}
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		System.gc();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) { 
		// instantiateItem returns the view itself as the page key, so a page matches only its own
		// view.
		return view == object;
	}
}
