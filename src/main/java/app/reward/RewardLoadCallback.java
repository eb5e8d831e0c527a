/*
 * Extends d_2 to handle the two outcomes of loading a rewarded ad for an AdMobRewardActivity. On
 * failure it logs a label for the error code and closes the activity. On success it checks the
 * activity's rewardedAd and, when that check passes, shows the ad with a RewardShowCallback bound
 * to the same activity.
 */
package app.reward;

import android.util.Log;

import c.c.b.b.a.t.d_2;

import com.selrilin.application.ad.AdMobRewardActivity;

public class RewardLoadCallback extends d_2 {
    public final AdMobRewardActivity activity;

    public RewardLoadCallback(AdMobRewardActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void a(int errorCode) {
        Log.i(AdMobRewardActivity.class.getSimpleName(), "onRewardedAdFailedToLoad");
        // Codes 0 to 3 each get a labelled log line; any other code gets only the line above.
        if(0==errorCode){
            Log.i(AdMobRewardActivity.class.getSimpleName(), "onRewardedAdFailedToLoad===ERROR_CODE_INTERNAL_ERROR");
        }else if(1==errorCode){
            Log.i(AdMobRewardActivity.class.getSimpleName(), "onRewardedAdFailedToLoad===ERROR_CODE_INVALID_REQUEST");
        }else if(2==errorCode){
            Log.i(AdMobRewardActivity.class.getSimpleName(), "onRewardedAdFailedToLoad===ERROR_CODE_NETWORK_ERROR");
        }else if(3==errorCode){
            Log.i(AdMobRewardActivity.class.getSimpleName(), "onRewardedAdFailedToLoad===ERROR_CODE_NO_FILL");
        }
       // Runs for every error code, so a failed load always ends the activity.
       activity.finish();
    }

    @Override
    public void a() {
        Log.i(AdMobRewardActivity.class.getSimpleName(), "onRewardedAdLoaded");
       // If this check fails, no callback is attached and the activity stays open.
       if(activity.rewardedAd.a.a()){
           RewardShowCallback adCallback = new RewardShowCallback(activity);
           activity.rewardedAd.a.a(activity,adCallback);
       }
    }

}
