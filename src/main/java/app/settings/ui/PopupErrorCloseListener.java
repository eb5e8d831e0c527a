/*
 * Close handler for PopupErrorActivity; it passes 512 to closeWithResult, the value
 * MeasureFragment.onActivityResult checks before resetting the measuring tab.
 */
package app.settings.ui;

import android.view.View;

import com.selrilin.application.screen.PopupErrorActivity;

public class PopupErrorCloseListener implements View.OnClickListener {

    public final PopupErrorActivity activity;

    public PopupErrorCloseListener(PopupErrorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PopupErrorActivity.closeWithResult(this.activity, 512);
    }
}
