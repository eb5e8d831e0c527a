/*
 * Tests the photo pickers, the photo browser and the crop screen against a fake media store
 * holding three Camera photos and one Screenshots photo. Grids put a camera cell at position 0, so
 * a Camera grid counts four and a Screenshots grid two. open waits until a grid counts more than
 * that one cell. The helpers tap or tick cells by grid position and read the paths a finished
 * screen returns. The tests cover the tick limit, album switching, returning ticks through the
 * browser, the single pick, a capture written through the file provider, the browser's own ticks
 * and crop decoding.
 */
package com.telvavan.app.lib.ui.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import app.photo.AlbumBean;
import app.photo.PhotoBean;
import app.photo.PhotoLoader;
import app.photo.PhotoLoaderTest.Media;
import app.res.IdRes;
import app.res.permission.ParamHolder;
import app.ui.ToolbarScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    Media media;
    String c1, c2, c3;

    @Before
    public void setUp() throws Exception {
        // Cleared so the browser test's ParamHolder does not carry into other tests.
        ParamHolder.instance = null;
        media = Media.install();
        // Each add returns the path the pickers report for that photo, which the returned() checks
        // compare against.
        c1 = media.add("DCIM/Camera/c1.jpg", 40, 30, 1);
        c2 = media.add("DCIM/Camera/c2.png", 40, 30, 2);
        c3 = media.add("DCIM/Camera/c3.jpg", 40, 30, 3);
        media.add("Pictures/Screenshots/s.png", 40, 30, 4);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, idling the main looper each time so posted work is applied.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends ToolbarScreen> T open(Class<T> cls, Intent intent) throws Exception {
        T screen = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        // A count above 1 means photos have loaded beside the camera cell.
        waitFor(() -> grid(screen).getCount() > 1);
        return screen;
    }

    static GridView grid(Activity a) {
        return a.findViewById(IdRes.child_grid);
    }

    static View cell(Activity a, int position) {
        GridView grid = grid(a);
        // Idling first lets the grid lay out its children; getChildAt counts only visible
        // children, hence the offset by the first visible position.
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    static void tap(Activity a, int position) {
        // The position also serves as the item id.
        grid(a).performItemClick(cell(a, position), position, position);
    }

    static CheckBox tick(Activity a, int position) {
        CheckBox box = cell(a, position).findViewById(IdRes.child_checkbox);
        // Returned so a caller can check whether the tick was accepted.
        box.performClick();
        return box;
    }

    @SuppressWarnings("unchecked")
    static List<String> returned(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result carries the chosen photos as a serialized list under "images"; only their
        // paths are compared.
        List<PhotoBean> images = (List<PhotoBean>) shadowOf(a).getResultIntent().getSerializableExtra("images");
        return images.stream().map(p -> p.path).collect(Collectors.toList());
    }

    @Test
    public void multiplePickerTicksUpToMaxSwitchesAlbumAndReturnsTicksThroughBrowser() throws Exception {
        media.open = new CountDownLatch(1);
        PhotoMultipleActivity early = Robolectric.buildActivity(PhotoMultipleActivity.class).setup().get();
        early.rightLayout.performClick(); // done before the albums arrive
        media.open.countDown();
        // Done with nothing loaded still finishes with RESULT_OK and an empty list.
        assertEquals(List.of(), returned(early));

        // MAXSIZE 2 caps the ticks at two.
        PhotoMultipleActivity a = open(PhotoMultipleActivity.class, new Intent().putExtra("MAXSIZE", 2));
        assertEquals("Camera", a.catalogText.getText().toString());
        assertEquals(4, grid(a).getCount());
        // The camera cell at position 0 has no checkbox to tick.
        assertEquals(View.GONE, cell(a, 0).findViewById(IdRes.child_checkbox).getVisibility());
        tick(a, 1);
        tick(a, 2);
        // The label shows ticks over the maximum.
        assertEquals("完成(2/2)", a.rightLabel.getText().toString());
        // A third tick beyond the limit is refused, leaving the box unchecked and the count at
        // 2/2.
        assertFalse(tick(a, 3).isChecked());
        assertEquals("完成(2/2)", a.rightLabel.getText().toString());

        a.catalogLayout.performClick();
        assertTrue(a.catalogPopup.isShowing());
        ListView list = a.catalogPopup.getContentView().findViewById(IdRes.list_catalog);
        // This test does not fix the album order in the popup, so the Screenshots row is found at
        // 0 or 1.
        int shots = ((AlbumBean) list.getItemAtPosition(0)).folderName.equals("Screenshots") ? 0 : 1;
        list.performItemClick(list.getChildAt(shots), shots, shots);
        assertFalse(a.catalogPopup.isShowing());
        assertEquals("Screenshots", a.catalogText.getText().toString());
        assertEquals(2, grid(a).getCount());

        // Position 1 is the lone screenshot, so the browser opens at index 0 (position minus the
        // camera cell), with count 2 for the ticks already made and max 2.
        tap(a, 1);
        Intent browse = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PhotoBrowerActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(0, browse.getIntExtra("index", -1));
        assertEquals(2, browse.getIntExtra("count", -1));
        assertEquals(2, browse.getIntExtra("max", -1));
        PhotoBrowerActivity b = Robolectric.buildActivity(PhotoBrowerActivity.class, browse).setup().get();
        b.rightLayout.performClick();
        assertTrue(b.isFinishing());
        shadowOf(a).receiveResult(browse, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        // The result holds the two Camera ticks from positions 1 and 2, not the screenshot just
        // viewed.
        assertEquals(List.of(c3, c2), returned(a));
    }

    @Test
    public void singlePickerReturnsTappedPhotoAtOnce() throws Exception {
        PhotoSingleActivity a = open(PhotoSingleActivity.class, new Intent());
        // The single picker hides the done button, and a tap returns at once.
        assertEquals(View.GONE, a.getRightLayout().getVisibility());
        assertEquals("Camera", a.catalogText.getText().toString());
        // Position 2 of the Camera grid holds c2, as it does in the multiple picker.
        tap(a, 2);
        assertEquals(List.of(c2), returned(a));
    }

    @Test
    public void cameraCellReturnsTheCaptureWrittenThroughFileProvider() throws Exception {
        for (Class<? extends ToolbarScreen> cls : List.of(PhotoMultipleActivity.class, PhotoSingleActivity.class)) {
            ActivityController<? extends ToolbarScreen> screen = Robolectric.buildActivity(cls).setup();
            waitFor(() -> grid(screen.get()).getCount() > 1);
            tap(screen.get(), 0);
            Intent capture = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
            // Recreating before the result checks that the capture target survives the activity
            // being rebuilt.
            ToolbarScreen a = screen.recreate().get(); // recreated while the camera app is in front
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The output URI is a content URI of the app's file provider.
            assertEquals("com.selrilin.application.provider", uri.getAuthority());
            // The test plays the camera app, writing an 8×8 JPEG at quality 90 to the URI.
            try (OutputStream camera = a.getContentResolver().openOutputStream(uri)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, camera);
            }
            // The camera result carries no data, so the picker must use the file behind its own
            // URI.
            shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
            File shot = new File(returned(a).get(0));
            // The capture lands in DCIM/Camera of public storage, named with an SM_ prefix, and is
            // not empty.
            assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera",
                    shot.getParent());
            assertTrue(shot.getName().startsWith("SM_") && shot.length() > 0);
        }
    }

    @Test
    public void browserPagesAlbumMarksPositionTicksWithinMaxAndDoneKeepsPageShown() throws Exception {
        // The album is loaded from the same fake store and handed to the browser through
        // ParamHolder under "album".
        AlbumBean album = new PhotoLoader(RuntimeEnvironment.getApplication()).loadAlbums().stream()
                .filter(x -> x.folderName.equals("Camera")).findFirst().get();
        ParamHolder.instance = new ParamHolder();
        ParamHolder.instance.params.put("album", album);
        // The browser opens at index 1 with no ticks yet and at most one allowed; it is recreated
        // to check that the page survives the rebuild.
        PhotoBrowerActivity b = Robolectric.buildActivity(PhotoBrowerActivity.class,
                new Intent().putExtra("index", 1).putExtra("count", 0).putExtra("max", 1)).setup().recreate().get();
        ViewPager pager = b.findViewById(IdRes.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // The index label is one-based over the album's three photos.
        assertEquals("2/3", b.indexText.getText().toString());

        b.selectedCheckBox.performClick();
        assertEquals("完成(1/1)", b.rightLabel.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", b.indexText.getText().toString());
        // Page three starts unticked, and with one tick already made, a tick here is refused.
        assertFalse(b.selectedCheckBox.isChecked());
        b.selectedCheckBox.performClick();
        assertFalse(b.selectedCheckBox.isChecked());
        assertEquals("完成(1/1)", b.rightLabel.getText().toString());
        pager.setCurrentItem(1);
        // Back on page two, its earlier tick still shows.
        assertTrue(b.selectedCheckBox.isChecked());
        b.selectedCheckBox.performClick();
        // With no ticks left, the label drops the count.
        assertEquals("完成", b.rightLabel.getText().toString());

        pager.setCurrentItem(0);
        b.rightLayout.performClick();
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        // Done with nothing ticked marks the page shown, the first photo, as the only checked one.
        assertEquals(List.of(true, false, false), album.sets.stream().map(p -> p.checked).collect(Collectors.toList()));
    }

    @Test
    public void cropShowsPhotoDecodedAt600x600() throws Exception {
        // The photo added here is 1200×900.
        String big = media.add("DCIM/Camera/big.jpg", 1200, 900, 9);
        PhotoCropActivity c = Robolectric.buildActivity(PhotoCropActivity.class,
                new Intent().putExtra("image", new PhotoBean("Camera", 0, "big.jpg", big, false))).setup().get();
        waitFor(() -> c.imageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) c.imageView.getDrawable()).getBitmap().getWidth() == 600);
        // Decoded to 600 wide, the height is halved too, from 900 to 450.
        assertEquals(450, ((BitmapDrawable) c.imageView.getDrawable()).getBitmap().getHeight());
    }
}
