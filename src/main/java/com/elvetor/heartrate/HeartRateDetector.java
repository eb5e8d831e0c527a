/*
 * Measures heart rate from the camera preview, using the back camera with the torch on. Preview
 * frames pass through a one-slot handoff to a "Heartbeat" thread, which feeds them to a native
 * detector. An "Analysis" thread is woken every sixth frame; it polls the native reading and
 * collects the positive values. Both threads run this same Runnable; they are started when the run
 * state becomes 2 and woken to exit when it becomes 0. Once enough readings exist, the most
 * frequent value and its neighbours within 5% are averaged, and the result, status and progress
 * reach the listener through HandlerExecutor.
 */
package com.elvetor.heartrate;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Keep;

import common.window.WindowUtils;
import heartrate.detect.tasks.AnalysisCompletionTask;

import app.camera.CameraController;
import app.camera.CameraStarter;
import app.camera.LegacyCamera;
import app.camera.PreviewOrientation;
import app.camera.StateListener;

import app.sdk.core.util.HandlerExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class HeartRateDetector extends LegacyCamera implements Runnable, StateListener {

    /**
     * Equals 6: the analysis thread is woken once per this many preview frames, which is five
     * wakes a second at the 30 fps set in the constructor.
     */
    public static int FRAME_INTERVAL = (int) (30f / 5);

    /**
     * 30*20/6 = 100 valid analysis passes, about 20 seconds; reaching it ends collection even when
     * few readings were positive.
     */
    public static int ANALYSIS_WINDOW = 30 * 20 / FRAME_INTERVAL;

    /**
     * 30*10/6 = 50. Collection ends once more than this many positive readings exist, and it is
     * also the divisor for fill progress and the pass rate.
     */
    public static int ANALYSIS_THRESHOLD = 30 * 10 / FRAME_INTERVAL;


    /**
     * Counts every preview frame, dropped ones included, and is used only to pace the analysis
     * wakes.
     */
    public long frameCount = 0;
    /**
     * Handle from nativeInit that is passed to every native call; it stays 0 when the application
     * context is not an Application.
     */
    public long nativeHandle;
    /**
     * Non-null means a frame is waiting for the detect thread, and onPreviewFrame drops new frames
     * until this is cleared.
     */
    public byte[] pendingFrame;
    public Thread detectThread, analysisThread;

    public int heartRate = 0;

    /**
     * Positive readings of the current measurement; the list is cleared whenever the native side
     * returns -1.
     */
    public List<Integer> heartRates = new ArrayList<>(ANALYSIS_WINDOW);

    /**
     * Analysis passes since the last -1 reading, compared against ANALYSIS_WINDOW.
     */
    public int validFrames = 0;
    public float fillProgress = 0;
    public float timeProgress = 0;

    /**
     * Set to -1 on start, 0 while readings are invalid, 1 while collecting and 2 once a result
     * exists; 2 also ends the analysis loop.
     */
    public int status;


    /**
     * Camera that delivered pendingFrame, so the detect thread can return the buffer to it.
     */
    public Camera pendingCamera;
    public HeartbeatDetectListener detectListener;

    public HeartRateDetector(Context context) {
        super();

        frameRate = 30;

        // select the back camera
        int facing = this.facing;
        // With a handler present, the switch is left to message 1; otherwise facing is set
        // directly, front becoming back and any other non-back value becoming front.
        if (facing != Camera.CameraInfo.CAMERA_FACING_BACK) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.sendEmptyMessage(1);
            } else if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                this.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            } else {
                this.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
        }

        quality = 0;

        focusMode = "fixed";
        setFocusMode(null, "fixed");
        whiteBalance = "auto";
        setWhiteBalance(null, "auto");
        listener = this;

        // nativeInit runs only for an Application context; otherwise nativeHandle keeps its 0
        // default.
        if (context.getApplicationContext() instanceof Application) {
            nativeHandle = nativeInit(context.getApplicationContext());
        }

        updateCallbacks = new LinkedBlockingQueue<UpdateCallback>();
    }


    public void startCamera() {

        // Torch is requested before the state check, so it applies even when the camera is already
        // running.
        flashMode = "torch";
        setFlashMode(null, "torch");

        // Only from state 0 is the camera opened, and CameraStarter does it on its own thread.
        if (state == 0) {
            CameraStarter starter = new CameraStarter(this);
            Thread starterThread = new Thread(starter, "camera");
            starterThread.start();
        }
    }


    /**
     * Detect-thread loop: it takes each frame from the slot, feeds it to the native detector,
     * returns the buffer, runs the update callbacks, then frees the slot.
     */
    public final void processFrames() {
        Thread thread = detectThread;

        PreviewOrientation orientation = PreviewOrientation.computeOrientation(this);
        // Geometry, rotation and format are sent once per thread start, before any frame data.
        nativeSetImageInfo(nativeHandle, previewSize.width, previewSize.height, orientation.rotation, orientation.flipped, previewFormat);


        while (true) {
            byte[] arr = pendingFrame;

            if (arr == null) {
                synchronized (thread) {
                    // Rechecked under the lock so a frame posted between the first read and wait()
                    // is not missed, nor a stop (state 0) whose wake came while a frame was in work.
                    if (pendingFrame == null && state != 0)
                        try {
                            thread.wait();
                        } catch (Exception e) {
                        }
                }

                arr = pendingFrame;
            }

            Camera cam = pendingCamera;
            // After a stop, setRunState has already nulled both slots, so this check ends the
            // loop.
            if (arr == null || cam == null)
                break;

            // feed the frame to the native detector
            nativeUpdateFrameData(nativeHandle, arr);

            // hand the buffer back to the camera for the next frame
            cam.addCallbackBuffer(arr);
            notifyUpdateCallbacks();
            // pendingFrame is cleared last because onPreviewFrame tests only it, which keeps the
            // slot closed until the camera reference is cleared too.
            pendingCamera = null;
            pendingFrame = null;

        }
        Log.d("HeartbeatDetection", "=================================>>> Exit Handle");

        // Resets native detector state on exit, then runs the update callbacks a final time.
        nativeReset(nativeHandle);
        notifyUpdateCallbacks();
    }


    @Override
    public final void run() {

        // Both threads run this object, and the thread id picks the loop.
        if (Thread.currentThread().getId() == detectThread.getId()) {

            processFrames();
            return;
        }

        heartRates.clear();

        //reset
        validFrames = 0;
        // Starting at -1 makes the first updateProgress call differ by more than 0.01, so it is
        // always reported.
        fillProgress = -1;
        timeProgress = -1;

        while (true) {
            synchronized (analysisThread) {
                // A stop whose wake came during the last pass is not waited for again.
                if (state != 0)
                    WindowUtils.sleepThread(analysisThread);
            }

            // Leaves on a stop or after a result; status 2 is set further down in the same loop.
            if (state == 0 || status == 2) {
                break;
            }

            heartRate = nativeGetHeartRate(nativeHandle);


            // A -1 reading discards everything collected, so valid readings must be continuous to
            // finish.
            if (heartRate == -1) {
                //throw away old results
                validFrames = 0;

                heartRates.clear();

                updateProgress(0, 0);

                setStatus(0);

                continue;
            } else {
                validFrames++;
            }

            setStatus(1);


            final int currentRate = heartRate;

            // A 0 reading still counts toward validFrames but is not stored.
            if (currentRate > 0)
                heartRates.add(currentRate);
            float timeProg = validFrames / (float) ANALYSIS_WINDOW;
            // Example: 60 passes give time 0.6, and 51 readings give fill 1.02, so fill can
            // slightly exceed 1.
            updateProgress(heartRates.size() / (float) ANALYSIS_THRESHOLD, timeProg);

            // Keeps collecting until 100 valid passes or 51 positive readings, because the size
            // must exceed 50.
            if (validFrames < ANALYSIS_WINDOW && heartRates.size() <= ANALYSIS_THRESHOLD)
                continue;

            // count how often each heart rate value occurred
            Map<Integer, FrequencyBin> bins = new HashMap<Integer, FrequencyBin>();

            for (final Integer key : heartRates) {
                if (key > 0) {
                    FrequencyBin bin = bins.get(key);
                    if (bin == null) {
                        bin = new FrequencyBin();
                        bin.value = key;
                        bin.count = 0;
                        bins.put(key, bin);
                    }

                    bin.count++;
                }
            }

            List<FrequencyBin> freqList = new ArrayList<FrequencyBin>(bins.values());
            // Sorts highest count first; equal counts keep the HashMap's iteration order because
            // the sort is stable.
            Collections.sort(freqList);

            // keep the most frequent value and the values within 5% of it
            List<FrequencyBin> dominator = new ArrayList<FrequencyBin>();
            int avgValue = 0;
            int index = 0;
            // The first bin is the mode. Example with mode 72: 75 gives 3/72 ≈ 0.042 and is kept,
            // while 76 gives 4/72 ≈ 0.056 and is skipped.
            for (FrequencyBin i : freqList) {
                if (index++ == 0)
                    avgValue = i.value;
                else {
                    float fluctuation = (float) Math.abs(i.value - avgValue) / avgValue;

                    if (fluctuation > 0.05)
                        continue;
                }

                dominator.add(i);
            }

            int sum = 0;
            int countSum = 0;

            // Count-weighted mean: bins 72×10 and 74×8 give 1312/18 ≈ 72.9.
            for (FrequencyBin i : dominator) {
                int value = i.value;
                sum += value * i.count;
                countSum += i.count;
            }


            // Needs at least 18 samples in the dominant cluster (18/50 = 0.36); otherwise the
            // result is 0. With no positive samples countSum is 0, which also gives 0.
            float passRate = countSum / (float) ANALYSIS_THRESHOLD;

            if (passRate >= 0.35) {
                // The cast truncates, so 72.9 becomes 72.
                avgValue = (int) (sum / (float) countSum);
            } else {
                avgValue = 0;
            }

            // Status 2 makes the next loop check exit; the result goes to the listener through
            // AnalysisCompletionTask on HandlerExecutor.
            setStatus(2);
            requestRelease();

            final HeartbeatDetectListener callback = detectListener;
            if (callback != null) {
                final Runnable postRunnable = new AnalysisCompletionTask(this, callback, avgValue);
                HandlerExecutor.getInstance().execute(postRunnable);
            }
        }

        Log.d("HeartbeatDetection", "=================================>>> Exit Analysis");
    }


    /**
     * Reports only when either value moved by more than 0.01, which limits posts; the listener
     * runs through HandlerExecutor, not on the analysis thread.
     */
    public final void updateProgress(final float fill, final float time) {

        if (Math.abs(fill - fillProgress) > 0.01 || Math.abs(time - timeProgress) > 0.01) {

            fillProgress = fill;
            timeProgress = time;

            final HeartbeatDetectListener callback = detectListener;
            if (callback != null) {

                final Runnable postRunnable = new Runnable() {
                    public void run() {
                        callback.onAnalysisProgress(HeartRateDetector.this, fill, time);
                    }
                };

                HandlerExecutor.getInstance().execute(postRunnable);
            }
        }

    }


    @Override
    public final void setRunState(CameraController controller, int state) {

        if (state == 2) {

            heartRate = 0;
            status = -1;

            // Both threads get the same Runnable, and run tells them apart by thread id.
            detectThread = new Thread(this);
            detectThread.setName("Heartbeat");
            detectThread.start();

            analysisThread = new Thread(this);
            analysisThread.setName("Analysis");
            analysisThread.start();
        } else if (state == 0) {

            if (detectThread != null) {
                // Clearing the slots before waking lets the woken detect loop find no frame and
                // exit.
                pendingFrame = null;
                pendingCamera = null;
                WindowUtils.notifyThread(detectThread);
            }

            if (analysisThread != null) {
                pendingFrame = null;
                pendingCamera = null;
                WindowUtils.notifyThread(analysisThread);
            }
        }
    }


    /**
     * Posts onDetectStatusChanged only on a change, so repeated statuses from the loop cause no
     * extra calls.
     */
    public final void setStatus(final int status) {
        if (status != this.status) {
            this.status = status;
            final HeartbeatDetectListener callback = detectListener;
            if (callback != null) {

                final Runnable postRunnable = new Runnable() {
                    public void run() {
                        callback.onDetectStatusChanged(HeartRateDetector.this, status);
                    }
                };

                HandlerExecutor.getInstance().execute(postRunnable);
            }
        }
    }


    @Override
    public void requestRelease() {
        super.requestRelease();
    }

    @Override
    public void finalize() throws Throwable {
        // Frees the native detector when the object is collected; nativeHandle is 0 if nativeInit
        // was skipped.
        nativeDestroy(nativeHandle);
        super.finalize();
    }


    /**
     * Histogram bin for one heart-rate value; equality and hash follow the value, while ordering
     * follows the count.
     */
    public static class FrequencyBin implements Comparable {

        public Integer value;
        public int count = 0;


        public boolean equals(Object obj) {
            if (obj instanceof FrequencyBin) {
                return value.equals(((FrequencyBin) obj).value);
            }

            return false;
        }


        public int hashCode() {
            return value.hashCode();
        }


        // sorts by descending count
        @Override
        public int compareTo(Object obj) {
            int otherCount = ((FrequencyBin) obj).count;

            return count < otherCount ? 1 : (count > otherCount ? -1 : 0);
        }

    }


    @Keep
    public interface HeartbeatDetectListener {

        public void onDetectStatusChanged(HeartRateDetector heartbeat, int status);

        public void onAnalysisProgress(HeartRateDetector heartbeat, float fillProg, float timeProg);

        public void onAnalysisCompleted(HeartRateDetector heartbeat, int heartbeatValue);

        public void onError(HeartRateDetector heartbeat, int what, Exception ex);
    }

    public interface UpdateCallback {

        public void onUpdate(HeartRateDetector heartBeatDetector);
    }

    /**
     * Callbacks run on the detect thread after each frame and once on exit; the concurrent queue
     * tolerates additions during iteration.
     */
    public Queue<UpdateCallback> updateCallbacks;

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        Thread thread = detectThread;

        // A busy slot or a missing detect thread drops the frame and hands its buffer straight
        // back to the camera.
        if (pendingFrame != null || thread == null) {
            Log.d("HeartbeatDetection", "=================================>>> Lost Frame");
            camera.addCallbackBuffer(data);
        } else {
            pendingCamera = camera;
            pendingFrame = data;
            WindowUtils.notifyThread(thread);
        }

        // Example: frames 24, 30, 36 and so on wake the analysis thread, while the > 20 check
        // skips frames 6, 12 and 18.
        if (++frameCount % FRAME_INTERVAL == 0 && frameCount > 20) {
            // wake the analysis thread
            WindowUtils.notifyThread(analysisThread);
        }

    }


    public final void notifyUpdateCallbacks() {

        for (UpdateCallback updateCallback : updateCallbacks) {
            updateCallback.onUpdate(this);
        }
    }


    /**
     * nativeInit returns the handle that every other native call takes.
     */
    public final native long nativeInit(Context context);

    public final native void nativeSetImageInfo(long handle, int w, int h, int orientation, boolean flipped, int format);

    public final native int nativeUpdateFrameData(long handle, byte[] data);

    public final native int nativeGetHeartRate(long handle);

    public final native void nativeReset(long handle);

    public final native void nativeDestroy(long handle);


    static {
        // Loaded at class initialization, before any native method can be called.
        System.loadLibrary("heartrate");
    }
}
