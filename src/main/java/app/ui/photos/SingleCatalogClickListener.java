/*
 * Opens the album catalog popup for the single-pick photo screen, in the same way as the
 * multi-select version. The popup is built on the first click, kept on the activity, and dims the
 * window to 0.6 while shown. Here PhotoSingleItemClickListener handles row taps and
 * SingleDismissListener restores the alpha.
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

import com.telvavan.app.lib.ui.photos.PhotoSingleActivity;

public class SingleCatalogClickListener implements View.OnClickListener {
	
	public final PhotoSingleActivity activity;

	public SingleCatalogClickListener(PhotoSingleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		View pop = activity.catalogLayout;
		if (activity.catalogPopup == null) {
            View view = activity.inflateLayout(LayoutIds.popup_photo_selected);
            // Full width and two thirds of the screen height, 1280 pixels on a 1920 screen; the
            // true argument makes it focusable.
            activity.catalogPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, activity.screenHeight * 2 / 3, true);
            activity.catalogPopup.setOutsideTouchable(true);
            activity.catalogPopup.setAnimationStyle(AnimRes.photo_catalog_show);
            activity.catalogPopup.setBackgroundDrawable(new BitmapDrawable());
            // 关闭时恢复背景透明度
            activity.catalogPopup.setOnDismissListener(new SingleDismissListener(activity));
            ListView list = view.findViewById(IdRes.list_catalog);
            list.setOnItemClickListener(new PhotoSingleItemClickListener(activity));
            AlbumListAdapter listAdapter = new AlbumListAdapter(activity, list);
            list.setAdapter(listAdapter);
            // Albums are copied in once, when the popup is built.
            listAdapter.addAlbums(activity.images);
        }
        // Skipped when already showing, so a repeat click neither dims the window again nor
        // reopens the popup.
        if (!activity.catalogPopup.isShowing()) {
        	WindowUtils.setBackgroundAlpha(activity, 0.6f);
            activity.catalogPopup.showAtLocation(pop, Gravity.BOTTOM, 0, pop.getHeight());
        }
	}
}
