/*
 * Shows the user agreement in a scrollable text view, with back, acceptance and next controls each
 * handled by a listener object. The listeners reach the activity through goBack and openScreen.
 * AppFlags.enabled decides the look: if it is false, the no-buy panel is visible and the text is
 * pale; if it is true, the panel is gone and the text is dark.
 */
package com.selrilin.application.screen;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseActivity;
import app.data.AppFlags;
import app.settings.ui.UserAgreementBackListener;
import app.settings.ui.UserAgreementCheckListener;
import app.settings.ui.UserAgreementPayListener;

import com.selrilin.application.R;

//用户协议
public class UserAgreementActivity extends BaseActivity {

    public boolean accepted = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_user_agreement);

        findViewById(R.id.user_agreement_back).setOnClickListener(new UserAgreementBackListener(this));

        TextView contentTV = findViewById(R.id.user_agreement_content);
        // The content scrolls inside the TextView itself through ScrollingMovementMethod.
        contentTV.setMovementMethod(ScrollingMovementMethod.getInstance());

        LinearLayout noBuyLayout = findViewById(R.id.user_agreement_no_buy_layout);
        int contentColor;
        // This is evaluated once in onCreate, so if the flag changes later, the panel and colour
        // stay as they were until the activity is recreated.
        if (AppFlags.enabled) {
            noBuyLayout.setVisibility(View.GONE);
            contentColor = 0xFF1B303F;
        } else {
            noBuyLayout.setVisibility(View.VISIBLE);
            contentColor = 0xFFA4B1C1;
        }

        contentTV.setTextColor(contentColor);

        ImageView chooseImg = findViewById(R.id.user_agreement_choose_img);
        findViewById(R.id.user_agreement_choose_layout).setOnClickListener(new UserAgreementCheckListener(this, chooseImg));

        findViewById(R.id.user_agreement_next_btn).setOnClickListener(new UserAgreementPayListener(this));

    }

    /**
     * Static entry points that take the activity explicitly, so the listener objects created above
     * can close the screen or open another one.
     */
    public static void goBack(UserAgreementActivity activity) {
        activity.closeScreen();
    }

    public static void openScreen(UserAgreementActivity activity, Class screenClass) {
        activity.startScreen(screenClass);
    }
}
