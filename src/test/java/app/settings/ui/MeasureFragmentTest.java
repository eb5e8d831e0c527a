/*
 * Drives the home screen's measuring tab on a Robolectric device and checks what each press of
 * start leads to: a paid run fed a synthetic pulse until the result screen opens, dark frames, no
 * camera, a denied permission and the unpaid path. device() registers a back camera and grants
 * CAMERA. Each test calls open() so the paid flag is set before the activity is built, then hands
 * preview frames in through the camera shadow with deliver(). await() and idle() keep the main
 * looper running while the detector works on its own threads, and releaseCamera() waits for the
 * detector's state to return to 0 before the next test.
 */
package app.settings.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.camera.LegacyCameraTest;
import app.data.AppFlags;
import app.res.permission.PermissionHelper;
import app.sdk.core.util.HandlerExecutor;
import c.b.a.a.e.h;
import com.elvetor.heartrate.HeartRateDetector;
import com.selrilin.application.R;
import com.selrilin.application.screen.HomeContainerActivity;
import com.selrilin.application.screen.MeasureResultActivity;
import com.selrilin.application.screen.PopupErrorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Measuring through the home screen's measuring tab, with a back camera whose preview frames a run hands in. */
@RunWith(RobolectricTestRunner.class)
public class MeasureFragmentTest {
    /**
     * Frame size used by frame(); 640x480 is one of the two preview sizes the back camera offers.
     */
    private static final int W = 640, H = 480;
    private Application app;
    private HomeContainerActivity home;
    private MeasureFragment tab;

