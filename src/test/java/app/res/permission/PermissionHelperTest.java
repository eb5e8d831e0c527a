/*
 * Checks PermissionHelper on Robolectric activities. checkAndRequestPermissions returns false and
 * requests the permission with the given code while it is not granted, and returns true without a
 * request once it is. showPermissionDeniedDialog returns true when every result is granted;
 * otherwise it returns false and shows a dialog.
 */
package app.res.permission;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.selrilin.application.screen.PopupErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static Activity screen() {
        // PopupErrorActivity serves only as a host, built and brought to resumed by setup().
        return Robolectric.buildActivity(PopupErrorActivity.class).setup().get();
    }

    @Test
    public void askingAndAnswerCheckReportGrantedOrDenied() {
        PermissionHelper helper = PermissionHelper.getInstance();
        Activity denied = screen();
        assertFalse(helper.checkAndRequestPermissions(denied, 7, Manifest.permission.CAMERA));
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // Granted to the application, so the activity built next sees the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity granted = screen();
        assertTrue(helper.checkAndRequestPermissions(granted, 7, Manifest.permission.CAMERA));
        assertNull(shadowOf(granted).getLastRequestedPermission());

        assertTrue(helper.showPermissionDeniedDialog(granted, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED}));
        // No dialog has been shown in this test, so the latest is still null.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(helper.showPermissionDeniedDialog(granted, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED}));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
