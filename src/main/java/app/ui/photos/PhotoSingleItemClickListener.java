/*
 * Handles a tap in the album catalog list. It reads the tapped entry as an AlbumBean, so the
 * list's adapter must hold AlbumBean items. It then marks the entry as the grid adapter's selected
 * album, redraws the grid, shows the folder name and closes the catalog popup.
 */
package app.ui.photos;

import android.view.View;
import android.widget.AdapterView;

import app.photo.AlbumBean;
import com.telvavan.app.lib.ui.photos.PhotoSingleActivity;

/**
 * 照片视图展示界面 单个ItemClick事件监听器
 */
public class PhotoSingleItemClickListener implements AdapterView.OnItemClickListener {

    public final PhotoSingleActivity activity;

    public PhotoSingleItemClickListener(PhotoSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumBean item = (AlbumBean) parent.getItemAtPosition(position);

        activity.gridAdapter.selectedAlbum = item;

        activity.gridAdapter.notifyDataSetChanged();

        activity.catalogText.setText(item.folderName);

        activity.catalogPopup.dismiss();
    }
}
