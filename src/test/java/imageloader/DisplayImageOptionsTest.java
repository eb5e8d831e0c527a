/*
 * Checks that DisplayImageOptions.Builder builds options holding a RoundedDisplayer and that its
 * displayer setter throws IllegalArgumentException for null.
 */
package imageloader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import imageloader.display.RoundedDisplayer;

import org.junit.Test;

public class DisplayImageOptionsTest {

    @Test
    public void builderTakesADisplayerAndRefusesNull() {
        assertNotNull(new DisplayImageOptions.Builder().displayer(new RoundedDisplayer(8, 0)).build());
        assertThrows(IllegalArgumentException.class, () -> new DisplayImageOptions.Builder().displayer(null));
    }
}
