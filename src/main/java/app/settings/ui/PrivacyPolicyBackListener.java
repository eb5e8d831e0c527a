/*
 * Click handler that hands the PrivacyPolicyActivity it was built with to goBack; it keeps no
 * state of its own.
 */
package app.settings.ui;

import android.view.View;

import com.selrilin.application.screen.PrivacyPolicyActivity;

public class PrivacyPolicyBackListener implements View.OnClickListener {

    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyBackListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Back closes the screen through goBack.
        PrivacyPolicyActivity.goBack(this.activity);
    }
}
