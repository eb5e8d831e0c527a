/*
 * Single-photo picker sharing the grid layout with the multi picker, but without a done button:
 * the first tap on a photo returns it at once. Albums load on a background thread into
 * loadHandler, which selects a default album for the grid. Position 0 starts the camera, and a
 * successful shot is returned as a one-item "images" list, the same shape as a grid pick.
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
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.res.IdRes;
import app.res.LayoutIds;
import app.photo.AlbumBean;
import app.photo.PhotoBean;
import app.ui.ToolbarScreen;
import app.storage.FileStorage;
import app.ui.photos.PhotoGridAdapter;
import app.ui.photos.SingleCatalogClickListener;
import app.ui.photos.SingleLoadAlbumsTask;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoSingleActivity extends ToolbarScreen {

	public List<AlbumBean> images;
	public TextView catalogText;
	public View catalogLayout;
	public PhotoGridAdapter gridAdapter;
	public PopupWindow catalogPopup;
	/**
	 * Saved and restored across recreation so the camera result can still find the shot's path.
	 */
	public File cameraFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.screen_photo_grid);
		if (savedInstanceState != null) {
			cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
		}
		initTopBar();
		setTitleText("选择图片");
		// No done button is needed, since picking a photo ends the screen.
		getRightLayout().setVisibility(View.GONE);

		GridView gridView = findViewById(IdRes.child_grid);
		gridView.setOnItemClickListener(itemClickListener);
		gridAdapter = new PhotoGridAdapter(this, gridView, true);
		gridView.setAdapter(gridAdapter);
		catalogLayout = findViewById(IdRes.layout_catalog);
		catalogText = findViewById(IdRes.tv_catalog);
		catalogText.setOnClickListener(new SingleCatalogClickListener(this));

		new Thread(new SingleLoadAlbumsTask(this)).start();
		initData();
	}

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			if (position == 0) {
				openCamera();
			} else {
				List<PhotoBean> images = new ArrayList<PhotoBean>();
				// Here the adapter resolves the grid position itself, unlike the multi picker,
				// which subtracts one for the camera cell.
				images.add((PhotoBean) gridAdapter.getItem(position));
				Intent intent = new Intent();
				intent.putExtra("images",
						(Serializable) images);
				// Uses the same "images" list extra as the multi picker, so callers read both
				// pickers the same way.
				finishWithResult(Activity.RESULT_OK, intent);
			}
		}
	};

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
						FileProvider.getUriForFile(PhotoSingleActivity.this,
								PhotoSingleActivity.this
										.getApplicationContext()
										.getPackageName()
										+ ".provider",
								cameraFile));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			// Request code 1 is the only one onActivityResult handles.
			startActivityForResult(intent, 1);
		} else {
			showToast("照相机初始化失败");
		}
	}

	public Handler loadHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			images = (List<AlbumBean>) msg.obj;
			// The default is the last album named "Camera" or "Photo", else the first. A null or
			// empty list leaves the grid as it was.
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
			images.add(new PhotoBean(null, 0, null, cameraFile
					.getAbsolutePath(), false));

			Intent intent = new Intent();
			intent.putExtra("images", (Serializable) images);
			finishWithResult(resultCode, intent);
		}
	}
}
