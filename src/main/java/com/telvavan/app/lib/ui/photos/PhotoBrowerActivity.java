/*
 * Full-screen pager over one album's photos, opened with a start index, the current selected count
 * and the selection limit. The album is read from the shared ParamHolder map, and each photo
 * becomes one adapter page. The page listener keeps index, the checkbox and the "n/total" label in
 * step with the visible page. The right toolbar button hands the result to finishWithSelection
 * with RESULT_OK.
 */
package com.telvavan.app.lib.ui.photos;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.res.DrawableIds;
import app.res.IdRes;
import app.res.LayoutIds;
import app.res.permission.ParamHolder;
import app.photo.AlbumBean;
import app.photo.PhotoBean;
import app.ui.ToolbarScreen;
import app.ui.photos.CheckBoxClickListener;
import app.ui.preview.ImageItem;
import app.ui.preview.ImagePagerAdapter;

import com.telvavan.app.lib.ui.images.ExtendedViewPager;

public class PhotoBrowerActivity extends ToolbarScreen {

	public AlbumBean album;// 相册
	public TextView indexText;// 标记

	public int index;// 当前索引
	public int count;
	public int maxCount;
	public CheckBox selectedCheckBox;
	public ImagePagerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.screen_photo_brower);

		// get data
		if (ParamHolder.instance == null) {
			ParamHolder.instance = new ParamHolder();
		}
		ParamHolder holder = ParamHolder.instance;
		// The entry stays, so a screen recreated after a configuration change reads it again; the
		// caller stores it in the holder just before starting this screen.
		album = (AlbumBean) (holder.params.containsKey("album") ? holder.params.get("album") : null);
		// Position of the first page to show within album.sets; it defaults to 0.
		index = getIntent().getIntExtra("index", 0);
		// Selected count at launch. It only drives the title and the auto-check in onRightClick,
		// so it is not recounted when pages change here.
		count = getIntent().getIntExtra("count", 0);
		maxCount = getIntent().getIntExtra("max", 0);

		initTopBar();
		setTitleText("图片预览");
		updateTitle();
		indexText = findViewById(IdRes.tv_mark);
		selectedCheckBox = findViewById(IdRes.checkbox_selected);
		selectedCheckBox.setOnClickListener(new CheckBoxClickListener(this));

		// ViewPager
		ViewPager viewPager = findViewById(IdRes.view_pager);
		viewPager.addOnPageChangeListener(pageChangeListener);

		// Set pages
		adapter = new ImagePagerAdapter(this);
		// album must already be in the holder, since a null album fails here. Each photo adds one
		// page built from its path and camera_ic.
		for (PhotoBean item : album.sets) {
			adapter.pages.add(new ImageItem(item.path, DrawableIds.camera_ic));
			adapter.refresh();
		}
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(index);
		// For example, starting at index 0 in a 12-photo album shows "1/12".
		indexText.setText((index + 1) + "/" + adapter.getCount());

		initData();
	}

	@Override
	public void onRightClick() {
		// With nothing selected, the photo on screen is checked so that done returns at least that
		// photo. The flag is set on the album object stored in the holder, so the opener sees it.
		if (count == 0) {
			album.sets.get(index).checked = true;
		}
		finishWithSelection(Activity.RESULT_OK);
	}

	/**
	 * Example: count 3 and maxCount 9 give "完成(3/9)"; a count of 0 leaves plain "完成".
	 */
	public final void updateTitle() {
		String title = "完成";
		if (count > 0) {
			title = new StringBuilder("完成(").append(count).append("/").append(maxCount)
					.append(")").toString();
		}
		setRightText(title);
	}

	public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			index = position;
			// The checkbox mirrors the checked flag of the photo now shown, so ticks made on other
			// pages do not linger.
			selectedCheckBox.setChecked(album.sets.get(index).checked);
			indexText.setText((position + 1) + "/" + adapter.getCount());
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
}
