/*
 * Flips the activity's accepted flag on each click and swaps imageView between the pressed and
 * normal choose icons, so the icon tracks the flag as long as both started in step.
 */
package app.settings.ui;

import android.view.View;
import android.widget.ImageView;

import com.selrilin.application.R;
import com.selrilin.application.screen.UserAgreementActivity;

public class UserAgreementCheckListener implements View.OnClickListener {

    public final ImageView imageView;
    public final UserAgreementActivity activity;

    public UserAgreementCheckListener(UserAgreementActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    public void onClick(View v) {
        // The early return keeps the branches apart; without it the same click would set accepted
        // back to true.
        if (this.activity.accepted) {
            this.activity.accepted = false;
            this.imageView.setImageResource(R.mipmap.ic_choose_normal);
            return;
        }
        this.activity.accepted = true;
        this.imageView.setImageResource(R.mipmap.ic_choose_pressed);
    }
}
