/*
 * Wraps runtime permission handling. checkAndRequestPermissions tests a set of permissions and, if
 * any is missing, requests the whole set under the caller's request code.
 * showPermissionDeniedDialog then takes the grant results and, on any denial, shows a dialog whose
 * settings button calls back into openAppSettings. getInstance hands out one shared instance.
 */
package app.res.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限申请封装
 */
public class PermissionHelper {

    public static PermissionHelper instance;


    /**
     * Returns true only when every permission is already granted, which includes an empty list.
     * Otherwise it requests all of them, even those already granted, and returns false; the answer
     * arrives later in the activity's onRequestPermissionsResult under requestCode.
     */
    public boolean checkAndRequestPermissions(Activity activity, int requestCode, String... permissions) {

        boolean anyDenied = false;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                anyDenied = true;
                break;
            }
        }

        if (anyDenied) {
            //存在未授予的权限，发起申请
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return false;

        } else {
            System.out.println("检测权限均已获取");
            return true;
        }
    }


    /**
     * An empty array counts as all granted. On any denial the dialog is shown and false is
     * returned at once, before the user picks a button.
     */
    public boolean showPermissionDeniedDialog(Context context, int[] grantResults) {

        boolean allGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }

        if (allGranted) {
            System.out.println("检测权限均已获取");
            return true;

        } else {

            new AlertDialog.Builder(context)
                .setTitle("系统帮助")
                .setMessage("系统权限帮助")
                .setNegativeButton("退出",new ExitClickListener(this))
                .setPositiveButton("设置",new OpenSettingsClickListener(this,context))
                .create()
                .show();

            return false;
        }
    }


    /**
     * 打开APP的详情设置
     */
    public final void openAppSettings(Context context) {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * 获取 PermissionHelper 的单例对象
     */
    public static PermissionHelper getInstance() {

        // Creates the instance on the first call and returns that same object on every later call.
        if (instance == null) instance = new PermissionHelper();
        return instance;
    }

}
