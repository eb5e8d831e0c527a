/*
 * Holds the shared capture settings and lifecycle state of a camera, and runs commands posted to
 * its handler on the camera thread. CameraStarter moves the state from 0 to 1, creates the looper
 * and handler and opens the camera; a successful open sets state 2, and release returns it to 0.
 * Message 1 switches facing and message 2 releases, while 3 to 5 are accepted with no action. Each
 * state change and each error is posted through HandlerExecutor to the listener, which is cast to
 * HeartRateDetector. Subclasses supply openCamera, but release and the facing switch cast this to
 * LegacyCamera.
 */
package app.camera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvetor.heartrate.HeartRateDetector;
import app.sdk.core.util.HandlerExecutor;

public abstract class CameraController implements Handler.Callback {
    /**
     * 支持的采集格式
     */
    public int[] previewFormats = new int[]{ImageFormat.YV12};
    /**
     * 实际采集格式
     */
    public int previewFormat = 0;
    /**
     * 采集预览帧率
     */
    public int previewFrameRate = 0;
    /**
     * 采集预览的分辨率
     */
    public CameraController.PreviewSize previewSize;
    /**
     * 采集分辨率档位：1 为 540P，2 为 720P，3 为 1080P，其余为 480P，默认 720P
     */
    public int quality = 2;
    /**
     * 采集的帧率
     */
    public int frameRate = 15;
    /**
     * 相机朝向，1 为前置，0 为后置，默认前置
     */
    public int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * 相机状态：0 已释放，1 打开中，2 已打开
     */
    public int state = 0;
    /**
     * 前置摄像头是否镜像
     */
    public boolean mirror = true;
    /**
     * 回调函数，用于对外通信
     */
    public StateListener listener;
    /**
     * Looper of the camera thread; quitting it ends the Looper.loop call in CameraStarter.
     */
    public Looper looper;
    /**
     * Handler on that looper with this controller as callback; it is cleared on release, so
     * requestRelease sends nothing afterwards.
     */
    public Handler handler;
    public Thread cameraThread;
    /**
     * Last exception caught while opening, passed to notifyError with the error code; cleared
     * before each open attempt.
     */
    public Exception error;
    /**
     * 相机采集图像的方向
     */
    public int sensorOrientation = 0;
    /**
     * 当前屏幕方向
     */
    public int displayRotation = 0;

    /**
     * Starts with an empty size, so width, height and aspectRatio read 0 until a camera is opened.
     */
    public CameraController() {
        previewSize = new CameraController.PreviewSize();
    }

    /**
     * 释放相机资源
     */
    public final void release() {
        LegacyCamera legacyCamera = (LegacyCamera) this;
        Camera camera = legacyCamera.camera;
        if (camera != null) {
            // Each teardown call is wrapped so that a camera in a failed state still gets released
            // and the reset below still runs.
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.setPreviewTexture(null);
            } catch (Exception ignored) {
            }
            try {
                camera.release();
            } catch (Exception ignored) {
            }
            camera.setErrorCallback(null);
        }
        // The texture loses its listener and is released and dropped, so the next openCamera
        // creates a new one.
        SurfaceTexture surfaceTexture = legacyCamera.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            legacyCamera.surfaceTexture.release();
            legacyCamera.surfaceTexture = null;
        }
        legacyCamera.camera = null;
        // Resetting the derived values makes the next open compute them again; previewSize gets a
        // new object, so any holder of the old object keeps its old values.
        sensorOrientation = 0;
        previewFormat = 0;
        previewFrameRate = 0;
        previewSize = new CameraController.PreviewSize();
        handler = null;
        // quitSafely lets messages that are already due run first, then Looper.loop returns and
        // the camera thread can end.
        looper.quitSafely();
        looper = null;
        // State 0 is reported only after all resources are gone.
        setState(0);
    }

    /**
     * 处理相机消息
     */
    @Override
    public boolean handleMessage(Message message) {
        // Runs on the camera thread, because the handler was built on its looper.
        switch (message.what) {
            // 切换前后摄像头
            case 1: {
                // The flip is made under the lock and only in state 2, so it cannot interleave
                // with CameraStarter or with a release.
                synchronized (this) {
                    if (state != 2) {
                        return false;
                    }
                    if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        facing = Camera.CameraInfo.CAMERA_FACING_BACK;
                    } else {
                        facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    }
                }
                // The old camera is closed before reopening; openCamera derives the camera id and
                // sensor orientation from the new facing.
                LegacyCamera legacyCamera = (LegacyCamera) this;
                Camera camera = legacyCamera.camera;
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    legacyCamera.camera = null;
                }
                clearError();
                int ret = legacyCamera.openCamera();
                // On failure the whole controller is released, so it has to be started again
                // through CameraStarter.
                if (ret != 0) {
                    notifyError(ret, error);
                    release();
                    return false;
                }
                return true;
            }
            case 3:
            case 4:
            case 5:
                return true;
            // 释放相机
            case 2:
                // A second release message finds state 0 and returns false instead of tearing down
                // again.
                synchronized (this) {
                    if (state != 0) {
                        release();
                        return true;
                    } else {
                        return false;
                    }
                }
            default:
                return false;
        }
    }

    /**
     * 清除错误信息。
     */
    public void clearError() {
        error = null;
    }

    /**
     * 设置状态。
     */
    public void setState(final int state) {
        // Only real transitions are reported; setting the same state twice notifies once.
        if (this.state != state) {
            this.state = state;
            final StateListener listener = this.listener;
            if (listener != null) {
                // The state is captured as a final parameter, so the task reports this transition
                // even if the field changes before it runs.
                HandlerExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        ((HeartRateDetector) listener).setRunState(CameraController.this, state);
                    }
                });
            }
        }
    }

    /**
     * 通知错误信息。
     */
    public void notifyError(final int errorCode, final Exception error) {
        // The detector's detectListener is read when the task runs; if it is null then, the error
        // is dropped.
        final StateListener listener = this.listener;
        if (listener != null) {
            HandlerExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    HeartRateDetector detector = (HeartRateDetector) listener;
                    HeartRateDetector.HeartbeatDetectListener detectListener = detector.detectListener;
                    if (detectListener != null) {
                        detectListener.onError(detector, errorCode, error);
                    }
                }
            });
        }
    }

    public abstract int openCamera();

    /**
     * 尺寸。
     */
    public static class PreviewSize {
        /**
         * Preview size in pixels, zero until chosen; aspectRatio is width divided by height.
         */
        public int height;
        public int width;
        public float aspectRatio;
    }
}
