/*
 * Tests the user info screen and the two policy screens. On user info, each tap on a unit row
 * switches between its two units. assertChosen checks that the picked label is 40dp wide with a
 * background and white text, while the other is 32dp, bare and grey. The privacy policy and user
 * agreement screens share checkPolicyScreen, which finds views by id name from a prefix because
 * both layouts use the same suffixes. In that check the tick toggles acceptance, next opens the
 * pay screen, back closes, and with AppFlags.enabled the no_buy layout is gone.
 */
package com.selrilin.application.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.billing.BillingHelper;
import app.data.AppFlags;

import com.selrilin.application.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void reset() {
        AppFlags.enabled = false;
        BillingHelper.instance = null;
    }

    private static int px(Activity activity, int dp) {
        // Rounds dp times density; at density 1.5, 40dp gives 60 px and 32dp gives 48 px.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    private static void assertChosen(Activity activity, int onId, int offId) {
        TextView on = activity.findViewById(onId);
        TextView off = activity.findViewById(offId);
        assertEquals(px(activity, 40), on.getLayoutParams().width);
        assertNotNull(on.getBackground());
        assertEquals(0xFFFFFFFF, on.getCurrentTextColor());
        assertEquals(px(activity, 32), off.getLayoutParams().width);
        assertNull(off.getBackground());
        assertEquals(0xFF6D7278, off.getCurrentTextColor());
    }

    @Test
    public void userInfoTogglesUnitsSavesAndBackCloses() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View weight = info.findViewById(R.id.user_info_weight_choose_layout);
        View height = info.findViewById(R.id.user_info_height_choose_layout);
        // The first tap picks lb and the second goes back to kg.
        weight.performClick();
        assertEquals("lb", info.weightUnit);
        assertChosen(info, R.id.user_info_weight_choose_two, R.id.user_info_weight_choose_one);
        weight.performClick();
        assertEquals("kg", info.weightUnit);
        assertChosen(info, R.id.user_info_weight_choose_one, R.id.user_info_weight_choose_two);
        // The first tap on height picks cm and the second goes back to in.
        height.performClick();
        assertEquals("cm", info.heightUnit);
        assertChosen(info, R.id.user_info_height_choose_one, R.id.user_info_height_choose_two);
        height.performClick();
        assertEquals("in", info.heightUnit);
        assertChosen(info, R.id.user_info_height_choose_two, R.id.user_info_height_choose_one);

        info.findViewById(R.id.user_info_save).performClick();
        assertEquals("save and back", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());

        // A second screen is built to check the back row, since the first has already finished.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        again.findViewById(R.id.user_info_back_layout).performClick();
        assertTrue(again.isFinishing());
    }

    private static View view(Activity activity, String name) {
        // An unknown name gives id 0, so findViewById returns null and the caller fails on it.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private static boolean accepted(Activity activity) {
        // Any activity that is not a PrivacyPolicyActivity is cast to UserAgreementActivity, so
        // only these two screens may be passed.
        return activity instanceof PrivacyPolicyActivity ? ((PrivacyPolicyActivity) activity).accepted
                : ((UserAgreementActivity) activity).accepted;
    }

    private static void checkPolicyScreen(Class<? extends Activity> screen, String prefix) {
        // Set here because the second call of this method follows one that left the flag true.
        AppFlags.enabled = false;
        Activity page = Robolectric.buildActivity(screen).setup().get();
        assertEquals(View.VISIBLE, view(page, prefix + "_no_buy_layout").getVisibility());
        ImageView tick = (ImageView) view(page, prefix + "_choose_img");
        // The first tap leaves the screen unaccepted and the second accepts it, with the tick icon
        // following each time.
        for (boolean expected : new boolean[]{false, true}) {
            view(page, prefix + "_choose_layout").performClick();
            assertEquals(expected, accepted(page));
            assertEquals(expected ? R.mipmap.ic_choose_pressed : R.mipmap.ic_choose_normal,
                    shadowOf(tick.getDrawable()).getCreatedFromResId());
        }
        view(page, prefix + "_next_btn").performClick();
        assertEquals(UserPayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Next starts the pay screen but leaves this one open.
        assertFalse(page.isFinishing());
        view(page, prefix + "_back").performClick();
        assertTrue(page.isFinishing());

        AppFlags.enabled = true;
        Activity paid = Robolectric.buildActivity(screen).setup().get();
        assertEquals(View.GONE, view(paid, prefix + "_no_buy_layout").getVisibility());
    }

    @Test
    public void privacyPolicyAndUserAgreementTickNextBackAndPaidHide() {
        checkPolicyScreen(PrivacyPolicyActivity.class, "privacy_policy");
        checkPolicyScreen(UserAgreementActivity.class, "user_agreement");
    }
}
