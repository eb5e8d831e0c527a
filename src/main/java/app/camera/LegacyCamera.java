/*
 * Drives an android.hardware.Camera for the controller. The constructor records the ids and sensor
 * orientations of the back and front cameras. openCamera runs on the camera thread: it picks a
 * preview size, frame rate, orientation and format, then starts the preview into a SurfaceView or
 * an offscreen SurfaceTexture. Frames arrive in three reusable buffers that onPreviewFrame gives
 * straight back to the camera. Camera errors are reported as -2110 and turned into a release
 * message, so teardown runs on the camera thread.
 */
package app.camera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import app.sdk.core.util.HandlerExecutor;

import java.util.ArrayList;
import java.util.List;

public class LegacyCamera extends CameraController
        implements Camera.PreviewCallback, Camera.ErrorCallback , SurfaceTexture.OnFrameAvailableListener {
    /**
     * Open camera, or null; set by openCamera and cleared by release or a facing switch.
     */
    public Camera camera;
    /**
     * Offscreen preview target; it is created only when null, so it survives a facing switch and
     * is dropped only by release.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Optional on-screen target; when its holder has a surface, the preview goes there instead of
     * to surfaceTexture.
     */
    public SurfaceView surfaceView;
    /**
     * 后置、前置摄像头的传感器方向
     */
    public int backOrientation;
    public int frontOrientation;
    /**
     * 后置、前置摄像头的ID，-1 表示没有
     */
    public int backCameraId = -1;
    public int frontCameraId = -1;
    /**
     * 闪光灯模式
     */
    public String flashMode;
    /**
     * 白平衡模式
     */
    public String whiteBalance;
    /**
     * 对焦模式
     */
    public String focusMode;

    public LegacyCamera() {
        super();
        backOrientation = 0;
        frontOrientation = 0;
        flashMode = "off";
        whiteBalance = "auto";
        focusMode = "continuous-video";
        // If several cameras share a facing, the last id wins; a facing with no camera keeps id
        // -1, which openCamera reports as -2103.
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // A camera whose info cannot be read is skipped.
            try {
                Camera.getCameraInfo(i, info);
            } catch (Exception ex) {
                ex.printStackTrace();
                continue;
            }
            switch(info.facing) {
                case Camera.CameraInfo.CAMERA_FACING_BACK: {
                    backCameraId = i;
                    backOrientation = info.orientation;
                } break;
                case Camera.CameraInfo.CAMERA_FACING_FRONT: {
                    frontCameraId = i;
                    frontOrientation = info.orientation;
                } break;
                default: break;
            }
        }
    }

    @Override
    public int openCamera() {
        /**
         * 相机ID
         */
        int cameraId;
        // Any facing other than front selects the back camera.
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraId = frontCameraId;
            sensorOrientation = frontOrientation;
        } else {
            cameraId = backCameraId;
            sensorOrientation = backOrientation;
        }
        // 没有对应朝向的摄像头
        if (cameraId < 0) {
            return -2103;
        }
        Camera.Parameters params;
        try {
            // If opening or reading parameters throws, the exception is kept in error and -2104 is
            // returned.
            camera = Camera.open(cameraId);
            params = camera.getParameters();
        } catch (Exception ex) {
            ex.printStackTrace();
            error = ex;
            return -2104;
        }
        /**
         * 支持的预览尺寸
         */
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        /**
         * 期望的预览高度
         */
        int height;
        /**
         * 期望的预览宽和高的比例
         */
        float aspectRatio = 16f / 9f;
        // Quality picks a target height; 480 pairs with 4:3 and every other height with 16:9.
        switch (quality) {
            case 1:
                height = 540;
                break;
            case 2:
                height = 720;
                break;
            case 3:
                height = 1080;
                break;
            default:
                height = 480;
                aspectRatio = 4f / 3f;
                break;
        }
        List<Camera.Size> sizes = new ArrayList<>(50);
        // Candidates lie within 9 pixels of the target height, so 1088 qualifies for a target of
        // 1080.
        for (Camera.Size size : previewSizes) {
            if (Math.abs(size.height - height) < 10) {
                sizes.add(size);
            }
        }
        CameraController.PreviewSize size = new CameraController.PreviewSize();
        size.aspectRatio = 0;
        // Keeps the candidate whose ratio is closest to the target and within 0.05; aspectRatio
        // starts at 0, so the first qualifying candidate always wins its comparison. For 16:9
        // (about 1.778), 1280x720 matches exactly, while 960x720 (1.333) is rejected. On a tie the
        // earlier size stays.
        for (Camera.Size item: sizes) {
            float previewRatio = (float) item.width / (float) item.height;
            if (Math.abs(aspectRatio - size.aspectRatio) > Math.abs(aspectRatio - previewRatio)
                    && Math.abs(aspectRatio - previewRatio) < 0.05) {
                size.aspectRatio = previewRatio;
                size.height = item.height;
                size.width = item.width;
            }
        }
        previewSize = size;
        // 没有合适的尺寸时使用相机当前的预览尺寸
        if (previewSize.width == 0) {
            // width is still 0 only when no candidate matched; the local Camera.Size hides the
            // field here, hence this.previewSize.
            Camera.Size previewSize = params.getPreviewSize();
            this.previewSize.aspectRatio = (float) previewSize.width / (float) previewSize.height;
            this.previewSize.height = previewSize.height;
            this.previewSize.width = previewSize.width;
        }
        params.setPreviewSize(previewSize.width, previewSize.height);
        List<Integer> frameRates = params.getSupportedPreviewFrameRates();
        // The requested frameRate is applied only when listed as supported; otherwise the camera's
        // current rate is kept and recorded.
        if (frameRates.indexOf(frameRate) != -1) {
            previewFrameRate = frameRate;
            params.setPreviewFrameRate(frameRate);
        } else {
            previewFrameRate = params.getPreviewFrameRate();
        }
        // The result depends on facing, the sensorOrientation set above and displayRotation, so
        // displayRotation only takes effect if it is set before opening.
        PreviewOrientation orientation = PreviewOrientation.computeOrientation(this);
        camera.setDisplayOrientation(orientation.displayOrientation);
        List<Integer> previewFormats = params.getSupportedPreviewFormats();
        boolean isFormatValid = false;
        // The first entry of previewFormats that the camera supports is used; with the default
        // list this means YV12, or failure with -2107.
        for (int format : this.previewFormats) {
            if (previewFormats.indexOf(format) != -1) {
                isFormatValid = true;
                previewFormat = format;
                params.setPreviewFormat(previewFormat);
                break;
            }
        }
        if (!isFormatValid) {
            return -2107;
        }
        // Flash mode and white balance are applied without checking support, while focus mode is
        // applied only if supported.
        setFlashMode(params, flashMode);
        setWhiteBalance(params, whiteBalance);
        setFocusMode(params, focusMode);
        try {
            camera.setParameters(params);
        } catch(Exception ex) {
            ex.printStackTrace();
            error = ex;
            return -2112;
        }
        /**
         * 每一个像素的位数
         */
        int bitsPerPixel = ImageFormat.getBitsPerPixel(params.getPreviewFormat());
        /**
         * 每一帧的位数
         */
        int bitsPerFrame = previewSize.width * previewSize.height * bitsPerPixel;
        /**
         * 即按照8位一组，向上取整
         */
        int bufferSize = bitsPerFrame / 8 + (bitsPerFrame % 8 == 0 ? 0 : 1);
        // The byte count is the bit count rounded up: 1280x720 YV12 at 12 bits per pixel gives
        // 11059200 bits, which is exactly 1382400 bytes. With three buffers the camera can fill
        // one while others are still in use.
        camera.addCallbackBuffer(new byte[bufferSize]);
        camera.addCallbackBuffer(new byte[bufferSize]);
        camera.addCallbackBuffer(new byte[bufferSize]);
        try {
            camera.setPreviewCallbackWithBuffer(this);
        } catch (Exception ex) {
            error = ex;
            return -2111;
        }
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
        }
        try {
            // The surface view is used only when its holder already has a surface; otherwise the
            // preview goes to the offscreen texture.
            if (surfaceView != null && surfaceView.getHolder().getSurface() != null) {
                camera.setPreviewDisplay(surfaceView.getHolder());
                if (surfaceView instanceof AspectSurfaceView) {
                    HandlerExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            AspectSurfaceView view = (AspectSurfaceView) surfaceView;
                            // With displayRotation 0, width and height are swapped, so a 1280x720
                            // preview sizes the view 720x1280; other rotations keep 1280x720.
                            int width = displayRotation != 0 ?
                                    previewSize.width : previewSize.height;
                            int height = displayRotation != 0 ?
                                    previewSize.height : previewSize.width;
                            view.width = width;
                            view.height = height;
                            view.getHolder().setFixedSize(width, height);
                            view.requestLayout();
                            view.invalidate();
                        }
                    });
                }
            } else {
                camera.setPreviewTexture(surfaceTexture);
            }
        } catch (Exception ex) {
            error = ex;
            return -2108;
        }
        try {
            // The error callback is set just before the preview starts, so failures after the
            // start arrive through onError.
            camera.setErrorCallback(this);
            camera.startPreview();
        } catch (Exception ex) {
            error = ex;
            return -2109;
        }
        // State 2 is set only after the preview has started; every earlier failure returns a
        // nonzero code for the caller to handle.
        setState(2);
        return 0;
    }

    /**
     * Message 2 makes handleMessage release on the camera thread.
     */
    public void requestRelease() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 设置闪光灯。
     */
    public final void setFlashMode(Camera.Parameters parameters, String flashMode) {
        // Given parameters, the value is only staged for a later setParameters; given null, the
        // open camera's parameters are read, changed and written at once; with no camera, nothing
        // happens.
        if (parameters != null) {
            parameters.setFlashMode(flashMode);
        } else if (camera != null) {
            parameters = camera.getParameters();
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
    }

    /**
     * 设置对焦。
     */
    public final void setFocusMode(Camera.Parameters parameters, String focusMode) {
        // Follows the setFlashMode pattern, but an unsupported mode is skipped; in the null case
        // the parameters are still written back.
        if (parameters != null) {
            if (parameters.getSupportedFocusModes().contains(focusMode)) {
                parameters.setFocusMode(focusMode);
            }
        } else if (camera != null) {
            parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(focusMode)) {
                parameters.setFocusMode(focusMode);
            }
            camera.setParameters(parameters);
        }
    }

    /**
     * 设置白平衡。
     */
    public final void setWhiteBalance(Camera.Parameters parameters, String whiteBalance) {
        if (parameters != null) {
            parameters.setWhiteBalance(whiteBalance);
        } else if (camera != null) {
            parameters = camera.getParameters();
            parameters.setWhiteBalance(whiteBalance);
            camera.setParameters(parameters);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return super.handleMessage(msg);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Returning the buffer lets the camera refill it; without this the three buffers run out
        // and no more frames are delivered.
        if (camera != null) {
            camera.addCallbackBuffer(data);
        }
    }

    @Override
    public void onError(int error, Camera camera) {
        // The camera's code is wrapped in CameraException and reported as -2110, and a release
        // request is queued for the camera thread.
        notifyError(-2110, new CameraException(error));
        requestRelease();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {

    }
}
