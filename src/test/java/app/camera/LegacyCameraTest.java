/*
 * Tests LegacyCamera.openCamera against a Robolectric shadow camera. The tests cover how quality
 * picks the preview size, the YV12 format, the frame rate, the callback buffers and the error
 * codes. They also check how AspectSurfaceView measures before and after a preview size is set.
 * backCamera must run before open, and noCamera clears the cameras after each test.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.View.MeasureSpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class LegacyCameraTest {

    /** The device: one back camera (sensor 90) listing these preview formats and sizes, at 640x480, torch off. */
    public static void backCamera(String formats, String sizes) {
        // Drops cameras left by earlier tests, so index 0 is the only one.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0);
        Camera.Parameters p = camera.getParameters(); // the shadow keeps it for later opens
        p.set("preview-format-values", formats);
        p.set("preview-size-values", sizes);
        p.set("preview-size", "640x480");
        p.set("flash-mode", "off");
        // Released so that openCamera can open it again with these parameters.
        camera.release();
    }

    @After
    public void noCamera() {
        ShadowCamera.clearCameraInfo();
    }

    private static LegacyCamera open(int facing, int quality, int frameRate, int expected) {
        LegacyCamera c = new LegacyCamera();
        c.facing = facing;
        c.quality = quality;
        c.frameRate = frameRate;
        // openCamera returns 0 on success or a negative error code, checked here against expected.
        assertEquals(expected, c.openCamera());
        return c;
    }

    private static void assertSize(int w, int h, LegacyCamera c) {
        // Checks both the size LegacyCamera keeps and the size actually set on the camera's
        // parameters.
        assertEquals(w + "x" + h, c.previewSize.width + "x" + c.previewSize.height);
        Camera.Size set = c.camera.getParameters().getPreviewSize();
        assertEquals(w + "x" + h, set.width + "x" + set.height);
    }

    @Test
    public void previewSizeFormatAndFrameRate() {
        backCamera("yuv420sp,yuv420p,jpeg", "640x480,960x720,1272x720,1280x720,1288x720,1920x1080");
        // In these cases quality 0 to 3 ask for heights 480, 540, 720 and 1080, and frameRate asks
        // for frames per second.
        LegacyCamera c = open(0, 2, 15, 0);
        assertSize(1280, 720, c); // 720 high, nearest to 16:9; 960x720 is 4:3
        assertEquals(ImageFormat.YV12, c.previewFormat); // the app's preference, though NV21 is listed first
        assertEquals(15, c.previewFrameRate);
        assertEquals(2, c.state);
        assertEquals(90, c.sensorOrientation);
        // There are three callback buffers, each holding one YV12 frame: 1280*720*3/2 = 1382400
        // bytes, which is a full luma plane plus two quarter-size chroma planes.
        assertEquals(3, shadowOf(c.camera).getAddedCallbackBuffers().size());
        assertEquals(1280 * 720 * 3 / 2, shadowOf(c.camera).getAddedCallbackBuffers().get(0).length);

        c = open(0, 3, 24, 0);
        assertSize(1920, 1080, c);
        assertEquals(15, c.previewFrameRate); // 24 is not listed: the camera keeps the rate it runs at
        assertSize(1920, 1080, open(0, 1, 15, 0)); // no 540 size: the camera's current one
        assertSize(640, 480, open(0, 0, 15, 0)); // 480 at 4:3
    }

    @Test
    public void errorCodes() {
        backCamera("yuv420sp,jpeg", "640x480");
        // Facing 1 finds no camera and gives -2103; nothing is opened and no error is kept.
        LegacyCamera front = open(1, 2, 15, -2103); // no front camera
        assertNull(front.camera);
        assertNull(front.error);
        // YV12 is not among the listed formats, so this gives -2107 and leaves format and state at
        // 0.
        LegacyCamera noYv12 = open(0, 2, 15, -2107);
        assertEquals(0, noYv12.previewFormat);
        assertEquals(0, noYv12.state); // never opened
        assertNull(noYv12.error);
    }

    @Test
    public void aspectViewKeepsTheParentsMeasureUntilThePreviewSizeIsPosted() {
        AspectSurfaceView view = new AspectSurfaceView(RuntimeEnvironment.getApplication(), null);
        int w = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), h = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY);
        // With width and height unset, the view takes the parent's exact 300x400.
        view.measure(w, h);
        assertEquals("300x400", view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
        view.width = 720; // as the opened camera posts it
        view.height = 1280;
        // Once a size is set, the view measures to it even against EXACTLY specs.
        view.measure(w, h);
        assertEquals("720x1280", view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
    }
}
