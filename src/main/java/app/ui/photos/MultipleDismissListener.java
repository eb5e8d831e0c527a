/*
 * Sets the window's background alpha back to 1.0 when the catalog popup closes, undoing the 0.6
 * dimming that CatalogClickListener applies when it shows it.
 */
package app.ui.photos;

import android.widget.PopupWindow;

import common.window.WindowUtils;

import com.telvavan.app.lib.ui.photos.PhotoMultipleActivity;

/**
 * 目录弹窗关闭时恢复背景透明度
 */
public class MultipleDismissListener implements PopupWindow.OnDismissListener {
	public final PhotoMultipleActivity activity;

	@Override
    public void onDismiss() {
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }

	public MultipleDismissListener(PhotoMultipleActivity activity) {
		this.activity = activity;
	}
}
