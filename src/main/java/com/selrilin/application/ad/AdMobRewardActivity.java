/*
 * Rewarded video ad screen. onCreate inflates the layout and shows the progress bar. It then
 * passes this activity to v.a with a RewardInitListener, creates the rewarded ad object from the
 * R.string.ad_app_jili string and starts loading it with a RewardLoadCallback that holds this
 * activity. Back presses are ignored.
 */
package com.selrilin.application.ad;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import app.reward.RewardInitListener;
import app.reward.RewardLoadCallback;
import app.ui.BaseActivity;

import b.b.k.v;

import c.c.b.b.a.d_2;

import com.selrilin.application.R;

/**
 * 广告 - 激励视频
 */
public class AdMobRewardActivity extends BaseActivity  {

    public ProgressBar progressBar;

    public c.c.b.b.a.t.b_2 rewardedAd;

    public boolean rewarded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_ad_mob_reward);
        initPage();

        // 视图 - 加载中进度条Bar
        this.progressBar = findViewById(R.id.progress);
        this.progressBar.setVisibility(View.GONE);
        // Hiding and then showing the bar leaves it visible while the ad loads.
        this.progressBar.setVisibility(View.VISIBLE);

        // 初始化广告
        v.a(this,new RewardInitListener(this));

        // 加载激励视频广告
        rewardedAd = new c.c.b.b.a.t.b_2(this, getResources().getString(R.string.ad_app_jili));
        RewardLoadCallback loadCallback = new RewardLoadCallback(this);
        // The load result goes to loadCallback rather than to this method, which returns right
        // after starting the load.
        rewardedAd.a.a(new d_2.a_2().a().a, loadCallback);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

}
