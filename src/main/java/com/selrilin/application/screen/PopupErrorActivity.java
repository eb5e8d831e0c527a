/*
 * Shows a measurement error popup whose OK button is handled by a listener object holding this
 * activity.
 */
package com.selrilin.application.screen;

import android.os.Bundle;

import app.ui.BaseActivity;
import app.settings.ui.PopupErrorCloseListener;

import com.selrilin.application.R;

//测量结果错误提示界面
public class PopupErrorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_measure_error);

        findViewById(R.id.error_ok).setOnClickListener(new PopupErrorCloseListener(this));

    }

    /**
     * Static wrapper that finishes this activity with the given result code for the screen that
     * started it.
     */
    public static void closeWithResult(PopupErrorActivity activity, int resultCode) {
        activity.finishWithResult(resultCode);
    }
}
