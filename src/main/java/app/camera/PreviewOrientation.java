/*
 * Computes how the preview must turn for the screen. computeOrientation reads facing, mirror,
 * sensorOrientation and displayRotation (counted in quarter turns) from a controller and returns a
 * new value object; openCamera uses only displayOrientation.
 */
package app.camera;

import android.hardware.Camera;

public class PreviewOrientation {

    /**
     * 旋转角度
     */
    public int rotation;
    /**
     * 朝向，Camera.CameraInfo.CAMERA_FACING_FRONT 或 Camera.CameraInfo.CAMERA_FACING_BACK
     */
    public int facing;
    /**
     * 相机预览旋转角度
     */
    public int displayOrientation;
    /**
     * 是否镜像
     */
    public boolean mirror;
    /**
     * 前置且镜像时为 true
     */
    public boolean flipped;

    public static PreviewOrientation computeOrientation(CameraController camera) {
        PreviewOrientation orientation = new PreviewOrientation();
        orientation.facing = camera.facing;
        orientation.mirror = camera.mirror;
        orientation.flipped = false;
        /**
         * 相机朝向，默认包括前置和后置
         * 0,Camera.CameraInfo.CAMERA_FACING_BACK
         */
        int facing = camera.facing;
        /**
         * 相机传感器的方向
         */
        int cameraRotation = camera.sensorOrientation;
        /**
         * 屏幕旋转的档位
         */
        int screenRotation = camera.displayRotation;
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            if (orientation.mirror) {
                orientation.flipped = true;
            }
            // Sensor 270 with rotation 1 gives (270+90)%360 = 0, so displayOrientation is 0; with
            // rotation 0 it gives 270, so displayOrientation is 90.
            orientation.rotation = (cameraRotation + screenRotation *
                    90) % 360;
            orientation.displayOrientation = (360 - orientation.rotation) % 360;
        } else {
            // Adding 360 keeps the value non-negative before the modulo: sensor 90 with rotation 3
            // gives (90-270+360)%360 = 180.
            orientation.rotation = (cameraRotation - screenRotation * 90 + 360) % 360;
            orientation.displayOrientation = orientation.rotation;
        }
        return orientation;
    }
}
