/*
 * Click handler that passes its MeasureResultActivity to MeasureResultActivity.requestAdFor on
 * every click, keeping no state of its own.
 */
package app.settings.ui;

import android.view.View;

import com.selrilin.application.screen.MeasureResultActivity;

public class MeasureResultBackListener implements View.OnClickListener {

    public final MeasureResultActivity activity;

    public MeasureResultBackListener(MeasureResultActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        MeasureResultActivity.requestAdFor(this.activity);
    }
}
