package app.settings.ui;

import android.view.View;

import com.selrilin.application.screen.MeasureResultActivity;

/**
 * a() saves the result and shows "save success". a(int), a failed load, does the same, so the
 * measurement is not lost.
 */
public class MeasureResultAdListener extends c.c.b.b.a.b_2 {

    public final MeasureResultActivity activity;

    public MeasureResultAdListener(MeasureResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.progressLayout.setVisibility(View.GONE);
        MeasureResultActivity.saveMeasureResult(this.activity);
        this.activity.showMessage("save success");
    }

    @Override
    public void d() {
        // Calls interstitialAd.a.d() only when the field is set and interstitialAd.a() is true.
        if (this.activity.interstitialAd != null && this.activity.interstitialAd.a()) {
            this.activity.interstitialAd.a.d();
        }
    }

    @Override
    public void a(int errorCode) {
        a();
    }
}
