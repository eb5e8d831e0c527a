package heartrate.detect.tasks;

import com.elvetor.heartrate.HeartRateDetector;

/**
 * 数据解析完成回调任务
 */
public class AnalysisCompletionTask implements Runnable {

    public final HeartRateDetector detector;

    public final HeartRateDetector.HeartbeatDetectListener listener;

    public final int frameCount;

    public AnalysisCompletionTask(HeartRateDetector detector, HeartRateDetector.HeartbeatDetectListener listener, int frameCount) {
        this.detector = detector;
        this.listener = listener;
        this.frameCount = frameCount;
    }

    @Override
    public void run() {
        listener.onAnalysisCompleted(detector,frameCount);
    }
}
