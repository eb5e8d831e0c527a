/*
 * Click listener for the 退出 button of the denied-permission dialog built by PermissionHelper; the
 * dialog closes itself on a button click.
 */
package app.res.permission;

import android.content.DialogInterface;

/**
 * 权限申请 退出
 */
public class ExitClickListener implements DialogInterface.OnClickListener {

    public ExitClickListener(PermissionHelper permissionHelper) {}

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

    }
}
