/*
 * Submit handler for MeasureResultActivity: with no state chosen it shows a prompt, with
 * AppFlags.enabled it saves at once, and otherwise it opens PopupRetainUserActivity with request
 * code 256.
 */
package app.settings.ui;

import android.view.View;

import com.selrilin.application.screen.MeasureResultActivity;
import com.selrilin.application.screen.PopupRetainUserActivity;

import app.data.AppFlags;

public class MeasureResultSubmitListener implements View.OnClickListener {

    public final MeasureResultActivity activity;

    public MeasureResultSubmitListener(MeasureResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // state must be non-null; an empty value means nothing was picked.
        if (this.activity.state.equals("")) {
            this.activity.showMessage("Please select the states of your test");
        } else if (AppFlags.enabled) {
            MeasureResultActivity.saveMeasureResult(this.activity);
        } else {
            this.activity.openForResult(PopupRetainUserActivity.class, 256);
        }
    }
}
