/*
 * Click handler for UserAgreementActivity that reads no state, including the accepted flag kept by
 * UserAgreementCheckListener; every click makes the same call.
 */
package app.settings.ui;

import android.view.View;

import com.selrilin.application.screen.UserAgreementActivity;
import com.selrilin.application.screen.UserPayActivity;

public class UserAgreementPayListener implements View.OnClickListener {

    public final UserAgreementActivity activity;

    public UserAgreementPayListener(UserAgreementActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Opens UserPayActivity through the activity's openScreen helper.
        UserAgreementActivity.openScreen(this.activity, UserPayActivity.class);
    }
}
