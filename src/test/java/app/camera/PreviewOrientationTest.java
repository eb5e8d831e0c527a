/*
 * Checks PreviewOrientation.computeOrientation for back (0) and front (1) cameras across sensor
 * angles and screen rotation steps. Each result is written as rotation/displayOrientation/flipped,
 * and facing is checked to be copied through.
 */
package app.camera;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewOrientationTest {

    /** "rotation/displayOrientation/flipped" for a camera facing so, its sensor turned so, the screen in that step. */
    private static String turn(int facing, boolean mirror, int sensor, int screenStep) {
        LegacyCamera c = new LegacyCamera();
        c.facing = facing;
        c.mirror = mirror;
        c.sensorOrientation = sensor;
        c.displayRotation = screenStep;
        PreviewOrientation o = PreviewOrientation.computeOrientation(c);
        assertEquals(facing, o.facing);
        return o.rotation + "/" + o.displayOrientation + "/" + o.flipped;
    }

    @Test
    public void turns() {
        // Back camera with sensor 90: each screen step of 90 degrees turns the result back by 90,
        // giving 90, 0, then 270.
        assertEquals("90/90/false", turn(0, true, 90, 0));
        assertEquals("0/0/false", turn(0, true, 90, 1));
        assertEquals("270/270/false", turn(0, true, 90, 2));
        assertEquals("90/90/false", turn(0, false, 0, 3));
        // Front camera with sensor 270: at step 0, rotation (270) and displayOrientation (90)
        // differ, and flipped follows mirror.
        assertEquals("270/90/true", turn(1, true, 270, 0));
        assertEquals("0/0/true", turn(1, true, 270, 1));
        assertEquals("180/180/false", turn(1, false, 270, 3));
    }
}
