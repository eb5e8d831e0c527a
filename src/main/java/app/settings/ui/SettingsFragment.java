/*
 * Provides the settings tab. onCreateView inflates its layout, and onActivityCreated attaches one
 * shared click listener to five rows. The listener switches on the clicked view's id and opens the
 * matching screen. Two of the five rows also pass an extra to the screen they start.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.MainScreen;

import com.selrilin.application.R;
import com.selrilin.application.screen.GuideOneActivity;
import com.selrilin.application.screen.HomeContainerActivity;
import com.selrilin.application.screen.PrivacyPolicyActivity;
import com.selrilin.application.screen.UserAgreementActivity;
import com.selrilin.application.screen.UserInfoActivity;

import java.util.Objects;

public class SettingsFragment extends MainScreen {

    /**
     * Ids not listed here are ignored. Each handled id must also get this listener in
     * onActivityCreated, or its case never fires.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each case ends with break, so a click starts exactly one screen.
            switch (view.getId()) {
                case R.id.setting_history:
                    // Opens HomeContainerActivity with message set to showHistory, reusing the
                    // home container screen to show history.
                    startScreenWithExtra(HomeContainerActivity.class,"message","showHistory");
                    break;
                case R.id.setting_user_info_layout:
                    startScreen(UserInfoActivity.class);
                    break;

                case R.id.setting_guide_layout:
                    // Passes onlyShow as true to the guide screen.
                    startScreenWithExtra(GuideOneActivity.class, "onlyShow", true);
                    break;

                case R.id.setting_privacy_layout:
                    startScreen(PrivacyPolicyActivity.class);
                    break;

                case R.id.setting_agreement_layout:
                    startScreen(UserAgreementActivity.class);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.screen_home_tab_03, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws NullPointerException if no view was created; otherwise the lookups below need
        // each id to exist in the layout, or findViewById returns null and setOnClickListener
        // throws.
        View view = Objects.requireNonNull(getView());
        view.findViewById(R.id.setting_history).setOnClickListener(clickListener);
        view.findViewById(R.id.setting_user_info_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.setting_guide_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.setting_privacy_layout).setOnClickListener(clickListener);
        view.findViewById(R.id.setting_agreement_layout).setOnClickListener(clickListener);
    }
}
