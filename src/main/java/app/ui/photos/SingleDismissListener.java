/*
 * Puts the window's background alpha back to 1.0 when the single-pick catalog popup closes,
 * undoing the dimming that SingleCatalogClickListener applies.
 */
package app.ui.photos;

import android.widget.PopupWindow;

import common.window.WindowUtils;

import com.telvavan.app.lib.ui.photos.PhotoSingleActivity;

public class SingleDismissListener implements PopupWindow.OnDismissListener {
	
	public final PhotoSingleActivity activity;

	public SingleDismissListener(PhotoSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowUtils.setBackgroundAlpha(activity, 1.0f);
	}
}
