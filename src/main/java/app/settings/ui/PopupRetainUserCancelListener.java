/*
 * Cancel handler for PopupRetainUserActivity; it passes 409 to closeWithResult, a value distinct
 * from the 512 that the confirm handler passes to buyWithResult.
 */
package app.settings.ui;

import android.view.View;

import com.selrilin.application.screen.PopupRetainUserActivity;

public class PopupRetainUserCancelListener implements View.OnClickListener {

    public final PopupRetainUserActivity activity;

    public PopupRetainUserCancelListener(PopupRetainUserActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PopupRetainUserActivity.closeWithResult(this.activity, 409);
    }
}
