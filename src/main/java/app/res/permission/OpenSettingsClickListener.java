/*
 * Click listener for the positive 设置 button of PermissionHelper's denied-permission dialog. It
 * keeps the helper and the dialog's context, and a click opens this app's system details page
 * through openAppSettings with that context.
 */
package app.res.permission;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 权限申请 设置
 * @see PermissionHelper#showPermissionDeniedDialog(Context, int[])
 */
public class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    public final PermissionHelper permissionHelper;

    /**
     * The same context that built the dialog, so the settings page is started from it.
     */
    public final Context context;

    public OpenSettingsClickListener(PermissionHelper permissionHelper, Context context) {
        this.permissionHelper = permissionHelper;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 打开系统设置
        permissionHelper.openAppSettings(context);
    }
}
