/*
 * Animated popup opened after a cancelled purchase that always ends with a result code rather than
 * a plain finish. The close and buy buttons are handled by listener objects, which can call the
 * static helpers. A back press answers 409, which MeasureResultActivity follows by opening the
 * watch popup.
 */
package com.selrilin.application.screen;

import android.os.Bundle;
import android.view.animation.AnimationUtils;

import app.ui.BaseActivity;
import app.settings.ui.PopupRetainUserCancelListener;
import app.settings.ui.PopupRetainUserConfirmListener;

import com.selrilin.application.R;

public class PopupRetainUserActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_retain_user);

        findViewById(R.id.retain_user_content_layout).setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_scale_show));

        findViewById(R.id.retain_user_close_layout).setOnClickListener(new PopupRetainUserCancelListener(this));
        findViewById(R.id.retain_user_buy_layout).setOnClickListener(new PopupRetainUserConfirmListener(this));

    }

    public static void closeWithResult(PopupRetainUserActivity activity, int resultCode) {
        activity.finishWithResult(resultCode);
    }

    public static void buyWithResult(PopupRetainUserActivity activity, int resultCode) {
        activity.finishWithResult(resultCode);
    }

    @Override
    public void onBackPressed() {
        // A back press reports 409 instead of a cancelled result, so the caller still runs its 409
        // branch.
        finishWithResult(409);
    }
}
