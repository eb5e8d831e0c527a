/*
 * Serves as the body of a camera thread. It prepares a looper on the current thread, attaches the
 * controller's handler to it and opens the camera, then loops so the controller's messages run
 * here until release quits the looper.
 */
package app.camera;

import android.os.Handler;
import android.os.Looper;

public class CameraStarter implements Runnable {
    public final CameraController controller;

    public CameraStarter(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Checking and moving the state to 1 under the controller's lock lets only a released
        // controller (state 0) open the camera.
        synchronized (controller) {
            // 仅在已释放状态下启动
            if (controller.state == 0) {
                controller.setState(1);
                controller.cameraThread = Thread.currentThread();
                Looper.prepare();
                controller.looper = Looper.myLooper();
                controller.handler = new Handler(controller.looper, controller);
                controller.clearError();
                int ret = controller.openCamera();
                if (ret != 0) {
                    // A failed open reports the error and releases, which also quits the looper
                    // just prepared, so the thread returns without looping.
                    controller.notifyError(ret, controller.error);
                    controller.release();
                    return;
                }
            } else {
                return;
            }
        }
        Looper.loop();
    }
}
