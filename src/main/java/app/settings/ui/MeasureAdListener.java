/*
 * Listener given to MeasureFragment's interstitial ad at setup; it works only through the
 * fragment's public fields. a() and a(int) hide the progress layout, and a() then runs the start
 * sequence when camera permission is held. d() calls interstitialAd.a.d() only when interstitialAd
 * exists and its a() is true.
 */
package app.settings.ui;

import android.view.View;

import app.res.permission.PermissionHelper;

public class MeasureAdListener extends c.c.b.b.a.b_2 {

    public final MeasureFragment fragment;

    public MeasureAdListener(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.progressLayout.setVisibility(View.GONE);
        // This start sequence also appears in the fragment's click listener and
        // onRequestPermissionsResult, so the three copies should change together.
        if (PermissionHelper.getInstance().checkAndRequestPermissions(fragment.getActivity(), 0, MeasureFragment.CAMERA_PERMISSIONS)) {
            fragment.heartRateDetector.startCamera();
            // Clear old data
            fragment.detectedRecords.clear();
            fragment.guideLayout.setVisibility(View.VISIBLE);
            fragment.startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void d() {
        if (fragment.interstitialAd != null && fragment.interstitialAd.a()) {
            fragment.interstitialAd.a.d();
        }
    }

    @Override
    public void a(int errorCode) {
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
