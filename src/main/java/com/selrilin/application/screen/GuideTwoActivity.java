/*
 * Second guide page. Its button finishes the page with result 512, the code GuideOneActivity waits
 * for under request 256 before it saves the first-start flag.
 */
package com.selrilin.application.screen;

import android.os.Bundle;
import android.view.View;

import app.ui.BaseActivity;

import com.selrilin.application.R;

/**
 * 引导页面二
 */
public class GuideTwoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_app_guide_02);

        // 提示按钮控件
        findViewById(R.id.guide_02_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleNext(GuideTwoActivity.this, 512);
            }
        });
    }

    /**
     * 处理下一页
     *
     * @param resultCode 返回给上一页的结果码
     */
    public static void handleNext(GuideTwoActivity mActivity, int resultCode) {
        mActivity.finishWithResult(resultCode);
    }


    /**
     * Back is ignored, so the back key cannot send a cancel result to GuideOneActivity.
     */
    @Override
    public void onBackPressed() { }
}
