/*
 * Runs the detector's Runnable on real threads inside Robolectric and checks its analysis rules
 * through what its listener hears. Each test starts a thread with state 2, gives frames to the
 * native detector, wakes the thread and waits until it is back in WAITING with the expected field
 * values. It then sets state 0 and wakes it once more so it ends. Listener calls are recorded in
 * order as strings in heard, and the main looper is idled after each wake so work posted to it
 * runs before the checks.
 */
package com.elvetor.heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Looper;

import app.camera.LegacyCameraTest;
import app.sdk.core.util.HandlerExecutor;
import common.window.WindowUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The analysis thread's rules, woken as the camera's frames wake it, with the native detector's readings. */
@RunWith(RobolectricTestRunner.class)
public class HeartRateDetectorTest {
    private final List<String> heard = new ArrayList<>();
    /**
     * YV12 pads chroma rows to a 16-byte stride, so a 16x2 frame holds 32 Y bytes and 16 bytes
     * each of V and U, 64 in all rather than 48.
     */
    private final byte[] litFrame = new byte[64]; // YV12 16x2: Y, V, U
    private HeartRateDetector d;
    private Thread analysis;

    @Before
    public void detector() {
        HandlerExecutor.instance = null;
        Arrays.fill(litFrame, 0, 32, (byte) 100);
        Arrays.fill(litFrame, 32, 48, (byte) 188);
        Arrays.fill(litFrame, 48, 64, (byte) 128);
        d = new HeartRateDetector(RuntimeEnvironment.getApplication());
        // Frame geometry is set to 16x2 YV12 to match litFrame.
        d.nativeSetImageInfo(d.nativeHandle, 16, 2, 0, false, ImageFormat.YV12);
        // detectThread gets a thread that is never started, so the field is set while only the
        // analysis thread runs.
        d.detectThread = new Thread();
        // Each callback appends one string: "status N", the two progress floats, "rate N" or
        // "error".
        d.detectListener = new HeartRateDetector.HeartbeatDetectListener() {
            public void onDetectStatusChanged(HeartRateDetector h, int status) { heard.add("status " + status); }
            public void onAnalysisProgress(HeartRateDetector h, float fill, float time) { heard.add(fill + " " + time); }
            public void onAnalysisCompleted(HeartRateDetector h, int rate) { heard.add("rate " + rate); }
            public void onError(HeartRateDetector h, int what, Exception ex) { heard.add("error"); }
        };
    }

    private void start() throws InterruptedException {
        d.state = 2; // the camera is open
        // Status -1 differs from every status the tests wait for, so no such wait can pass before
        // the thread has set it.
        d.status = -1;
        analysis = d.analysisThread = new Thread(d, "Analysis");
        analysis.start();
        // A condition that is always true just waits for the new thread to block in WAITING.
        await(() -> true);
    }

