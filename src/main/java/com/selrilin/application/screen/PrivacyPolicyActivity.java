/*
 * Shows a scrollable privacy policy with a back button, an acceptance toggle and a next button.
 * Each of these is handled by a listener object, which calls back through goBack or openScreen.
 * When AppFlags.enabled is false, the no-buy panel appears and the text is dimmed. When it is
 * true, the panel is hidden and the text uses the darker colour.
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
import app.settings.ui.PrivacyPolicyBackListener;
import app.settings.ui.PrivacyPolicyCheckListener;
import app.settings.ui.PrivacyPolicyPayListener;

import com.selrilin.application.R;

//隐私政策
public class PrivacyPolicyActivity extends BaseActivity {

    public boolean accepted = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_privacy_policy);

        findViewById(R.id.privacy_policy_back).setOnClickListener(new PrivacyPolicyBackListener(this));

        TextView contentTV = findViewById(R.id.privacy_policy_content);
        // A scrolling movement method lets the TextView scroll long text by itself, without a
        // surrounding ScrollView.
        contentTV.setMovementMethod(ScrollingMovementMethod.getInstance());

        LinearLayout noBuyLayout = findViewById(R.id.privacy_policy_no_buy_layout);
        int contentColor;
        // The flag is read only once here, so a change made while the screen is open does not
        // affect its look until onCreate runs again.
        if (AppFlags.enabled) {
            noBuyLayout.setVisibility(View.GONE);
            contentColor = 0xFF1B303F;
        } else {
            noBuyLayout.setVisibility(View.VISIBLE);
            contentColor = 0xFFA4B1C1;
        }

        contentTV.setTextColor(contentColor);

        ImageView chooseImg = findViewById(R.id.privacy_policy_choose_img);
        findViewById(R.id.privacy_policy_choose_layout).setOnClickListener(new PrivacyPolicyCheckListener(this, chooseImg));

        findViewById(R.id.privacy_policy_next_btn).setOnClickListener(new PrivacyPolicyPayListener(this));
    }

    /**
     * Static wrappers that the listener objects, which receive this activity, call to close it or
     * to start another screen class.
     */
    public static void goBack(PrivacyPolicyActivity activity) {
        activity.closeScreen();
    }

    public static void openScreen(PrivacyPolicyActivity activity, Class screenClass) {
        activity.startScreen(screenClass);
    }

}
