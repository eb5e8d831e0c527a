/*
 * First guide page. Its next button opens GuideTwoActivity under request 256. A 512 result either
 * closes the page, when started with onlyShow, or records App_Is_First_Start as "true", saves
 * PrefStore's pending values and routes by AppFlags.enabled to HomeContainerActivity or
 * UserPayActivity. BufferActivity sends users here until that flag is saved.
 */
package com.selrilin.application.screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.data.AppFlags;
import app.data.PrefStore;
import app.ui.BaseActivity;

import com.selrilin.application.R;
import com.selrilin.application.client.HTApplication;

import java.util.Map;

/**
 * 引导页面一
 */
public class GuideOneActivity extends BaseActivity {

    /**
     * 是否只显示页面
     */
    public boolean onlyShow;

    public HTApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Defaults to false, so a launch without the extra takes the full first-run path.
        onlyShow = getIntent().getBooleanExtra("onlyShow", false);

        app = (HTApplication)getApplication();
        setContentView(R.layout.screen_app_guide_01);

        // 提示按钮控件
        findViewById(R.id.guide_01_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(GuideOneActivity.this, GuideTwoActivity.class, 256);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match: 256 is the request sent by navigateTo, and 512 is what
        // GuideTwoActivity returns. Any other result, including a cancel, is ignored.
        if (requestCode == 256 && resultCode == 512) {

            if (onlyShow) {

                closePage();

            } else {
                // Storing "true" makes BufferActivity skip the guide on later launches.
                app.getAppData().pending.put("App_Is_First_Start", String.valueOf(true));
                PrefStore prefStore = app.getAppData();
                SharedPreferences.Editor editor = prefStore.preferences.edit();
                for (Map.Entry<String, String> entry : prefStore.pending.entrySet()) {
                    editor.putString(entry.getKey(), entry.getValue());
                }
                // commit() writes synchronously. pending is cleared only when the write succeeds,
                // so a failed write keeps every queued value.
                if (editor.commit()) {
                    prefStore.pending.clear();
                }

                // 根据是否已购买跳转页面
                if (AppFlags.enabled) {
                    jumpTo(HomeContainerActivity.class);
                } else {
                    jumpTo(UserPayActivity.class, "fromIndex", 1);
                }

                finish();
            }
        }
    }

    public static void navigateTo(GuideOneActivity mActivity, Class targetCls, int requestCode) {
        mActivity.jumpForResult(targetCls, requestCode);
    }


    /**
     * Back is ignored, so the next button is the only way on.
     */
    @Override
    public void onBackPressed() {}
}
