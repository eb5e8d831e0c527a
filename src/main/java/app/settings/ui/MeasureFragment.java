/*
 * Runs the camera heart-rate measuring tab: onActivityCreated binds the views, hands
 * detectListener to a new HeartRateDetector, prepares an interstitial ad and styles the line
 * chart. A start tap either starts the camera directly when AppFlags.enabled is set, or requests
 * the ad, whose listener starts it; a permission result can start it too. Each progress callback
 * appends one RecordPair and one chart point and rescales the left axis. Completion opens the
 * result screen with rateNumber, and an error opens a popup whose 512 result, like completion,
 * calls resetStatus to return to the start state.
 */
package app.settings.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.selrilin.application.R;
import com.selrilin.application.screen.HomeContainerActivity;
import com.selrilin.application.screen.MeasureResultActivity;
import com.selrilin.application.screen.PopupErrorActivity;
import com.elvetor.heartrate.HeartRateDetector;

import app.data.AppFlags;
import app.model.RecordPair;
import app.res.permission.PermissionHelper;
import app.ui.MainScreen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Heart-rate measuring tab: camera based detection with a live line chart of the readings.
 */
public class MeasureFragment extends MainScreen {

    /**
     * Passed with request code 0 to PermissionHelper both here and in MeasureAdListener, so every
     * start path checks the same permission.
     */
    public static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    /**
     * Holds 0 or 1; toggled by the guide next button and set back to 0 by resetStatus.
     * setGuideState changes the guide text and image without touching it.
     */
    public int guideStep = 0;
    /**
     * Last positive heart rate the detector reported; this, not the completion argument, is what
     * goes to the result screen. resetStatus leaves it as it is.
     */
    public int rateNumber = 0;

    public HeartRateDetector heartRateDetector;
    public LineChart lineChart;
    public TextView measureNumberText;
    public Button startButton;
    public LinearLayout guideLayout;
    public TextView guideText;
    public ImageView guideImage;
    /**
     * Shown only while an ad request from the start button is pending; MeasureAdListener hides it
     * again.
     */
    public View progressLayout;
    public c.c.b.b.a.i interstitialAd;

    /**
     * Largest y value plotted so far; the left axis top is abs(maxRate) + 20.
     */
    public int maxRate;
    /**
     * One entry per progress callback: first is the list size at add time, second the plotted
     * value. Cleared on every start, on detector status 0 and in resetStatus.
     */
    public ArrayList<RecordPair> detectedRecords = new ArrayList<RecordPair>();
    /**
     * Chart points built alongside detectedRecords, with x taken from this list's own size. Only
     * resetStatus clears it, so after a status-0 clear its x keeps growing while detectedRecords
     * indices restart at 0.
     */
    public ArrayList<c.b.a.a.e.h> chartEntries = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_home_tab_02, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws at once if getActivity() returns null, instead of failing later inside the
        // detector.
        heartRateDetector = new HeartRateDetector(Objects.requireNonNull(getActivity()));
        // Every view field below stays null until this method has run; onResume, the click
        // listener and the detector callbacks all rely on that order.
        View fragmentView = Objects.requireNonNull(getView());
        measureNumberText = fragmentView.findViewById(R.id.measure_number);
        lineChart = fragmentView.findViewById(R.id.robot_finance_lineChart);
        guideLayout = fragmentView.findViewById(R.id.measure_guide_layout);
        guideText = fragmentView.findViewById(R.id.measure_guide_txt);
        guideImage = fragmentView.findViewById(R.id.measure_guide_img);
        startButton = fragmentView.findViewById(R.id.measure_start);
        // Set before any start path can call startCamera; detectListener is what feeds the chart,
        // opens the result screen and opens the error popup.
        heartRateDetector.detectListener = detectListener;

        fragmentView.findViewById(R.id.measure_history).setOnClickListener(clickListener);
        startButton.setOnClickListener(clickListener);
        fragmentView.findViewById(R.id.measure_guide_next).setOnClickListener(clickListener);

        progressLayout = fragmentView.findViewById(R.id.progress_layout);
        // Hidden at first; only the start button's ad request shows it.
        progressLayout.setVisibility(View.GONE);
        b.b.k.v.a(getActivity(), new MeasureAdInitListener(this));

        interstitialAd = new c.c.b.b.a.i(Objects.requireNonNull(getActivity()));
        interstitialAd.a(getResources().getString(R.string.ad_app_chaye));
        // MeasureAdListener hides progressLayout and, once camera permission is held, runs the
        // same start sequence as the start button.
        interstitialAd.a(new MeasureAdListener(this));

