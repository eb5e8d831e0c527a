/*
 * Confirm handler for PopupRetainUserActivity; it passes 512 to buyWithResult, while the cancel
 * handler passes 409 to closeWithResult.
 */
package app.settings.ui;

import android.view.View;

import com.selrilin.application.screen.PopupRetainUserActivity;

public class PopupRetainUserConfirmListener implements View.OnClickListener {

    public final PopupRetainUserActivity activity;

    public PopupRetainUserConfirmListener(PopupRetainUserActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PopupRetainUserActivity.buyWithResult(this.activity, 512);
    }
}