    /** A wake of the analysis thread; waits until it has done what it does and sleeps again. */
    private void wake(BooleanSupplier until) throws InterruptedException {
        WindowUtils.notifyThread(analysis);
        await(until);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void await(BooleanSupplier until) throws InterruptedException {
        // Up to 300 checks, 10 ms apart, about 3 s. The condition and the thread being asleep must
        // both hold, so a thread still in the middle of a wake cannot pass; both are then
        // asserted.
        for (int i = 0; i < 300 && !(until.getAsBoolean() && analysis.getState() == Thread.State.WAITING); i++) {
            Thread.sleep(10);
        }
        assertEquals(Thread.State.WAITING, analysis.getState());
        assertTrue(until.getAsBoolean());
    }

    private void stop() throws InterruptedException {
        // State 0 before the last wake lets the thread leave; join allows 3 s, and the thread must
        // then have terminated.
        d.state = 0;
        WindowUtils.notifyThread(analysis);
        analysis.join(3000);
        assertEquals(Thread.State.TERMINATED, analysis.getState());
    }

    /** The result once these readings are held and a lit frame with too little signal yet (0) wakes the analysis. */
    @SafeVarargs
    private final String analyse(List<Integer>... readings) throws InterruptedException {
        start();
        for (List<Integer> r : readings) d.heartRates.addAll(r);
        // The native detector is reset just before the single lit frame is given, and heard is
        // cleared after setup, so the returned string is the last event of this one wake.
        d.nativeReset(d.nativeHandle);
        d.nativeUpdateFrameData(d.nativeHandle, litFrame);
        heard.clear();
        wake(() -> d.status == 2);
        stop();
        // For the three analyses the last event is the "rate N" line.
        return heard.get(heard.size() - 1);
    }

    private static List<Integer> times(int n, int rate) {
        return Collections.nCopies(n, rate);
    }

    @Test
    public void noFingertipRestartsTheCount() throws InterruptedException {
        start();
        d.heartRates.addAll(times(5, 70));
        d.nativeUpdateFrameData(d.nativeHandle, litFrame);
        // After the first lit frame the valid count is 1, and the five held readings are
        // unchanged.
        wake(() -> d.validFrames == 1);
        assertEquals(5, d.heartRates.size()); // 0 (too little signal yet) is counted, not kept
        d.nativeReset(d.nativeHandle);
        wake(() -> d.status == 0); // -1: no lit fingertip
        assertEquals(0, d.validFrames);
        assertEquals(0, d.heartRates.size());
        // Order of events: status 1, then progress 0.1 and 0.01 after the lit frame, then progress
        // 0 and status 0 after the reset.
        assertEquals(List.of("status 1", "0.1 0.01", "0.0 0.0", "status 0"), heard);
        stop();
    }

    /**
     * Worked mean for the first case: the 24 readings of 70 and 12 of 73 are kept, and (24×70 +
     * 12×73)/36 = 2556/36 = 71. In the second case 18 copies of 60 give 60.
     */
    @Test
    public void dominantClusterAndPassRate() throws InterruptedException {
        // 70 dominates; 73 is within 5% of it (kept), 74 is not
        assertEquals("rate 71", analyse(times(24, 70), times(12, 73), times(20, 74)));
        // the cluster must hold 35% of 50 readings: 18 pass, 17 do not
        assertEquals("rate 60", analyse(times(18, 60), times(17, 80), times(17, 100)));
        // With only 17 readings of 60 no cluster is large enough, and the result is rate 0. Since
        // 80 and 100 are each over 5% from 60 and from each other, no cluster holds more than 17
        // readings.
        assertEquals("rate 0", analyse(times(17, 60), times(17, 80), times(17, 100)));
    }

    @Test
    public void cameraStoppedDuringAFrameEndsTheDetectThread() throws InterruptedException {
        // A 16x2 back camera, so a real Camera object can be opened and handed to onPreviewFrame.
        LegacyCameraTest.backCamera("yuv420p", "16x2");
        Camera camera = Camera.open(0);
        // Preview size and format are set on the detector directly, because no camera setup runs
        // here.
        d.previewSize.width = 16;
        d.previewSize.height = 2;
        d.previewFormat = ImageFormat.YV12;
        CountDownLatch inFrame = new CountDownLatch(1), stopped = new CountDownLatch(1);
        // The update callback signals that a frame has reached it, then blocks until the test has
        // stopped the detector, holding the detect thread inside that frame.
        d.updateCallbacks.add(h -> {
            inFrame.countDown();
            try {
                stopped.await();
            } catch (InterruptedException e) {
                // An interrupt while blocked fails the test.
                throw new AssertionError(e);
            }
        });
        d.state = 2;
        Thread detect = d.detectThread = new Thread(d, "Heartbeat");
        detect.start();
        d.onPreviewFrame(litFrame, camera);
        assertTrue(inFrame.await(3, TimeUnit.SECONDS));
        d.setState(0); // released while the frame is in the native update
        // Idling runs anything setState posted to the main looper before the blocked frame is let
        // go.
        shadowOf(Looper.getMainLooper()).idle();
        stopped.countDown();
        // Once the frame is released, the detect thread must end within 3 s.
        detect.join(3000);
        assertEquals(Thread.State.TERMINATED, detect.getState());
    }
}
