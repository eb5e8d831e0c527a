/*
 * Click handler for PrivacyPolicyActivity that reads no state, including the accepted flag kept by
 * PrivacyPolicyCheckListener; every click makes the same call.
 */
package app.settings.ui;

import android.view.View;

import com.selrilin.application.screen.PrivacyPolicyActivity;
import com.selrilin.application.screen.UserPayActivity;

public class PrivacyPolicyPayListener implements View.OnClickListener {

    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyPayListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Opens UserPayActivity through the activity's openScreen helper.
        PrivacyPolicyActivity.openScreen(this.activity, UserPayActivity.class);
    }
}
