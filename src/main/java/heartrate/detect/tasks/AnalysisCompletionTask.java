/*
 * Runnable that carries a detector, its listener and a computed heart rate. run() passes the
 * detector and the rate to onAnalysisCompleted on whatever thread executes the task.
 */
package heartrate.detect.tasks;

import com.elvetor.heartrate.HeartRateDetector;

/**
 * 数据解析完成回调任务
 */
public class AnalysisCompletionTask implements Runnable {

    public final HeartRateDetector detector;

    public final HeartRateDetector.HeartbeatDetectListener listener;

    public final int heartRate;

    public AnalysisCompletionTask(HeartRateDetector detector, HeartRateDetector.HeartbeatDetectListener listener, int heartRate) {
        this.detector = detector;
        this.listener = listener;
        this.heartRate = heartRate;
    }

    @Override
    public void run() {
        listener.onAnalysisCompleted(detector,heartRate);
    }
}
