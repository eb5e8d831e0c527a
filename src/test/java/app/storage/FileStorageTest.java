/*
 * Checks FileStorage against Robolectric's external storage. Paths with a leading slash resolve
 * under the storage root and parent folders are made on demand. Creating a file that already
 * exists leaves it empty, opening a missing file gives null, and the storage counts as mounted
 * only in MEDIA_MOUNTED of the two states tried.
 */
package app.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileStorageTest {

    @Test
    public void pathsUnderExternalRootFileReplacedByEmptyOneMissingOneNullMountState() throws Exception {
        // The root is pointed at a real directory before FileStorage is built, so getStorageRoot
        // reports that path.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        FileStorage storage = new FileStorage();
        File root = Environment.getExternalStorageDirectory();
        assertEquals(root.toString(), storage.getStorageRoot());

        // Only the parent folders are made, not the file itself; a second call for a sibling in
        // the existing folder still returns true.
        assertTrue(storage.createParentDirs("/telvavan/download/_101.apk"));
        assertTrue(new File(root, "telvavan/download").isDirectory());
        assertFalse(new File(root, "telvavan/download/_101.apk").exists());
        assertTrue(storage.createParentDirs("/telvavan/download/_102.apk"));

        File file = storage.createFile("/telvavan/download/_101.apk");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        try (InputStream in = storage.openInputStream("/telvavan/download/_101.apk")) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
        // createFile on the existing three-byte file must give back a file of length 0.
        assertEquals(0, storage.createFile("/telvavan/download/_101.apk").length());
        assertNull(storage.openInputStream("/telvavan/log/missing.txt"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(storage.isSdCardMounted());
        // MEDIA_SHARED is a non-mounted state and must give false.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
        assertFalse(storage.isSdCardMounted());
    }
}
