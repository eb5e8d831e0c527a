/*
 * Lets the user switch weight between kg and lb and height between cm and in, using two labels per
 * pair. One shared click listener dispatches on the view id: back closes the screen, and save
 * shows a toast and closes it. Each chooser tap flips its unit string and swaps the sizes,
 * backgrounds and text colours of its two labels, so the active unit gets the wider, filled label.
 * The save branch stores nothing, so the chosen units live only in weightUnit and heightUnit for
 * the lifetime of the activity.
 */
package com.selrilin.application.screen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.BaseActivity;
import common.window.WindowUtils;

import com.selrilin.application.R;

public class UserInfoActivity extends BaseActivity {

    /**
     * Label one is highlighted for kg and cm, and label two for lb and in.
     */
    public TextView weightChoiceOne;
    public TextView weightChoiceTwo;
    public TextView heightChoiceOne;
    public TextView heightChoiceTwo;

    /**
     * These starting values do not restyle the labels; only a tap does, so the layout's initial
     * look has to agree with these strings for the first toggle to look right.
     */
    public String weightUnit = "kg";
    public String heightUnit = "in"; //cm

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_user_info);

        weightChoiceOne = findViewById(R.id.user_info_weight_choose_one);
        weightChoiceTwo = findViewById(R.id.user_info_weight_choose_two);
        heightChoiceOne = findViewById(R.id.user_info_height_choose_one);
        heightChoiceTwo = findViewById(R.id.user_info_height_choose_two);

        findViewById(R.id.user_info_back_layout).setOnClickListener(chooseClickListener);
        findViewById(R.id.user_info_save).setOnClickListener(chooseClickListener);
        findViewById(R.id.user_info_weight_choose_layout).setOnClickListener(chooseClickListener);
        findViewById(R.id.user_info_height_choose_layout).setOnClickListener(chooseClickListener);
    }

    /**
     * Static wrappers that take the activity explicitly; inside this file, the click listener
     * calls closeScreen and showToast directly.
     */
    public static void goBack(UserInfoActivity activity) {
        activity.closeScreen();
    }

    public static void showMessage(UserInfoActivity activity, String message) {
        activity.showToast(message);
    }

    public View.OnClickListener chooseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewGroup.LayoutParams param1 = null;
            ViewGroup.LayoutParams param2 = null;

            // Switching on R.id values works here because ids in an app module are compile-time
            // constants.
            switch (view.getId()) {
                case R.id.user_info_back_layout:
                    // Back leaves the screen without keeping the unit choices, the same as save.
                    closeScreen();
                    break;
                case R.id.user_info_save:
                    // Nothing is written before closing; the toast is the only effect besides
                    // finishing.
                    showToast("save and back");
                    closeScreen();
                    break;
                case R.id.user_info_weight_choose_layout:
                    // getLayoutParams returns the view's own params object, which is changed and
                    // then passed back through setLayoutParams so that the view is laid out again.
                    param1 = weightChoiceOne.getLayoutParams();
                    param2 = weightChoiceTwo.getLayoutParams();
                    // Example: starting at "kg", a tap sets "lb" and shrinks label one to 32x26 dp
                    // with no background and grey text. It widens label two to 40x26 dp with the
                    // filled background and white text; the next tap reverses all of this.
                    if (weightUnit.equals("kg")) {
                        weightUnit = "lb";
                        param1.width = WindowUtils.dpToPx(UserInfoActivity.this, 32);
                        param1.height = WindowUtils.dpToPx(UserInfoActivity.this, 26);
                        weightChoiceOne.setLayoutParams(param1);
                        // Resource id 0 removes the background.
                        weightChoiceOne.setBackgroundResource(0);
                        weightChoiceOne.setTextColor(0xFF6D7278);

                        param2.width = WindowUtils.dpToPx(UserInfoActivity.this, 40);
                        param2.height = WindowUtils.dpToPx(UserInfoActivity.this, 26);
                        weightChoiceTwo.setLayoutParams(param2);
                        weightChoiceTwo.setBackgroundResource(R.drawable.shape_bg_choose_weight);
                        weightChoiceTwo.setTextColor(0xFFFFFFFF);

                    } else if (weightUnit.equals("lb")) {
                        weightUnit = "kg";
                        param1.width = WindowUtils.dpToPx(UserInfoActivity.this, 40);
                        param1.height = WindowUtils.dpToPx(UserInfoActivity.this, 26);
                        weightChoiceOne.setLayoutParams(param1);
                        weightChoiceOne.setBackgroundResource(R.drawable.shape_bg_choose_weight);
                        weightChoiceOne.setTextColor(0xFFFFFFFF);

                        param2.width = WindowUtils.dpToPx(UserInfoActivity.this, 32);
                        param2.height = WindowUtils.dpToPx(UserInfoActivity.this, 26);
                        weightChoiceTwo.setLayoutParams(param2);
                        weightChoiceTwo.setBackgroundResource(0);
                        weightChoiceTwo.setTextColor(0xFF6D7278);

                    }
                    break;
                case R.id.user_info_height_choose_layout:
                    param1 = heightChoiceOne.getLayoutParams();
                    param2 = heightChoiceTwo.getLayoutParams();
                    // Same toggle for height: going from "cm" to "in" highlights label two, and
                    // from "in" to "cm" highlights label one. Since heightUnit starts as "in", the
                    // first tap highlights label one.
                    if (heightUnit.equals("cm")) {
                        heightUnit = "in";
                        param1.width = WindowUtils.dpToPx(UserInfoActivity.this, 32);
                        param1.height = WindowUtils.dpToPx(UserInfoActivity.this, 26);
                        heightChoiceOne.setLayoutParams(param1);
                        heightChoiceOne.setBackgroundResource(0);
                        heightChoiceOne.setTextColor(0xFF6D7278);

                        param2.width = WindowUtils.dpToPx(UserInfoActivity.this, 40);
                        param2.height = WindowUtils.dpToPx(UserInfoActivity.this, 26);
                        heightChoiceTwo.setLayoutParams(param2);
                        heightChoiceTwo.setBackgroundResource(R.drawable.shape_bg_choose_height);
                        heightChoiceTwo.setTextColor(0xFFFFFFFF);

                    } else if (heightUnit.equals("in")) {
                        heightUnit = "cm";
                        param1.width = WindowUtils.dpToPx(UserInfoActivity.this, 40);
                        param1.height = WindowUtils.dpToPx(UserInfoActivity.this, 26);
                        heightChoiceOne.setLayoutParams(param1);
                        heightChoiceOne.setBackgroundResource(R.drawable.shape_bg_choose_height);
                        heightChoiceOne.setTextColor(0xFFFFFFFF);

                        param2.width = WindowUtils.dpToPx(UserInfoActivity.this, 32);
                        param2.height = WindowUtils.dpToPx(UserInfoActivity.this, 26);
                        heightChoiceTwo.setLayoutParams(param2);
                        heightChoiceTwo.setBackgroundResource(0);
                        heightChoiceTwo.setTextColor(0xFF6D7278);
                    }
                    break;
                // Clicks from any other view are ignored.
                default:
                    break;
            }
        }
    };
}
