/*
 * Extends c_2 to follow a shown rewarded ad. Opening hides the activity's progress bar, and
 * earning a reward sets its rewarded flag. Closing the ad reads that flag to choose the result
 * code, while a failure to show just finishes the activity.
 */
package app.reward;

import android.util.Log;
import android.view.View;

import c.c.b.b.a.t.a_2;
import c.c.b.b.a.t.c_2;

import com.selrilin.application.ad.AdMobRewardActivity;

public class RewardShowCallback extends c_2 {
    public final AdMobRewardActivity activity;

    public RewardShowCallback(AdMobRewardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        Log.i(AdMobRewardActivity.class.getSimpleName(), "onRewardedAdClosed");
        // 512 when the reward was earned, 256 otherwise
        activity.finishWithResult(activity.rewarded ? 512 : 256);
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
        Log.i(AdMobRewardActivity.class.getSimpleName(), "onRewardedAdFailedToShow");
        activity.finish();
    }

    @Override
    public void b() {
        super.b();
        Log.i(AdMobRewardActivity.class.getSimpleName(), "onRewardedAdOpened");
        // Once the ad opens, the activity's loading indicator is no longer needed.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(a_2 rewardItem) {
        Log.i(AdMobRewardActivity.class.getSimpleName(), "onUserEarnedReward");
        // The close handler reads this flag, so it must be set before the ad closes to count.
        activity.rewarded = true;
    }

}
