/*
 * Second retain popup that cannot be left with the back key. It closes with a result code as soon
 * as any started activity returns to it. The "from" extra is kept in fromSource, and both buttons
 * are handled by listener objects.
 */
package com.selrilin.application.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AnimationUtils;

import app.ui.BaseActivity;
import app.settings.ui.PopupRetainUserWatchAdListener;
import app.settings.ui.PopupRetainUserWatchListener;

import com.selrilin.application.R;

public class PopupRetainUserWatchActivity extends BaseActivity {

    /**
     * Stays -1 when the screen is started without a "from" extra; MeasureResultActivity passes 1.
     */
    public int fromSource = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromSource = getIntent().getIntExtra("from", -1);

        setContentView(R.layout.popup_retain_user_watch);

        findViewById(R.id.retain_user_content_layout).setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_scale_show));

        findViewById(R.id.retain_user_close_layout).setOnClickListener(new PopupRetainUserWatchListener(this));
        findViewById(R.id.retain_user_buy_layout).setOnClickListener(new PopupRetainUserWatchAdListener(this));

    }

    /**
     * Back presses are swallowed, so the screen closes only through the paths that call
     * finishWithResult.
     */
    @Override
    public void onBackPressed() {
        //禁止回退
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every returned result closes this popup. Only request 256 with result 512 passes 512 on;
        // anything else, including other request codes, becomes 409.
        int callbackCode = 409;
        if(requestCode == 256){
            callbackCode = (resultCode == 512)?512:409;
        }

        finishWithResult(callbackCode);
    }
}
