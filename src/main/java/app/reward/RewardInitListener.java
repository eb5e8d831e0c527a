/*
 * Implements c_2; both the constructor and the callback have empty bodies, so nothing happens when
 * a status arrives.
 */
package app.reward;

import c.c.b.b.a.p.b_2;
import c.c.b.b.a.p.c_2;

import com.selrilin.application.ad.AdMobRewardActivity;

public class RewardInitListener implements c_2 {
    public RewardInitListener(AdMobRewardActivity activity) {

    }

    @Override
    public void a(b_2 status) {

    }
}