        // One-time chart styling: no placeholder text, extra bottom room, and borders, scaling,
        // double-tap zoom and touch all turned off, so the chart only displays readings.
        lineChart.setNoDataText("");
        lineChart.setExtraBottomOffset(10.0f);
        lineChart.getAxisLeft().a(false);
        lineChart.getXAxis().a(false);
        lineChart.getXAxis().c(0);
        lineChart.getAxisLeft().c(0);
        lineChart.getAxisLeft().a(Color.WHITE);
        lineChart.getAxisLeft().d(5);
        lineChart.setDrawBorders(false);  //Border
        lineChart.setScaleYEnabled(false);  //Resize Y
        lineChart.setScaleXEnabled(false);  //Resize X
        lineChart.getXAxis().O = c.b.a.a.d.h.a_2.BOTTOM;  // Display at bottom
        lineChart.getXAxis().a(4.0f);
        lineChart.getXAxis().d(3);
        lineChart.getXAxis().a(Color.WHITE);
        lineChart.getXAxis().N = true;
        lineChart.getAxisLeft().Q = c.b.a.a.d.i.b_2.OUTSIDE_CHART;
        lineChart.getDescription().a = false;
        lineChart.getAxisRight().a = false;
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.getLegend().a = false;
        lineChart.setMaxVisibleValueCount(4);