    @Before
    public void device() {
        // Static singletons and the paid flag are reset so each test starts from the same values.
        AppFlags.enabled = false;
        HandlerExecutor.instance = null;
        PermissionHelper.instance = null;
        app = RuntimeEnvironment.getApplication();
        // A back camera offering three preview formats and the sizes 320x240 and 640x480.
        LegacyCameraTest.backCamera("yuv420p,yuv420sp,jpeg", "320x240,640x480");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void releaseCamera() throws InterruptedException {
        // Only a detector that has left state 0 needs releasing; the wait for state 0 is bounded
        // by await() to about 3 s.
        if (tab != null && tab.heartRateDetector.state != 0) {
            tab.heartRateDetector.requestRelease();
            await(() -> tab.heartRateDetector.state == 0);
        }
        idle(); // the detector's threads end
        AppFlags.enabled = false;
        // Clearing the camera info lets the next device() register the back camera afresh.
        ShadowCamera.clearCameraInfo();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 times, 10 ms apart, so about 3 s plus idling. It runs the main looper each
     * round so work posted from the detector's threads is handled, and it fails the test if the
     * condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void open(boolean paid) {
        // The flag is set before the activity is built so the tab sees the paid state from
        // creation; idle() runs work posted during setup before the tab is read.
        AppFlags.enabled = paid;
        home = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        idle();
        tab = home.measureFragment;
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    /**
     * With idle true, the start button shows and the guide is hidden; with false the reverse is
     * expected, as while a measurement runs.
     */
    private void assertIdle(boolean idle) {
        assertEquals(idle ? View.VISIBLE : View.GONE, tab.startButton.getVisibility());
        assertEquals(idle ? View.GONE : View.VISIBLE, tab.guideLayout.getVisibility());
    }

    /**
     * Opens a paid home screen, starts measuring and returns the camera the detector opened, so
     * frames can be handed to it.
     */
    private Camera startPaid() throws InterruptedException {
        open(true);
        click(R.id.measure_start);
        await(() -> tab.heartRateDetector.state == 2); // opened on the camera thread; its threads start
        assertIdle(false);
        return tab.heartRateDetector.camera;
    }

    /** A YV12 preview frame of this brightness (Y) and redness (V). */
    private static byte[] frame(double y, int v) {
        // Worked sizes: 640x480 gives 307200 Y bytes, then a V plane and a U plane of 76800 bytes
        // each, 460800 bytes in all, with V before U as YV12 orders them.
        byte[] f = new byte[W * H * 3 / 2];
        Arrays.fill(f, 0, W * H, (byte) Math.round(y));
        Arrays.fill(f, W * H, W * H * 5 / 4, (byte) v);
        // U is held at 128, so only V carries the colour the test sets.
        Arrays.fill(f, W * H * 5 / 4, f.length, (byte) 128);
        return f;
    }

    /** Frames at 30/s in real time, chosen by the time from one period of these frames, until done or the time is up. */
    private void deliver(Camera camera, byte[][] period, long millis, BooleanSupplier done) throws InterruptedException {
        // Frame n is due n/30 s after t0; for 25000 ms the loop allows 750 frames. The frame
        // handed in is picked by the real time elapsed, not by n, so a late delivery skips ahead
        // in the pattern and its period stays fixed in wall-clock time. With the 25-frame pulse,
        // the index is floor(elapsed × 30) mod 25, one cycle every 0.833 s.
        long t0 = System.nanoTime();
        for (int n = 1; !done.getAsBoolean() && n <= millis * 30 / 1000; n++) {
            long wait = t0 + n * 1_000_000_000L / 30 - System.nanoTime();
            // The wait is split into whole milliseconds and the remaining 0 to 999999 nanoseconds
            // for Thread.sleep. A frame that is already late is sent at once.
            if (wait > 0) Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
            shadowOf(camera).invokePreviewCallback(period[(int) ((System.nanoTime() - t0) * 30 / 1_000_000_000L) % period.length]);
            // Idling after each frame makes the main-thread updates from that frame visible to
            // done.
            idle();
        }
    }

    @Test
    public void paidRunFollowsThePulseToTheResult() throws InterruptedException {
        Camera camera = startPaid();
        // Once the detector holds the camera, its flash mode must be torch.
        assertEquals("torch", camera.getParameters().getFlashMode());
        // Two presses on next move the guide to its second text and then back to the first.
        click(R.id.measure_guide_next);
        assertEquals(home.getString(R.string.str_measure_guide_02), tab.guideText.getText().toString());
        click(R.id.measure_guide_next);
        assertEquals(home.getString(R.string.str_measure_guide_01), tab.guideText.getText().toString());

        byte[][] pulse = new byte[25][]; // 72/min at 30 frames/s: one beat in 25 frames
        // Brightness swings 100±12 over each 25-frame cycle, so Y runs from 88 to 112, while V
        // stays at 188.
        for (int i = 0; i < pulse.length; i++) pulse[i] = frame(100 + 12 * Math.sin(2 * Math.PI * i / 25), 188);
        // One-element arrays let the lambda pass values out, because captured locals must be
        // effectively final.
        Intent[] result = new Intent[1];
        int[] followed = new int[1];
        deliver(camera, pulse, 25_000, () -> {
            // Delivery ends as soon as an activity is started. Until then, each frame that shows a
            // rate checks that both the number text and the chart's last point equal rateNumber.
            if ((result[0] = shadowOf(home).getNextStartedActivity()) != null) return true;
            if (tab.rateNumber > 0) {
                List<h> line = tab.lineChart.getLineData().a(0).q;
                assertEquals(String.valueOf(tab.rateNumber), tab.measureNumberText.getText().toString());
                assertEquals(tab.rateNumber, line.get(line.size() - 1).y, 0);
                followed[0]++;
            }
            return false;
        });
        // The started screen must be the result screen with a rate within 3 of 72, and more than
        // 10 frames must have shown a rate on the way. Afterwards the tab shows "000" and is idle
        // again.
        assertNotNull(result[0]);
        assertEquals(MeasureResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals(72, result[0].getIntExtra("rateNumber", 0), 3);
        assertTrue(followed[0] > 10);
        assertEquals("000", tab.measureNumberText.getText().toString());
        assertTrue(tab.lineChart.k());
        assertIdle(true);
    }

    @Test
    public void darkFramesKeepRestarting() throws InterruptedException {
        Camera camera = startPaid();
        HeartRateDetector d = tab.heartRateDetector;
        // 3000 ms of frames with zero brightness and neutral V, 90 frames in all; done never ends
        // delivery early.
        deliver(camera, new byte[][]{frame(0, 128)}, 3000, () -> false);
        // Dark frames must leave the status, the valid-frame count and the rate at 0, and must
        // open no screen.
        assertEquals(0, d.status);
        assertEquals(0, d.validFrames);
        assertEquals(0, tab.rateNumber);
        assertEquals("000", tab.measureNumberText.getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void noCameraErrorPopupOkResets() throws InterruptedException {
        // With no camera registered, start still switches the tab to its running layout before the
        // failure arrives as a popup started for a result.
        ShadowCamera.clearCameraInfo();
        open(true);
        click(R.id.measure_start);
        assertIdle(false);
        await(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult popup = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PopupErrorActivity.class.getName(), popup.intent.getComponent().getClassName());
        // The popup is built from the intent home sent, and its OK button must finish it with
        // result code 512.
        PopupErrorActivity error = Robolectric.buildActivity(PopupErrorActivity.class, popup.intent).setup().get();
        error.findViewById(R.id.error_ok).performClick();
        assertTrue(error.isFinishing());
        assertEquals(512, shadowOf(error).getResultCode());
        // Robolectric does not route results between activities by itself, so the code is handed
        // back to home by hand; the tab must then return to idle.
        shadowOf(home).receiveResult(popup.intent, 512, null);
        idle();
        assertIdle(true);
    }

    @Test
    public void deniedCameraDialogOpensAppSettings() {
        // The permission is denied before the screen is built, so start asks for CAMERA instead of
        // opening the camera.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        open(true);
        click(R.id.measure_start);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Robolectric does not answer the request, so the test feeds a denial back itself. The
        // detector must stay at state 0, the tab idle, and a dialog showing.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(0, tab.heartRateDetector.state);
        assertIdle(true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button must open this app's details page in the system settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void unpaidStartShowsAnInterstitialFirst() throws InterruptedException {
        // When unpaid, start first shows the progress layout instead of measuring.
        open(false);
        tab.startButton.performClick();
        assertEquals(View.VISIBLE, tab.progressLayout.getVisibility());
        assertTrue(tab.interstitialAd.a.c()); // loading
        // runOneTask runs a single main-looper task, so the state in between can be checked: the
        // progress layout is still shown and the tab is still idle.
        shadowOf(Looper.getMainLooper()).runOneTask(); // loaded, then shown
        assertFalse(tab.interstitialAd.a.c() || tab.interstitialAd.a());
        assertEquals(View.VISIBLE, tab.progressLayout.getVisibility());
        assertIdle(true);
        // Draining the rest of the looper hides the progress layout and starts measuring; the
        // detector must then reach state 2.
        idle(); // closed
        assertEquals(View.GONE, tab.progressLayout.getVisibility());
        assertIdle(false);
        await(() -> tab.heartRateDetector.state == 2);
    }
}
