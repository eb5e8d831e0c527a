/*
 * Click handler that hands the UserAgreementActivity it was built with to goBack; it keeps no
 * state of its own.
 */
package app.settings.ui;

import android.view.View;

import com.selrilin.application.screen.UserAgreementActivity;

public class UserAgreementBackListener implements View.OnClickListener {

    public final UserAgreementActivity activity;

    public UserAgreementBackListener(UserAgreementActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Back closes the screen through goBack.
        UserAgreementActivity.goBack(this.activity);
    }
}
