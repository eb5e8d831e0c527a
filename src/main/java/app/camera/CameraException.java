/*
 * Exception used to report a camera error callback, with a fixed message.
 */
package app.camera;

public class CameraException extends Exception {
    public CameraException(int errorCode) {
        super("Camera Error");
    }
}
