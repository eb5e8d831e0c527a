/*
 * Crop screen that shows camera_ic in a TouchImageView at once. It then asks ImageLoader to load
 * the "image" extra's path asynchronously at cropSize, and CropImageCallback receives the result.
 */
package com.telvavan.app.lib.ui.photos;

import android.graphics.Point;
import android.os.Bundle;

import app.res.DrawableIds;
import app.res.IdRes;
import app.res.LayoutIds;
import app.photo.ImageLoader;
import app.photo.PhotoBean;
import app.ui.ToolbarScreen;
import app.ui.photos.CropImageCallback;

import com.telvavan.app.lib.ui.images.TouchImageView;

public class PhotoCropActivity extends ToolbarScreen {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.screen_photo_crop);
		initTopBar();
		setTitleText("裁剪");

		image = (PhotoBean) getIntent().getSerializableExtra("image");
		imageView = findViewById(IdRes.touch_img);
		imageView.setImageResource(DrawableIds.camera_ic);

		ImageLoader.instance
				.loadBitmapAsync(image.path, cropSize, new CropImageCallback(this));

		initData();
	}

	public TouchImageView imageView;
	public PhotoBean image;
	/**
	 * Size passed to the loader. Field initializers run at construction, before onCreate, so this
	 * is set when the load starts.
	 */
	public Point cropSize = new Point(600, 600);
}
