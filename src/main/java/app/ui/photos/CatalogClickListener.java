/*
 * Opens the album catalog popup for the multi-select photo screen. The first click builds the
 * popup, wires its list to AlbumItemClickListener and to an AlbumListAdapter filled from the
 * activity's images, and stores it on the activity for reuse. A click while it is hidden dims the
 * window to 0.6 alpha and shows it; MultipleDismissListener restores 1.0 when it closes.
 */
package app.ui.photos;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.res.AnimRes;
import app.res.IdRes;
import app.res.LayoutIds;

import common.window.WindowUtils;

import com.telvavan.app.lib.ui.photos.PhotoMultipleActivity;

public class CatalogClickListener implements View.OnClickListener {

	public final PhotoMultipleActivity activity;

	@Override
    public void onClick(View v) {
        View pop = activity.catalogLayout;
        // 初始化列表
        if (activity.catalogPopup == null) {
            View view = activity.inflateLayout(LayoutIds.popup_photo_selected);
            // Full width and two thirds of the screen height, so 1920 pixels gives 1280; the true
            // argument makes it focusable.
            activity.catalogPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, activity.screenHeight * 2 / 3, true);
            activity.catalogPopup.setOutsideTouchable(true);
            activity.catalogPopup.setAnimationStyle(AnimRes.photo_catalog_show);
            activity.catalogPopup.setBackgroundDrawable(new BitmapDrawable());
            // 关闭时恢复背景透明度
            activity.catalogPopup.setOnDismissListener(new MultipleDismissListener(activity));
            ListView list = view.findViewById(IdRes.list_catalog);
            list.setOnItemClickListener(new AlbumItemClickListener(activity));
            AlbumListAdapter listAdapter = new AlbumListAdapter(activity, list);
            list.setAdapter(listAdapter);
            
            // Albums are copied in only when the popup is built, so albums loaded later do not
            // appear in it.
            listAdapter.addAlbums(activity.images);
        }
        if (!activity.catalogPopup.isShowing()) {
        	WindowUtils.setBackgroundAlpha(activity, 0.6f);
            // With bottom gravity the y offset counts up from the bottom edge, so the popup sits
            // the catalog bar's height above it.
            activity.catalogPopup.showAtLocation(pop, Gravity.BOTTOM, 0, pop.getHeight());
        }
    }

	public CatalogClickListener(PhotoMultipleActivity activity) {
		this.activity = activity;
	}
}
