/*
 * Handles a tap on an album row in the catalog popup: the tapped album becomes the grid's album,
 * the grid redraws, the catalog label shows the folder name, and the popup closes.
 */
package app.ui.photos;

import android.view.View;
import android.widget.AdapterView;

import app.photo.AlbumBean;

import com.telvavan.app.lib.ui.photos.PhotoMultipleActivity;

/**
 * 每个目录项的点击事件
 */
public class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	public final PhotoMultipleActivity activity;

	public AlbumItemClickListener(PhotoMultipleActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumBean album = (AlbumBean) parent.getItemAtPosition(position);
        activity.gridAdapter.selectedAlbum = album;
        activity.gridAdapter.notifyDataSetChanged();
        activity.catalogText.setText(album.folderName);
        // Dismissing fires the popup's dismiss listener, which restores the window's background
        // alpha.
        activity.catalogPopup.dismiss();
    }
}