        // Prevent scrolling
        lineChart.setTouchEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lineChart.k()) {
            resetStatus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 is the request code onError uses to open PopupErrorActivity, and
        // PopupErrorCloseListener passes 512 when closing it, so dismissing the error popup
        // returns the tab to its start state.
        if (requestCode == 256 && resultCode == 512) {
            resetStatus();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked here; whenever the helper returns true, the same start
        // sequence as the start button runs.
        if (PermissionHelper.getInstance().showPermissionDeniedDialog(getActivity(), grantResults)) {
            heartRateDetector.startCamera();
            // Clear old data
            detectedRecords.clear();
            guideLayout.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        }
    }

    /**
     * Any state other than "keep" shows the first guide step; callers pass "keep" during progress
     * and "on" on error and reset. A null state throws at equals.
     */
    public final void setGuideState(String state) {
        if (state.equals("keep")) {
            guideText.setText(R.string.str_measure_guide_02);
            guideImage.setImageResource(R.mipmap.bg_measure_guide_2);
        } else {
            guideText.setText(R.string.str_measure_guide_01);
            guideImage.setImageResource(R.mipmap.bg_measure_guide);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void resetStatus() {
        System.out.println("-----ResetStatus-----");
        // Clear old data
        detectedRecords.clear();
        chartEntries.clear();
        lineChart.f();
        c.b.a.a.e.f lineData = lineChart.getLineData();
        // Before the first reading (an error popup's reset) the chart holds no data to clear.
        List dataSets = lineData == null ? null : lineData.i_2;
        if (dataSets != null) {
            dataSets.clear();
            lineData.a();
        }
        lineChart.e();
        lineChart.n();
        measureNumberText.setText("000");
        guideStep = 0;
        setGuideState("on");
        guideLayout.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    public HeartRateDetector.HeartbeatDetectListener detectListener = new HeartRateDetector.HeartbeatDetectListener() {

        @Override
        public void onDetectStatusChanged(HeartRateDetector detector, int status) {
            // Status 0 drops the recorded pairs so the next RecordPair index starts at 0 again;
            // chartEntries keeps its points.
            if (status == 0) {
                detectedRecords.clear();
            }
        }

        @Override
        public void onError(HeartRateDetector detector, int errorCode, Exception exception) {
            // The popup opened here with 256 leads back to resetStatus through onActivityResult
            // when it closes with 512.
            setGuideStatus(MeasureFragment.this, "on");
            openForResult(PopupErrorActivity.class, 256);
        }

        @Override
        public void onAnalysisProgress(HeartRateDetector detector, float progress, float quality) {
            setGuideStatus(MeasureFragment.this, "keep");
            // Add content to the chart
            RecordPair recordPair = new RecordPair();
            // Index of this pair before it is added; a non-positive reading then reads the
            // previous pair at first - 1.
            recordPair.first = detectedRecords.size();
            int heartRate = detector.heartRate;
            // Value rule: a positive reading is plotted as is; otherwise the first pair gets 1 and
            // each later one the previous value plus 1. Readings 0, 0, 72, 0 plot 1, 2, 72, 73.
            if (heartRate > 0) {
                rateNumber = heartRate;
                measureNumberText.setText("" + rateNumber);
                recordPair.second = rateNumber;
            } else if (detectedRecords.size() <= 0) {
                recordPair.second = 1;
            } else {
                recordPair.second = detectedRecords.get(recordPair.first - 1).second + 1;
            }
            detectedRecords.add(recordPair);
            // x comes from chartEntries.size(), not recordPair.first, so the two can differ after
            // a status-0 clear.
            chartEntries.add(new c.b.a.a.e.h(chartEntries.size(), recordPair.second));
            if (maxRate < recordPair.second) {
                maxRate = recordPair.second;
            }
            if (chartEntries.size() != 0) {
                c.b.a.a.e.j lineDataSet = null;
                // An existing first data set is refreshed with the whole chartEntries list;
                // otherwise a new, styled set is built from chartEntries and put on the chart.
                if (lineChart.getData() != null && lineChart.getData().b() > 0) {
                    lineDataSet = (c.b.a.a.e.j) lineChart.getData().a(0);
                    lineDataSet.q = chartEntries;
                    lineDataSet.l();
                    lineChart.getData().a();
                    lineChart.n();
                } else {
                    lineDataSet = new c.b.a.a.e.j(chartEntries, "");
                    lineDataSet.F = c.b.a.a.e.j.a_2.CUBIC_BEZIER; //设置曲线效果
                    lineDataSet.O = false;
                    lineDataSet.N = false;
                    lineDataSet.E = true;
                    lineDataSet.l = false;

                    int startColor = c.b.a.a.k.a_2.a("#8C80FC");
                    if (lineDataSet.a == null) {
                        lineDataSet.a = new ArrayList<>();
                    }
                    lineDataSet.a.clear();
                    lineDataSet.a.add(startColor);
                    lineDataSet.D = c.b.a.a.k.i.a(1.3f);
                    lineDataSet.I = c.b.a.a.k.i.a(3.6f);
                    lineDataSet.e = false;
                    lineDataSet.A = c.b.a.a.k.a_2.a("#E7EDFA");
                    lineDataSet.B = null;
                    c.b.a.a.e.i dataSet = new c.b.a.a.e.i(lineDataSet);
                    lineChart.setData(dataSet);
                    lineChart.setVisibleXRangeMaximum(400);  // Set maximum visible amount
                }
                // The axis top sits 20 above the highest value; with maxRate 72 it is 92.
                int yMax = Math.abs(maxRate) + 20;
                // Left Y scale
                c.b.a.a.d.a_2 leftAxis = lineChart.getAxisLeft();
                leftAxis.E = true;
                leftAxis.F = yMax;  // Maximum value
                // H is worked out from F and G here and again after G is set, so it ends up
                // matching the final bounds: F 92 and G -1 give 93.
                leftAxis.H = Math.abs(leftAxis.F - leftAxis.G);
                leftAxis.D = true;
                leftAxis.G = -1.0f;  // Minimum value
                leftAxis.H = Math.abs(leftAxis.F - leftAxis.G);
                lineChart.invalidate();
                lineChart.n();
            }
        }

        @Override
        public void onAnalysisCompleted(HeartRateDetector detector, int heartRate) {
            // Passes rateNumber, the last positive reading, rather than the heartRate argument,
            // then resets the tab for a new run.
            openWithExtra(MeasureResultActivity.class, "rateNumber", rateNumber);
            resetStatus();
        }
    };

    /**
     * Handles the guide next, history and start buttons, all wired in onActivityCreated.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View viewItem) {
            int viewId = viewItem.getId();
            if (viewId == R.id.measure_guide_next) {
                // Toggles between the two guide steps; guideStep records which one is showing.
                if (guideStep == 0) {
                    guideStep = 1;
                    guideText.setText(R.string.str_measure_guide_02);
                    guideImage.setImageResource(R.mipmap.bg_measure_guide_2);
                } else if (guideStep == 1) {
                    guideStep = 0;
                    guideText.setText(R.string.str_measure_guide_01);
                    guideImage.setImageResource(R.mipmap.bg_measure_guide);
                }
            } else if (viewId == R.id.measure_history) {
                // Opens HomeContainerActivity with the extra message set to showHistory.
                MeasureFragment.startActivityWithExtra(MeasureFragment.this, HomeContainerActivity.class, "message", "showHistory");
            } else if (viewId == R.id.measure_start) {
                if (AppFlags.enabled) {
                    // When the helper returns false nothing starts here; the start sequence in
                    // onRequestPermissionsResult covers that case.
                    if (PermissionHelper.getInstance().checkAndRequestPermissions(getActivity(), 0, CAMERA_PERMISSIONS)) {
                        heartRateDetector.startCamera();
                        // Clear old data
                        detectedRecords.clear();
                        guideLayout.setVisibility(View.VISIBLE);
                        startButton.setVisibility(View.GONE);
                    }
                } else {
                    // Without the flag an interstitial ad is loaded first; its listener starts the measurement
                    if (!interstitialAd.a.c() && !interstitialAd.a()) {
                        // The request and spinner happen only when interstitialAd.a.c() and
                        // interstitialAd.a() are both false; otherwise the tap does nothing.
                        c.c.b.b.a.d_2 adRequest = new c.c.b.b.a.d_2.a_2().a();
                        interstitialAd.a.a(adRequest.a);
                        progressLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Static wrapper the click listener uses to reach openWithExtra.
     */
    public static void startActivityWithExtra(MeasureFragment fragment, Class<?> cls, String key, Serializable data) {
        fragment.openWithExtra(cls, key, data);
    }

    /**
     * Static wrapper detectListener uses to reach setGuideState.
     */
    public static void setGuideStatus(MeasureFragment fragment, String state) {
        fragment.setGuideState(state);
    }
}
