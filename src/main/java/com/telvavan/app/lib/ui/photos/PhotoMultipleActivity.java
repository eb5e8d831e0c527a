/*
 * Multi-photo picker: a grid of the selected album with a camera cell first, plus a catalog
 * switcher for other albums. Albums load on a background thread and arrive in loadHandler, which
 * fills images and picks a default album. Checked flags live on the PhotoBean objects, so the
 * grid, the browser screen (reached through ParamHolder) and countSelected all see the same
 * selection. Done, a browser OK or a camera shot ends the screen with an "images" list.
 */
package com.telvavan.app.lib.ui.photos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.res.IdRes;
import app.res.LayoutIds;
import app.res.permission.ParamHolder;
import app.photo.AlbumBean;
import app.photo.PhotoBean;
import app.ui.ToolbarScreen;
import app.storage.FileStorage;
import app.ui.photos.CatalogClickListener;
import app.ui.photos.LoadAlbumsTask;
import app.ui.photos.PhotoGridAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoMultipleActivity extends ToolbarScreen {
	/**
	 * Upper bound on checked photos. The MAXSIZE extra replaces it in onCreate, with 9 used when
	 * the extra is absent.
	 */
	public int maxSize = 9;
	public List<AlbumBean> images;
	public TextView catalogText;
	public View catalogLayout;
	public PhotoGridAdapter gridAdapter;
	public PopupWindow catalogPopup;
	/**
	 * Target file for the current camera shot. It is saved in onSaveInstanceState so the path
	 * survives the screen being recreated while the camera app is in front.
	 */
	public File cameraFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.screen_photo_grid);
		if (savedInstanceState != null) {
			cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
		}

		// get limited size
		maxSize = getIntent().getIntExtra("MAXSIZE", 9);

		initTopBar();
		setTitleText("选择图片");
		setRightText("完成");

		GridView gridView = findViewById(IdRes.child_grid);
		gridView.setOnItemClickListener(itemClickListener);
		gridAdapter = new PhotoGridAdapter(this, gridView, false);
		gridAdapter.checkClickListener = checkClickListener;
		gridView.setAdapter(gridAdapter);

		catalogLayout = findViewById(IdRes.layout_catalog);
		catalogText = findViewById(IdRes.tv_catalog);
		catalogLayout.setOnClickListener(new CatalogClickListener(this));

		// Start loadAlbumsTask
		new Thread(new LoadAlbumsTask(this)).start();
		initData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("cameraFile", cameraFile);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1: camera capture
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			List<PhotoBean> images = new ArrayList<PhotoBean>();
			// A fresh camera shot is returned alone, built only from its absolute path, and any
			// checked grid photos are ignored.
			images.add(new PhotoBean(null, 0, null, cameraFile.getAbsolutePath(), false));

			Intent intent = new Intent();
			intent.putExtra("images", (Serializable) images);
			finishWithResult(resultCode, intent);
		}

		// 2: photo browser
		if (requestCode == 2
				&& resultCode == Activity.RESULT_OK) {
			// Otherwise, such as after backing out of the browser, the grid and the done button
			// are refreshed, because the browser may have changed checked flags.
			finishWithSelection(resultCode);
		} else {
			// just refresh view
			gridAdapter.notifyDataSetChanged();
			updateDoneButton(countSelected());
		}
	}

	@Override
	public void onRightClick() {
		finishWithSelection(Activity.RESULT_OK);
	}

	@Override
	public void finishWithSelection(int resultCode) {
		// Gathers every checked photo across all albums, in album order and then photo order
		// within each album.
		List<PhotoBean> images = new ArrayList<PhotoBean>();

		// Before the albums arrive nothing can be checked.
		if (this.images != null) {
			for (AlbumBean album : this.images) {
				for (PhotoBean item : album.sets) {
					if (item.checked) {
						images.add(item);
					}
				}
			}
		}

		Intent intent = new Intent();
		intent.putExtra("images", (Serializable) images);
		setResult(resultCode, intent);
		finish();
	}

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Grid position 0 is the camera cell, so photo positions shift by one. Tapping
			// position 3 opens the browser at index 2 of the selected album.
			if (position == 0) {
				openCamera();
			} else {
				openBrowser(position - 1);
			}
		}
	};

	public View.OnClickListener checkClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CheckBox checkBox = (CheckBox) v;
			PhotoBean photoItem = (PhotoBean) v.getTag();
			if (checkBox.isChecked()) {
				// countSelected runs before this photo's flag is set. With maxSize 9 and 9 already
				// checked, a tenth tick is undone on the checkbox.
				if (countSelected() < maxSize) {
					photoItem.checked = true;
				} else {
					checkBox.setChecked(false);
				}
			} else {
				photoItem.checked = false;
			}
			updateDoneButton(countSelected());
		}
	};

	public final int countSelected() {
		int count = 0;
		if (images == null) {
			return count;
		}
		for (AlbumBean album : images) {
			for (PhotoBean image : album.sets) {
				if (image.checked) {
					count++;
				}
			}
		}
		return count;
	}

	public final void openCamera() {
		FileStorage storage = FileStorage.getInstance();

		String path = storage.getCameraDir() + "SM_"
				+ System.currentTimeMillis() + ".jpg";
		// cameraFile is null when the camera directory can't be ensured.
		cameraFile = storage.ensureCameraDir() ? new File(path) : null;
		if (cameraFile != null) {
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (currentapiVersion < 24) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(cameraFile));
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						FileProvider.getUriForFile(PhotoMultipleActivity.this,
								PhotoMultipleActivity.this
										.getApplicationContext()
										.getPackageName()
										+ ".provider",
								cameraFile));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			// Request code 1 is matched in onActivityResult to return cameraFile.
			startActivityForResult(intent, 1);
		} else {
			showToast("照相机初始化失败");
		}
	}

	public final void openBrowser(int index) {
		Intent intent = new Intent(this, PhotoBrowerActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("count", countSelected());
		intent.putExtra("max", maxSize);

		if (ParamHolder.instance == null) {
			ParamHolder.instance = new ParamHolder();
		}
		// The album is passed through ParamHolder, not the intent. The browser reads it there, and
		// index is a position within this album.
		ParamHolder.instance.params.put("album", gridAdapter.selectedAlbum);
		// Request code 2 is matched in onActivityResult: OK finishes with the current selection,
		// and anything else refreshes the grid.
		startActivityForResult(intent, 2);
	}

	public Handler loadHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			images = (List<AlbumBean>) msg.obj;
			// The first album is the default, replaced by the last one named "Camera" or "Photo".
			// For [All, Camera, Photo], "Photo" is chosen. A null or empty list leaves the grid
			// unchanged.
			if (images != null && images.size() != 0) {
				AlbumBean defaultAlbum = images.get(0);
				for (int i = 0; i < images.size(); i++) {
					if (images.get(i).folderName.equals("Camera")
							|| images.get(i).folderName.equals("Photo")) {
						defaultAlbum = images.get(i);
					}
				}

				gridAdapter.selectedAlbum = defaultAlbum;
				gridAdapter.notifyDataSetChanged();
				catalogText.setText(defaultAlbum.folderName);
			}
		}
	};

	public final void updateDoneButton(int count) {
		String title = "完成";
		if (count > 0) {
			// Example: 2 checked with maxSize 9 shows "完成(2/9)".
			title = title + "(" + count + "/" + maxSize + ")";
		}
		setRightText(title);
	}
}
