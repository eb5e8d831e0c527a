/*
 * Click handler for PopupRetainUserWatchActivity: when fromSource is -1 it opens
 * AdMobRewardActivity with request code 256, and for any other fromSource it calls
 * finishWithResult(512).
 */
package app.settings.ui;

import android.view.View;

import com.selrilin.application.ad.AdMobRewardActivity;
import com.selrilin.application.screen.PopupRetainUserWatchActivity;

public class PopupRetainUserWatchAdListener implements View.OnClickListener {

    public final PopupRetainUserWatchActivity activity;

    public PopupRetainUserWatchAdListener(PopupRetainUserWatchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        if (this.activity.fromSource == -1) {
            this.activity.openForResult(AdMobRewardActivity.class, 256);
        } else {
            this.activity.finishWithResult(512);
        }
    }
}
