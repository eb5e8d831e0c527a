/*
 * Tests PhotoLoader and ImageLoader under Robolectric against an in-process MediaStore images
 * provider. Media writes real image files under external storage and answers queries from its own
 * rows. It filters by the mime types given as selection args and sorts oldest first by
 * DATE_MODIFIED when asked. setUp installs a new Media before each test and clears PhotoLoader's
 * shared instance. The second test then checks sampled decoding and the async cache of
 * ImageLoader.
 */
package app.photo;

import static android.provider.MediaStore.Images.Media.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PhotoLoaderTest {

    /** Stand-in for the device's MediaStore images provider: rows over real image files, mime filter, date sort. */
    public static class Media extends ContentProvider {
        /**
         * Each row follows the cursor columns: path, byte size, display name, mime type and date
         * modified.
         */
        final List<Object[]> rows = new ArrayList<>();
        /** Held back until opened, as a slow device's scan is. */
        public CountDownLatch open = new CountDownLatch(0);
        /**
         * The last cursor handed out, so a test can check that the loader closed it.
         */
        Cursor last;

        /** Storage as the device has it (DCIM under external storage), an empty MediaStore registered. */
        public static Media install() {
            // Gives getExternalStorageDirectory a writable path so that add can create files under
            // it.
            ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
            // Cleared so that each test starts without a loader left over from another.
            PhotoLoader.instance = null;
            Media media = new Media();
            // Registered under the "media" authority, which MediaStore image URIs use.
            ShadowContentResolver.registerProviderInternal("media", media);
            return media;
        }

        /** Writes a w x h image (PNG for *.png, else JPEG) to path under external storage and adds its row. */
        public String add(String path, int w, int h, long modified) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            // Only .png files are written as PNG. A .gif is written as JPEG bytes but given the
            // image/gif type, so only the loader's mime filter keeps it out.
            boolean png = path.endsWith(".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                        .compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            String mime = png ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
            rows.add(new Object[]{file.getAbsolutePath(), file.length(), file.getName(), mime, modified});
            return file.getAbsolutePath();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                open.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{DATA, SIZE, DISPLAY_NAME, MIME_TYPE, DATE_MODIFIED});
            // With a non-null selection, a row is kept when its mime type is among args; the
            // selection text itself is never read.
            rows.stream().filter(r -> selection == null || Arrays.asList(args).contains(r[3]))
                    .sorted(Comparator.comparingLong(r -> DATE_MODIFIED.equals(order) ? (Long) r[4] : 0L))
                    .forEach(cursor::addRow);
            return last = cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Media media;

    @Before
    public void setUp() {
        media = Media.install();
    }

    @Test
    public void loadAlbumsGroupsJpegAndPngByFolderNameNewestFirst() throws Exception {
        String old = media.add("DCIM/Camera/old.jpg", 8, 8, 100);
        String newest = media.add("Pictures/Camera/new.png", 8, 8, 300);
        String mid = media.add("DCIM/Camera/mid.jpg", 8, 8, 200);
        String shot = media.add("Pictures/Screenshots/s.png", 8, 8, 50);
        media.add("Pictures/Screenshots/anim.gif", 8, 8, 400);

        // loadAlbums must close its cursor, which media.last lets this test check.
        List<AlbumBean> albums = new PhotoLoader(RuntimeEnvironment.getApplication()).loadAlbums();
        assertTrue(media.last.isClosed());
        // Sorted by folder name because this test does not check the order of the albums.
        albums.sort(Comparator.comparing(a -> a.folderName));

        // The gif is dropped, and the two Camera folders under different parents merge into one
        // album by folder name.
        assertEquals(2, albums.size());
        AlbumBean camera = albums.get(0);
        assertEquals("Camera", camera.folderName);
        assertEquals(3, camera.count);
        // Inside the album the photos run newest first (300, 200, 100), and the newest one is the
        // thumbnail.
        assertEquals(List.of(newest, mid, old), camera.sets.stream().map(p -> p.path).collect(Collectors.toList()));
        assertEquals(newest, camera.thumbnail);
        assertEquals("Camera", camera.sets.get(0).parentName);
        assertEquals("new.png", camera.sets.get(0).displayName);
        assertEquals(new File(newest).length(), camera.sets.get(0).size);
        assertEquals("Screenshots", albums.get(1).folderName);
        assertEquals(List.of(shot), albums.get(1).sets.stream().map(p -> p.path).collect(Collectors.toList()));
    }

    @Test
    public void imageLoaderSamplesNearTheRequestAndCachesAsyncLoads() throws Exception {
        String big = media.add("DCIM/Camera/big.png", 800, 600, 1);
        ImageLoader loader = new ImageLoader();
        Bitmap sampled = loader.decodeSampledBitmap(big, 100, 100);
        // 800x600 asked at 100x100 comes back at 133x100, a sample size of 6: 800/6 = 133 and
        // 600/6 = 100.
        assertEquals(800 / 6, sampled.getWidth());
        assertEquals(600 / 6, sampled.getHeight());
        // A size of 0x0 turns sampling off, so the full size comes back.
        Bitmap full = loader.decodeSampledBitmap(big, 0, 0);
        assertEquals(800, full.getWidth());
        // A request larger than the image never enlarges it.
        assertEquals(800, loader.decodeSampledBitmap(big, 1000, 1000).getWidth());
        // A missing file gives null instead of throwing.
        assertNull(loader.decodeSampledBitmap(big + ".missing", 100, 100));

        Bitmap[] loaded = new Bitmap[1];
        // The bitmap is not cached yet, so loadBitmap returns null and the callback brings the
        // decoded bitmap later through the main looper.
        assertNull(loader.loadBitmap(big, new Point(100, 100), (bitmap, path) -> loaded[0] = bitmap));
        // Polls up to 500 times, 10 ms apart, idling the main looper each time so the posted
        // callback can run.
        for (int i = 0; i < 500 && loaded[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(133, loaded[0].getWidth());
        // The second call is served from the cache: it returns the same bitmap at once and never
        // calls back.
        assertSame(loaded[0], loader.loadBitmap(big, new Point(100, 100), (bitmap, path) -> fail()));
    }
}
